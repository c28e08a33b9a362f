/*
 * Serves features from one JSONObject. getFeature takes the section stored under the feature's
 * name and parses it into the requested class with a JsonObjectReader backed by an
 * AnnotatedStateResolver. The resolver gets this class's parsers map itself, so adapters built for
 * one feature are reused by later ones. Failures are logged and yield null.
 */
package app.config.mapping;

import app.promo.sdk.features.source.FeatureSource;
import app.config.logging.AppLogger;
import app.config.mapping.types.TypeAdapter;

import org.json.JSONObject;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class JsonFeatureManager implements FeatureSource {

    public static final JsonFeatureManagerCompanion Companion = new JsonFeatureManagerCompanion(null);

    private static final String logTag = "f";

    private final JSONObject json;
    private final Map<Class<?>, TypeAdapter<?>> parsers;
    private final AnnotatedStateResolver parser;
    private final AppLogger logger;


    @SuppressWarnings("unchecked")
    public JsonFeatureManager(JSONObject json, Map<Class<?>, TypeAdapter<?>> parsers, AppLogger logger) {
        this.json = json;
        this.parsers = parsers;
        this.logger = logger;
        // The raw Map cast hands the same parsers map to the resolver, bridging its differently
        // typed generic signature.
        this.parser = new AnnotatedStateResolver((Map) parsers, logger);
    }

    private JsonObjectReader createFeatureParser(JSONObject section) {
        return new JsonObjectReader(section, parser);
    }

    private <F> void logFailure(String name, Class<F> clazz, Throwable e) {
        // A null throwable means the section was missing, which is logged as info; otherwise the
        // exception is logged as an error.
        if (e == null) {
            logger.info(logTag, "Cannot parse feature! name = " + name + ", class = " + clazz);
        } else {
            logger.error(logTag, e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <F> F getFeature(String name, Class<F> clazz) {
        // optJSONObject yields null both when the key is absent and when its value is not an
        // object, and both cases take the missing branch.
        JSONObject featureJson = json.optJSONObject(name);
        Object it = null;

        if (featureJson != null) {
            try {
                it = this.createFeatureParser(featureJson).parse(clazz);
            } catch (IllegalStateException e) {
                this.logFailure(name, clazz, e);
            }
        } else {
            this.logFailure(name, clazz, null);
        }

        return (F) it;

    }

    public static final class JsonFeatureManagerCompanion {
        private JsonFeatureManagerCompanion() {
        }

        public JsonFeatureManagerCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
