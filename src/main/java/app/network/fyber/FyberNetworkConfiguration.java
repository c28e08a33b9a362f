/*
 * Describes the mediation setup for FyberAdapterConfiguration. The app id given at construction
 * goes into the parameter map under the key appID, and the class name is the adapter's fully
 * qualified name.
 */
package app.network.fyber;

import app.core.ads.mediation.NetworkConfiguration;

import com.fyber.mediation.mopub.FyberAdapterConfiguration;

import java.util.Map;

import kotlin.b0.g0;
import kotlin.h0.d.r;
import kotlin.v;

public final class FyberNetworkConfiguration implements NetworkConfiguration {

    private final String className;
    private final String appId;

    public FyberNetworkConfiguration(String fyberAppId) {
        r.f(fyberAppId, "fyberAppId");
        appId = fyberAppId;
        String name = FyberAdapterConfiguration.class.getName();
        r.e(name, "FyberAdapterConfiguration::class.java.name");
        className = name;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public Map<String, String> getParameters() {
        return g0.e(v.a("appID", appId));
    }

    @Override
    public void setDebugEnabled(boolean debugEnabled) {
        NetworkConfiguration.DefaultImpls.setDebugEnabled(this, debugEnabled);
        // Called after the default debug handling, whether debugEnabled is true or false.
        FyberAdapterConfiguration.e();
    }
}
