/*
 * Sound playback for app previews, with preloading and cancellation by path.
 */
package app.moreapps.player;

public interface MoreAppsPlayer {
    void cancelPreload(String soundPath);

    void dispose();

    void init();

    void play(String soundPath);

    void preload(String sfxPath);

    void stop();
}
