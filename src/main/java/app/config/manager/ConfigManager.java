/*
 * Builds and runs the remote promo-config pipeline: the constructor wires a lifecycle stream, a
 * PromoComponent, an HTTP config loader and a modules pipe that parses, validates and stores
 * responses. The loader reports back through the ConfigLoaderListener callbacks, which push each
 * response or failure into the pipe. observeConfig starts a load and turns the pipe's output into
 * ConfigLoadResult values, saving network ETags and reporting analytics on the way. A separate
 * subscription made at construction caches each successfully parsed network response under the
 * default config path. Construction order matters, because the loader reads the component and the
 * pipe reads the loader.
 */
package app.config.manager;

import android.app.Application;
import android.content.Context;

import app.config.AppFactory;
import app.config.PromoFeature;
import app.config.analytics.AnalyticsSender;
import app.config.analytics.tracking.AnalyticsTracker;
import app.config.billing.BillingController;
import app.config.callbacks.PromoListener;
import app.promo.core.PromoComponent;
import app.promo.core.PromoComponentImpl;
import app.promo.exception.ModuleNotFoundException;
import app.config.internal.ConfigLoadModule;
import app.config.internal.FilteredLogger;
import app.config.lifecycle.ActivityState;
import app.config.logging.AppLogger;
import app.config.logging.DefaultAppLogger;
import app.config.manager.modules.Module;
import app.config.manager.modules.ModuleData;
import app.config.manager.modules.ModulesPipe;
import app.config.manager.properties.DefaultUserPropertiesProvider;
import app.config.manager.properties.UserPropertiesProvider;
import app.config.promo.options.LogLevel;
import app.config.promo.options.PromoOrientation;
import app.config.promo.options.SharedState;
import app.config.promo.pipeline.components.Clock;
import app.config.promo.pipeline.components.ConfigSchema;
import app.config.promo.pipeline.components.ConfigStorage;
import app.config.promo.pipeline.modules.ConfigParserModule;
import app.config.promo.pipeline.modules.ConfigPipelineData;
import app.config.promo.pipeline.modules.ConfigStorageModule;
import app.config.promo.pipeline.modules.ConfigValidationModule;
import app.config.service.threading.ConfigDispatcher;

import com.dradario.custompromos.loader.BaseConfigLoader;
import com.dradario.custompromos.loader.ConfigLoadResult;
import com.dradario.custompromos.loader.ConfigLoaderListener;
import com.dradario.custompromos.loader.ConfigRequestDataProvider;
import com.dradario.custompromos.loader.ConfigResponse;
import com.dradario.custompromos.loader.cache.ConfigCache;
import com.dradario.custompromos.loader.json.OkHttpConfigLoader;
import com.dradario.promo.crosspromo.CrossPromo;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.Json;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The manager is its own loader listener, so both loader callbacks feed the same modules pipe that
 * observeConfig and the caching subscription read from.
 */
public final class ConfigManager implements ConfigLoaderListener {

    /**
     * Holds no state or behaviour; it exists only as the class's companion.
     */
    public static final ConfigManager.Companion Companion = new ConfigManager.Companion((DefaultConstructorMarker) null);

    private final List<PromoFeature> features;
    private final PromoComponent promoComponent;
    private final AnalyticsTracker analyticsTracker;
    private final AppLogger logger;
    private final boolean isDebug;
    private final String defaultConfigPath;
    private final ConfigCache configCache;
    private final Json json;
    /**
     * Cleared by the first onConfigReceived call; onConfigUpdateFailed never touches it, so a
     * failure alone doesn't count as the first load.
     */
    private boolean firstLoad;
    /**
     * Built in the constructor before modulesPipe, because createModulesPipe hands this loader to
     * the ConfigLoadModule.
     */
    private final BaseConfigLoader loader;
    /**
     * Carries every response and failure pushed by the listener callbacks to both observeConfig
     * and the caching subscription.
     */
    private final ModulesPipe<?> modulesPipe;
    /**
     * Substituted by the mask constructor when bit 0x8000 is set; assigned in the static block.
     */
    private static final Function1<Application, Observable<ActivityState>> DEFAULT_LIFECYCLE_PROVIDER;
    /**
     * Substituted by the mask constructor when bit 0x2000 is set; assigned in the static block.
     */
    private static final Function2<BaseConfigLoader, Integer, ConfigResponse> DEFAULT_ERROR_HANDLER;

