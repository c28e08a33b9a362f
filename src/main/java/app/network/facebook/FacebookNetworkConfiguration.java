/*
 * Supplies the mediation setup for the FacebookRewardedVideo adapter as one shared instance. Its
 * class name is fixed, and its parameters and debug switch fall back to NetworkConfiguration's
 * DefaultImpls.
 */
package app.network.facebook;

import com.mopub.mobileads.FacebookRewardedVideo;

import app.core.ads.mediation.NetworkConfiguration;

import java.util.Map;

import kotlin.h0.d.r;

public final class FacebookNetworkConfiguration implements NetworkConfiguration {
    public static final FacebookNetworkConfiguration INSTANCE = new FacebookNetworkConfiguration();
    private static final String className;

    static {
        // Resolved once when the class loads, so every getClassName call returns the same fully
        // qualified name.
        String name = FacebookRewardedVideo.class.getName();
        r.e(name, "FacebookRewardedVideo::class.java.name");
        className = name;
    }

    private FacebookNetworkConfiguration() {
    }

    @Override
    public void setDebugEnabled(boolean debugEnabled) {
        NetworkConfiguration.DefaultImpls.setDebugEnabled(this, debugEnabled);
    }

    @Override
    public Map<String, String> getParameters() {
        return NetworkConfiguration.DefaultImpls.getParameters(this);
    }

    @Override
    public String getClassName() {
        return className;
    }
}
