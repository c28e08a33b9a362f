/*
 * Builds the promo controller from config JSON. process reads each entry of the promos array, and
 * create picks the promo and config class for its promoType. The kept promos go into a
 * PromoControllerImpl, together with the analytics, counters, logger and activity hooks from the
 * dependencies. getActivePromos reads the optional promotions feature to limit which parsed promos
 * are kept, and mapDependencies supplies the dependencies lazily from the upper provider.
 */
package com.dradario.custoppromos.promos;

import com.dradario.custoppromos.Module;
import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.compat.modules.FeaturesProvider;
import com.dradario.custoppromos.compat.modules.features.ActivePromos;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.config.BasePromoConfig;
import com.dradario.custoppromos.promos.config.CustomActionConfig;
import com.dradario.custoppromos.promos.config.GraphicsPromoConfig;
import com.dradario.custoppromos.promos.config.HtmlInAppPromoConfig;
import com.dradario.custoppromos.promos.config.InAppPromoConfig;
import com.dradario.custoppromos.promos.config.SimpleAlertPromoConfig;
import com.dradario.custoppromos.promos.promo.BasePromo;
import com.dradario.custoppromos.promos.promo.CustomActionPromo;
import com.dradario.custoppromos.promos.promo.GraphicsPromo;
import com.dradario.custoppromos.promos.promo.HtmlInAppPromo;
import com.dradario.custoppromos.promos.promo.InAppPromo;
import com.dradario.custoppromos.promos.promo.InterstitialPromo;
import com.dradario.custoppromos.promos.promo.SimpleAlertPromo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.functions.Func0;

/**
 * Turns the config's "promos" array into promos and hands them to a PromoControllerImpl. When the
 * "promotions" feature names promos, only those are active; entries of an unknown or unsupported
 * promoType, or that fail to parse, are skipped.
 */
public class PromosModule extends Module<FeaturesProvider, PromoController, PromosDependencies> {
    private static final String TAG = "PromosModule";
    private static final String JSON_KEY = "promos";
    private static final String ACTIVE_PROMOS_FEATURE = "promotions";

    @Override
    protected PromoController process(JSONObject json, PromosDependencies deps, FeaturesProvider features) {
        Logger logger = deps.getUpper().getLogger();
        List<String> active = getActivePromos(features, logger);
        List<BasePromo> promos = new ArrayList<>();
        // A missing or non-array promos key gives null and an empty loop, so the controller is
        // still built, with no promos.
        JSONArray array = json.optJSONArray(JSON_KEY);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject promoJson = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped without logging.
            if (promoJson == null) continue;
            try {
                BasePromo promo = create(promoJson, deps);
                // Null means create produced no promo for this promoType, so the entry is logged
                // by name and dropped.
                if (promo == null) {
                    logger.e(TAG, "unsupported promo : " + promoJson.optString("promoName"));
                } else if (active.isEmpty() || active.contains(promo.getPromoName())) {
                    promos.add(promo);
                }
            } catch (RuntimeException e) {
                logger.e(TAG, "can't parse promo : " + promoJson.optString("promoName"));
                logger.e(TAG, e);
            }
        }
        logger.d(TAG, "promos : " + promos.size());
        // Starts with an empty interceptor map, so no promo type has an action interceptor yet.
        return new PromoControllerImpl(new Promos(promos), new HashMap<PromoConstants.PromoType, PromoActionInterceptor>(),
                deps.getUpper().getAnalytics(), deps.getCounterFactory(), logger,
                deps.getUpper().getActivityListener(), deps.getActivityFilter());
    }

    /**
     * Returns the trimmed non-blank names listed by the promotions feature. It returns an empty
     * list, meaning no filter, when the feature is absent or cannot be read.
     */
    private static List<String> getActivePromos(FeaturesProvider features, Logger logger) {
        if (features == null || !features.containsFeature(ACTIVE_PROMOS_FEATURE)) return Collections.emptyList();
        try {
            List<String> names = new ArrayList<>();
            for (String name : Arrays.asList(features.get(ACTIVE_PROMOS_FEATURE).as(ActivePromos.class).getPromotions())) {
                // For example, [" sale ", ""] gives [sale]; a list holding only blanks ends up
                // empty and so turns filtering off.
                if (!name.trim().isEmpty()) names.add(name.trim());
            }
            return names;
        } catch (RuntimeException e) {
            logger.e(TAG, e);
            return Collections.emptyList();
        }
    }

    /**
     * A promoType that fromString cannot resolve, or one without a case below, gives null rather
     * than an exception.
     */
    private static BasePromo create(JSONObject json, PromosDependencies deps) {
        PromoConstants.PromoType type = PromoConstants.PromoType.fromString(json.optString("promoType"));
        if (type == null) return null;
        switch (type) {
            case Interstitial:
                return new InterstitialPromo(new BasePromoConfig(json));
            case CustomAction:
                return new CustomActionPromo(new CustomActionConfig(json));
            case SimpleAlert:
                return new SimpleAlertPromo(new SimpleAlertPromoConfig(json, deps.getCounterFactory()));
            // Graphics and in-app promos also take the package filter for their config, plus the
            // precache and orientation used for display.
            case GraphicsPromo:
                return new GraphicsPromo(GraphicsPromoConfig.createConfig(json, deps.getCounterFactory(),
                        deps.getPackageFilter()), deps.getPrecache(), deps.getPromoOrientation());
            case InAppPromo:
                return new InAppPromo(InAppPromoConfig.createConfig(json, deps.getCounterFactory(),
                        deps.getPackageFilter()), deps.getPrecache(), deps.getPromoOrientation());
            case HtmlInAppPromo:
                return new HtmlInAppPromo(new HtmlInAppPromoConfig(json, deps.getUpper().getCache(),
                        deps.getUpper().getContext()));
            default:
                return null;
        }
    }

    /**
     * Wraps the upper provider so that a new set of promos dependencies is built each time call()
     * runs.
     */
    @Override
    protected Func0<PromosDependencies> mapDependencies(final Func0<DependenciesProvider> dp) {
        return new Func0<PromosDependencies>() {
            @Override
            public PromosDependencies call() {
                return new PromosDependenciesImpl(dp.call());
            }
        };
    }

    /** The promos of one config, in config order; every promo reports its actions to one listener. */
    public static class Promos {
        private final List<BasePromo> mPromos;

        public Promos(List<BasePromo> promos) {
            mPromos = promos;
        }

        /**
         * Adds the same listener to every promo in list order; an empty list does nothing.
         */
        public void setListener(BasePromo.PromoActionListener listener) {
            for (BasePromo promo : mPromos) promo.addActionListener(listener);
        }

        public List<BasePromo> getPromos() {
            return mPromos;
        }
    }
}