    public final PromoComponent getComponent() {
        return this.promoComponent;
    }

    public final List<PromoFeature> getFeatures() {
        return this.features;
    }

    public final boolean isDebug() {
        return this.isDebug;
    }

    public final AppLogger getLogger() {
        return this.logger;
    }

    /**
     * Delegates to the pipe, which reports a missing module of the given class as
     * ModuleNotFoundException.
     */
    public final <O> O getFeature(Class<? extends Module<?, O, ?>> clazz) throws ModuleNotFoundException {
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        return this.modulesPipe.getFeature(clazz);
    }

    public final Observable<ConfigLoadResult> observeConfig() {
        // Each call starts a new load with this manager as listener; results return through
        // onConfigReceived or onConfigUpdateFailed, which push them into modulesPipe.
        this.loader.load((ConfigLoaderListener) this);
        // The chain saves ETags, converts each item to a ConfigLoadResult, then logs it; none of
        // these steps runs until the caller subscribes.
        Observable<ConfigLoadResult> observable = this.modulesPipe.getObservable().doOnNext((Consumer) (new Consumer<ModuleData<? extends Object>>() {
            @Override
            public final void accept(ModuleData<? extends Object> moduleData) {
                // Only successful responses whose source is NETWORK store an ETag; error items and
                // other sources skip this step.
                if (!moduleData.isError()) {
                    ConfigResponse response = moduleData.response;
                    Intrinsics.checkExpressionValueIsNotNull(response, "response");
                    if (response.getSource() == ConfigResponse.Source.NETWORK) {
                        String etag = (String) response.getValues().get("Etag");
                        ConfigManager.this.getComponent().getLogger().warning("ConfigManager", "handling ETag : " + etag);
                        // Stores the Etag header value together with the promo config's cache
                        // time.
                        ConfigManager.getConfigCache(ConfigManager.this).saveEtag(etag, ConfigManager.this.getComponent().getPromoConfig().getCacheTime());
                    }

                }
            }
        })).map((Function) (new Function<ModuleData<? extends Object>, ConfigLoadResult>() {

            @Override
            public final ConfigLoadResult apply(ModuleData<? extends Object> moduleData) {
                Intrinsics.checkParameterIsNotNull(moduleData, "moduleData");
                // On success the source is recorded and the message stays null; on failure the
                // source stays null and the message is the error's text, or "undefined" when the
                // error or its message is null. Example: an error with message "timeout" leads to
                // trackLoadResult(null, "timeout").
                boolean success = !moduleData.isError();
                ConfigResponse.Source source = null;
                String errorMessage;
                if (success) {
                    ConfigResponse successResponse = moduleData.response;
                    Intrinsics.checkExpressionValueIsNotNull(successResponse, "moduleData.response");
                    source = successResponse.getSource();
                    errorMessage = null;
                } else {
                    Throwable error = moduleData.getError();
                    if (error != null) {
                        Throwable it = error;
                        String message = it.getMessage();
                        String resolvedMessage = message != null ? message : "undefined";
                        errorMessage = resolvedMessage;
                    } else {
                        errorMessage = "undefined";
                    }
                }

                // Every item that reaches this map is reported to analytics, whether it succeeded
                // or failed.
                ConfigManager.getAnalyticsTracker(ConfigManager.this).trackLoadResult(source, errorMessage);
                ConfigResponse response = moduleData.response;
                Intrinsics.checkExpressionValueIsNotNull(response, "moduleData.response");
                // The result's source comes from the response even on failure, where it is the
                // source the failure was tagged with, such as CACHE from onConfigUpdateFailed.
                ConfigResponse.Source responseSource = response.getSource();
                Intrinsics.checkExpressionValueIsNotNull(responseSource, "moduleData.response.source");
                return new ConfigLoadResult(success, responseSource);
            }
        })).doOnNext((Consumer) (new Consumer<ConfigLoadResult>() {
            @Override
            public final void accept(ConfigLoadResult it) {
                // Logs each mapped result at warning level through the component's filtered
                // logger.
                ConfigManager.this.getComponent().getLogger().warning("ConfigManager", "load onNext : " + it);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(observable, "modulesPipe\n            \u2026Processed\")\n            }");
        return observable;
    }

    private final BaseConfigLoader createLoader(Context context, AppLogger logger, String configUrl, long timeout) {
        // The request provider takes feature, storage, config and user-property data from
        // promoComponent, so the component must exist before this runs.
        ConfigRequestDataProvider requestDataProvider = new ConfigRequestDataProvider(this.promoComponent.getFeatureProvider(), this.promoComponent.getPromoStorage(), this.promoComponent.getPromoConfig(), this.promoComponent.getUserProperties(), this.json);
        // The loader shares the manager's json, configCache and analyticsTracker, and receives
        // defaultConfigPath, the timeout and the unfiltered logger.
        BaseConfigLoader configLoader = new OkHttpConfigLoader(context, this.json, this.promoComponent.getPromoConfig(), this.defaultConfigPath, timeout, this.promoComponent.getPromoFeatures(), this.configCache, logger, configUrl, requestDataProvider, this.analyticsTracker);
        String packageName = context.getPackageName();
        Intrinsics.checkExpressionValueIsNotNull(packageName, "context.packageName");
        // Identifies the app to the loader by its package name plus the version held in promo
        // storage.
        configLoader.setIdAndVersion(packageName, this.promoComponent.getPromoStorage().getVersion());
        return configLoader;
    }

    private final ModulesPipe<?> createModulesPipe(AppLogger logger, Function2<? super BaseConfigLoader, ? super Integer, ? extends ConfigResponse> errorHandler, int createLoaderAttempts) {
        // A non-null errorHandler is wrapped in BiFunctionWrapper so the module can call it as an
        // RxJava BiFunction; a null one is passed on as null.
        ConfigLoadModule configLoader = new ConfigLoadModule((ConfigLoaderListener) this, this.loader, errorHandler != null ? (BiFunction) (new BiFunctionWrapper(errorHandler)) : (BiFunction) errorHandler, createLoaderAttempts);
        Clock clock = AppFactory.createClock();
        ConfigSchema schema = AppFactory.createSchema(logger);
        ConfigDispatcher dispatcher = AppFactory.createDispatcher();
        ConfigStorage storage = AppFactory.createStorage();
        ConfigValidationModule validation = new ConfigValidationModule();
        ConfigStorageModule persistence = new ConfigStorageModule(this.json, storage);
        ConfigParserModule parser = new ConfigParserModule(this.json, clock, schema, dispatcher);
        // Responses pass through the parser, then validation, then persistence; the loader module
        // is attached separately rather than placed in that sequence.
        ModulesPipe modulesPipe = ModulesPipe.start((Module) parser).then((Module) validation).then((Module) persistence).build();
        modulesPipe.attachModule((Module) configLoader);
        // The pipe gets the component through a Callable, so it reads promoComponent when it calls
        // rather than at build time.
        modulesPipe.setComponentProvider((Callable) (new Callable<PromoComponent>() {
            @Override
            public final PromoComponent call() {
                return ConfigManager.this.getComponent();
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(modulesPipe, "modulesPipe");
        // Made once at construction: ModuleDataFilter drops error items, and the subscription is
        // made on the io scheduler.
        modulesPipe.getObservable().filter((Predicate) ModuleDataFilter.INSTANCE).subscribeOn(Schedulers.io()).subscribe((Consumer) (new Consumer<ModuleData<ConfigPipelineData>>() {
            @Override
            public final void accept(ModuleData<ConfigPipelineData> moduleData) {
                ConfigResponse response = moduleData.response;
                Intrinsics.checkExpressionValueIsNotNull(response, "moduleData.response");
                ConfigResponse.Source source = response.getSource();
                logger.debug("ConfigManager", "Config received and parsed. Source: " + source);
                // Only network responses are written to the feature cache under the default config
                // path; items from other sources are only logged.
                if (source == ConfigResponse.Source.NETWORK) {
                    AppLogger moduleLogger = logger;
                    Intrinsics.checkExpressionValueIsNotNull(moduleData, "moduleData");
                    moduleLogger.debug("ConfigManager", "Caching remote config. Json: " + moduleData.getJson());
                    ConfigManager.this.getComponent().getPromoFeatures().cacheConfig(ConfigManager.getDefaultConfigPath(ConfigManager.this), moduleData.response);
                }

            }
        }));
        return modulesPipe;
    }

    @Override
    public void onConfigUpdateFailed() {
        this.promoComponent.getLogger().info("ConfigManager", "onConfigUpdateFailed");
        // The failure enters the pipe as a failed response tagged CACHE, which observeConfig maps
        // to an unsuccessful ConfigLoadResult with that source.
        this.modulesPipe.push(ConfigResponse.failed(ConfigResponse.Source.CACHE, (Throwable) (new IllegalStateException("Can't get valid response"))));
    }

    @Override
    public void onConfigReceived(ConfigResponse response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        this.modulesPipe.push(response);
        // The response is pushed first, and trackFirstLoad fires at most once per instance.
        if (this.firstLoad) {
            this.analyticsTracker.trackFirstLoad();
            this.firstLoad = false;
        }

    }

    public ConfigManager( Application context,
           String configUrl,
           AnalyticsSender analyticsSender,
           BillingController billingController, CrossPromo crossPromo,
            List<? extends PromoFeature> featuresToParse,
           AppLogger logger,
           boolean isDebug,
           String defaultConfigAssetFilePath,
         LogLevel logLevel,
           int createLoaderAttempts,
            SharedState sharedState,
           PromoOrientation promoOrientation,
           Function2<? super BaseConfigLoader, ? super Integer, ? extends ConfigResponse> errorHandler,
           long timeout,
           Function1<? super Application, ? extends Observable<ActivityState>> lifecycleProvider,
           UserPropertiesProvider userPropertiesProvider,
           PromoListener promoListener) {
        // sharedState, promoListener and timeout are not checked here, so the first two may be
        // null, matching the null defaults in the mask constructor.
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(configUrl, "configUrl");
        Intrinsics.checkParameterIsNotNull(analyticsSender, "analyticsSender");
        Intrinsics.checkParameterIsNotNull(billingController, "billingController");
        Intrinsics.checkParameterIsNotNull(crossPromo, "crossPromo");
        Intrinsics.checkParameterIsNotNull(featuresToParse, "featuresToParse");
        Intrinsics.checkParameterIsNotNull(logger, "logger");
        Intrinsics.checkParameterIsNotNull(defaultConfigAssetFilePath, "defaultConfigAssetFilePath");
        Intrinsics.checkParameterIsNotNull(logLevel, "logLevel");
        Intrinsics.checkParameterIsNotNull(promoOrientation, "promoOrientation");
        Intrinsics.checkParameterIsNotNull(errorHandler, "errorHandler");
        Intrinsics.checkParameterIsNotNull(lifecycleProvider, "lifecycleProvider");
        Intrinsics.checkParameterIsNotNull(userPropertiesProvider, "userPropertiesProvider");
        this.features = (List) featuresToParse;
        this.logger = logger;
        this.isDebug = isDebug;
        this.defaultConfigPath = defaultConfigAssetFilePath;
        // configCache, json and defaultConfigPath must be set before createLoader, which passes
        // all three to the loader.
        this.configCache = new ConfigCache(context);
        this.json = AppFactory.createJson();
        this.firstLoad = true;
        // A BehaviorSubject keeps the latest ActivityState and replays it to each new subscriber,
        // so the component sees the current state even if it subscribes after events were emitted.
        BehaviorSubject<ActivityState> createdSubject = BehaviorSubject.create();
        Intrinsics.checkExpressionValueIsNotNull(createdSubject, "BehaviorSubject.create<ActivityState>()");
        BehaviorSubject<ActivityState> lifecycleSubject = createdSubject;

        // Any exception thrown while invoking the provider or subscribing is rethrown as
        // IllegalStateException with the original as its cause, so construction fails.
        try {
            ((Observable) lifecycleProvider.invoke(context)).subscribe(lifecycleSubject);
        } catch (Exception e) {
            Exception cause = e;
            throw new IllegalStateException("Exception occurred in lifecycle provider e: " + cause, cause);
        }

        // Order matters: createLoader reads promoComponent and analyticsTracker, and
        // createModulesPipe reads loader, so these four assignments can't be reordered.
        this.analyticsTracker = new AnalyticsTracker(analyticsSender);
        // The component logs through a FilteredLogger at logLevel, while the loader and pipe get
        // the unfiltered logger.
        this.promoComponent = (PromoComponent) (new PromoComponentImpl(sharedState, (Observable) lifecycleSubject, context, analyticsSender, (AppLogger) (new FilteredLogger(logLevel, logger)), promoOrientation, billingController, userPropertiesProvider, crossPromo, promoListener));
        this.loader = this.createLoader((Context) context, logger, configUrl, timeout);
        this.modulesPipe = this.createModulesPipe(logger, errorHandler, createLoaderAttempts);
    }

    // Default-arguments constructor: every bit set in mask replaces the matching argument with its default value.
    public ConfigManager(Application context,
            String configUrl,
            AnalyticsSender analyticsSender,
            BillingController billingController,
            CrossPromo crossPromo,
            List featuresToParse,
            AppLogger logger,
            boolean isDebug,
            String defaultConfigAssetFilePath,
            LogLevel logLevel,
            int createLoaderAttempts,
            SharedState sharedState,
            PromoOrientation promoOrientation,
            Function2 errorHandler,
            long timeout,
            Function1 lifecycleProvider,
            UserPropertiesProvider userPropertiesProvider,
            PromoListener promoListener,
            int mask,
            DefaultConstructorMarker marker) {
        // Bits 0x1 to 0x10 are never tested, so the first five arguments are always used as given.
        // Example: mask 0x4400 sets bits 0x4000 and 0x400, giving a 5L timeout and 2
        // createLoaderAttempts while every other argument stays as passed.
        this(context, configUrl, analyticsSender, billingController, crossPromo,
                (mask & 0x20) != 0 ? new ArrayList() : featuresToParse,
                (mask & 0x40) != 0 ? new DefaultAppLogger() : logger,
                (mask & 0x80) != 0 ? false : isDebug,
                (mask & 0x100) != 0 ? "data/promos.json" : defaultConfigAssetFilePath,
                (mask & 0x200) != 0 ? LogLevel.VERBOSE : logLevel,
                (mask & 0x400) != 0 ? 2 : createLoaderAttempts,
                (mask & 0x800) != 0 ? null : sharedState,
                (mask & 0x1000) != 0 ? PromoOrientation.SENSOR : promoOrientation,
                (mask & 0x2000) != 0 ? DEFAULT_ERROR_HANDLER : errorHandler,
                (mask & 0x4000) != 0 ? 5L : timeout,
                (0x8000 & mask) != 0 ? DEFAULT_LIFECYCLE_PROVIDER : lifecycleProvider,
                (0x10000 & mask) != 0 ? new DefaultUserPropertiesProvider() : userPropertiesProvider,
                (mask & 0x20000) != 0 ? null : promoListener);
    }

    /**
     * These static accessors let the anonymous callbacks read private fields through the manager
     * instance passed in.
     */
    public static final AnalyticsTracker getAnalyticsTracker(ConfigManager manager) {
        return manager.analyticsTracker;
    }

    public static final String getDefaultConfigPath(ConfigManager manager) {
        return manager.defaultConfigPath;
    }

    public static final ConfigCache getConfigCache(ConfigManager manager) {
        return manager.configCache;
    }

    static {
        // ActivityObservableFactory wraps ActivityObservable.create, and ResponseSelector returns
        // the cached config on attempt 1 and the default config on any other attempt.
        DEFAULT_LIFECYCLE_PROVIDER = (Function1) ActivityObservableFactory.INSTANCE;
        DEFAULT_ERROR_HANDLER = (Function2) ResponseSelector.INSTANCE;
    }

    /**
     * Has no members; the public constructor that takes a marker only delegates to the private
     * one.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
