/*
 * Catalog of the apps that the exit dialog can promote, each with a package name, an analytics
 * name and a banner image resource. ExitDialogUtils looks constants up by package name and may
 * overwrite their button texts at runtime. Enum constants are shared singletons, so those texts
 * persist for the life of the process. Every later dialog that uses the same constant sees them.
 * The display name given to the constructor is not kept.
 */
package com.dradario.exitdialog;

import com.dradario.guitar.tuner.R;

public enum ExitApp {
    REAL_GUITAR(
            "com.dradario.guitar",
            "RealGuitar",
            "guitar",
            R.drawable.exit_dialog_image_guitar_google_free
    ),
    GUITAR_PLAY(
            "com.dradario.guitar.game.player",
            "GuitarPlay",
            "guitarplay",
            R.drawable.exit_dialog_image_guitar_play_google
    ),
    WEDRUM(
            "com.dradario.realdrum2free",
            "WeDrum",
            "wedrum",
            R.drawable.exit_dialog_image_drums_google_free
    ),
    TUNER(
            "com.dradario.guitar.tuner",
            "Tuner",
            "tuner",
            R.drawable.exit_dialog_image_tuner_google_free
    ),
    METRONOME(
            "com.dradario.metronomefree",
            "Metronome",
            "metronome",
            R.drawable.exit_dialog_image_metronome_google_free
    ),
    UKULELE(
            "com.dradario.ukulelefree",
            "Ukulele",
            "ukulele",
            R.drawable.exit_dialog_image_ukulele_google_free
    ),
    PIANO(
            "com.dradario.realpianofree",
            "PianoOld",
            "piano",
            R.drawable.exit_dialog_image_piano_google_free
    ),
    PIANO_CRUSH(
            "com.dradario.piano.games.music.keyboard",
            "PianoCrush",
            "pianocrush",
            R.drawable.exit_dialog_image_piano_crush_google_free
    ),
    XYLOPHONE(
            "com.dradario.xylophonefree",
            "Xylophone",
            "xylophone",
            R.drawable.exit_dialog_image_xylophone_google_free
    ),
    BEATMAKER_GO(
            "com.dradario.drum.pads.machine",
            "BMG",
            "bmg",
            R.drawable.exit_dialog_image_beatmaker_google_free
    ),
    BEATMAKER_STAR(
            "com.dradario.beat.maker.star.dancing.rhythm.game",
            "BMS",
            "bms",
            R.drawable.exit_dialog_image_beatmaker_google_free
    ),
    KARAOKE(
            "com.dradario.karaoke",
            "Karaoke",
            "karaoke",
            0
    ),
    MUSIC_ZEN(
            "com.dradario.relax",
            "MusicZen",
            "musiczen",
            R.drawable.exit_dialog_image_music_zen_google_free
    );
    /**
     * Matched case-insensitively by ExitDialogUtils.findExitAppByPackage and used as the target
     * package in referral URLs.
     */
    private final String packageName;
    /**
     * Lower-case token that AppStore.buildReferralUrl puts into referral URLs.
     */
    private final String analyticsName;
    /**
     * Drawable that Glide loads into the exit dialog banner.
     */
    private final int imageRes;
    /**
     * Mutable button texts; while one is null, the dialog uses its default string resource
     * instead. Every constant starts with all three null.
     */
    private String positiveText;
    private String negativeText;
    private String neutralText;

    public final int getImageRes() {
        return this.imageRes;
    }

    public final String getNegativeText() {
        return this.negativeText;
    }

    public final String getNeutralText() {
        return this.neutralText;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getPositiveText() {
        return this.positiveText;
    }

    public final String getAnalyticsName() {
        return this.analyticsName;
    }

    public final void setDisplayName(String value) {
        // The value is not stored.
    }

    public final void setDescription(String value) {
        // The value is not stored.
    }

    public final void setHeaderUrl(String value) {
        // The value is not stored.
    }

    /**
     * These setters write to the shared constant, so a value stays until the next resolveExitApp
     * call overwrites it.
     */
    public final void setNegativeText(String str) {
        this.negativeText = str;
    }

    public final void setNeutralText(String str) {
        this.neutralText = str;
    }

    public final void setPositiveText(String str) {
        this.positiveText = str;
    }

    /**
     * Every constant uses this constructor, which passes null for the description, all three texts
     * and the header URL.
     */
    private ExitApp(String packageName, String displayName, String analyticsName, int imageRes) {
        this(packageName, displayName, analyticsName, imageRes, null, null, null, null, null);
    }

    /**
     * displayName, description and headerUrl are accepted but not kept.
     */
    private ExitApp(String packageName, String displayName, String analyticsName, int imageRes, String description, String positiveText, String negativeText, String neutralText, String headerUrl) {
        this.packageName = packageName;
        this.analyticsName = analyticsName;
        this.imageRes = imageRes;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
    }
}
