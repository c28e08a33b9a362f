/*
 * Base for config loaders that holds an id and a version. load is a template method: it reads
 * getUrl and getTimeout from the subclass and hands both to fetchRemote, which reports to the
 * listener.
 */
package com.dradario.custompromos.loader;

public abstract class BaseConfigLoader {
    private String id;
    private String version;

    protected final String getId() {
        return this.id;
    }

    protected final String getVersion() {
        return this.version;
    }

    /**
     * Call this before load if the subclass uses id or version; until then both are null.
     */
    public final void setIdAndVersion(String id, String version) {
        this.id = id;
        this.version = version;
    }

    public final void load(ConfigLoaderListener listener) {
        this.fetchRemote(this.getUrl(), this.getTimeout(), listener);
    }

    public abstract ConfigResponse getCachedConfig();

    public abstract ConfigResponse getDefaultConfig();

    public abstract long getTimeout();

    protected abstract String getUrl();

    protected abstract void fetchRemote(String url, long timeout, ConfigLoaderListener listener);
}
