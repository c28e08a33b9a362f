/*
 * Builds and runs a pipeline that loads a promo config. The Builder collects settings, creates the
 * dependency provider, uses an OkHttp loader when no loader was given, and gives the modules pipe
 * an error strategy with retries and a supplier of dependencies. After build(), load() asks the
 * loader for a config, and the loader answers through onConfigUpdated or onConfigUpdateFailed,
 * both of which push a ConfigResponse into the modules pipe. Two subscribers watch the pipe's
 * completion stream: setModules caches every error-free result under the config name, while load()
 * stores network ETags per language, sends parsing analytics and maps each result to a success
 * flag. The debug flag is static, so each new manager overwrites it for all of them.
 */
package com.dradario.custoppromos;

import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dradario.custoppromos.compat.ErrorStrategyWithRetry;
import com.dradario.custoppromos.compat.LoggerWithMode;
import com.dradario.custoppromos.configure.PurchaseDescr;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.di.DependenciesProviderImpl;
import app.promo.exception.ModuleNotFoundException;
import com.dradario.custoppromos.loader.ConfigLoader;
import com.dradario.custoppromos.loader.ConfigLoaderListener;
import com.dradario.custoppromos.loader.fastnetworking.OkHttpConfigLoader;
import com.dradario.custoppromos.loader.localization.EtagStore;
import com.dradario.custoppromos.logger.Analytics;
import com.dradario.custoppromos.logger.LoadingAnalyticsKt;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.logger.PromoAnalytics;
import com.dradario.custoppromos.rxbinding.ActivityObservable;
import com.dradario.custoppromos.rxbinding.ActivityState;
import com.dradario.custoppromos.utils.CollectionsUtils;

import java.util.Collections;
import java.util.Set;

import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;
import rx.Observer;

/**
 * Acts as the loader's listener. load() needs the loader and the modules pipe, which build() sets
 * right after constructing the manager, so a manager is only usable once it has come out of
 * build().
 */
public class ConfigManager implements ConfigLoaderListener {


    private static final String VERSION_KEY = ConfigManager.class.getSimpleName() + ".AppVersion";
    /**
     * Header name read from error-free NETWORK responses in load(); its value is saved per
     * language in the ETag store.
     */
    private static final String ETAG_KEY = "Etag";
    /**
     * Default config file name. It also becomes the cache key through mConfigName unless
     * configName() replaces it.
     */
    private static final String CONFIG_FILE = "promos.json";


    private static final String TAG = "ConfigManager";
    private DependenciesProvider mDependencies;
    private ConfigLoader mLoader;
    private EtagStore mEtagStore;
    private ModulesPipe<?> mModules;


    /**
     * Makes the start-of-parsing analytics event fire once per manager, on the first successful
     * update only; failures do not clear it.
     */
    private boolean isFirstUpdate = true;
    /**
     * Key under which setModules caches each error-free result.
     */
    private String mConfigName;

    /**
     * Private, so instances come only from Builder.build(). Because isDebug is static,
     * constructing another manager changes isDebug() for every instance.
     */
    private ConfigManager(DependenciesProvider dependencies, String configName) {
        mDependencies = dependencies;
        isDebug = checkMode(dependencies.getContext());
        mConfigName = configName;
        // Created here, before the loader exists, so that build() can hand this same store to the
        // OkHttpConfigLoader that reads the ETags.
        mEtagStore = new EtagStore(dependencies.getContext());
    }

    /**
     * The application is needed at once, because the Builder constructor reads a string resource
     * from it.
     */
    public static Builder create(Application app) {
        if (app == null)
            throw new IllegalArgumentException("Application can't be null!");

        return new Builder(app);
    }

    public DependenciesProvider getDependencies() {
        return mDependencies;
    }

    public Logger getLogger() {
        return mDependencies.getLogger();
    }

    private Context getContext() {
        return mDependencies.getContext();
    }

    public void setLoader(ConfigLoader loader) {
        mLoader = loader;
    }

    /**
     * Subscribes once, at build time, to the pipe's completion stream. Each error-free result is
     * written to the cache on the IO scheduler, independently of whoever subscribes to load().
     */
    private void setModules(ModulesPipe<?> modulesPipe) {
        mModules = modulesPipe;
        mModules.getCompletion()
                .filter(new Func1<ModuleData<?>, Boolean>() {
                    @Override
                    public Boolean call(ModuleData<?> moduleData) {
                        return !moduleData.hasError();
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Action1<ModuleData<?>>() {
                    @Override
                    public void call(ModuleData<?> moduleData) {
                        mDependencies.getLogger().v(TAG, "source of config : " + moduleData.getResponse().getSource());
                        // Re-tagging means a later read from the cache reports CACHE instead of
                        // the source the data came from; for example, a NETWORK response is stored
                        // as CACHE.
                        final ConfigResponse response = moduleData.response.copyWithSource(ConfigResponse.Source.CACHE);
                        mDependencies.getLogger().d(TAG, "caching data : " + moduleData.getJSON().toString());
                        mDependencies.getCache().put(mConfigName, response);
                    }
                });
    }

    private static boolean isDebug;

    ///////////////////////////////////////////////////////////////////////////
    /////////////////// HELPERS ///////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    public static boolean isVerboseMode() {
        return isDebug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of ApplicationInfo.flags, so it is true only for debuggable
     * builds of the host app.
     */
    private boolean checkMode(Context app) {
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static String getPackageName(Context context) {
        return context.getPackageName();
    }

    ///////////////////////////////////////////////////////////////////////////
    /////////////////// PUBLIC API ////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    public Observable<Boolean> load() {
        // Starts the fetch before the caller subscribes to the returned stream. Each item that
        // completes in the pipe becomes true when its ModuleData has no exception and false
        // otherwise.
        startLoader();
        return mModules.getCompletion()
                .doOnNext(new Action1<ModuleData<?>>() {
                    @Override
                    public void call(ModuleData<?> data) {
                        // This checks the ModuleData's own exception, not
                        // ConfigResponse.hasError().
                        if (!data.hasError()) {
                            final ConfigResponse response = data.response;
                            // CACHE and DEFAULT responses skip this step, so the stored ETag
                            // changes only after a network fetch.
                            if (response.getSource() == ConfigResponse.Source.NETWORK) {
                                // Map.get yields null when the header is missing, and that null is
                                // passed on to saveEtag unchanged.
                                final String etag = response.getHeaders().get(ETAG_KEY);
                                mDependencies.getLogger().d(TAG, "handling ETag : " + etag);
                                mEtagStore.saveEtag(etag, getLanguage());
                            }
                        }
                    }
                })
                .map(new Func1<ModuleData<?>, Boolean>() {
                    @Override
                    public Boolean call(ModuleData<?> data) {
                        boolean isOk = !data.hasError();
                        // Null on success; on failure it is the exception's message, or
                        // "undefined" when getError() is null.
                        final String errorMessage = !isOk ? data.getError() != null ?
                                data.getError().getMessage() : "undefined" : null;

                        if (!isOk) {
                            mDependencies.getLogger().d(TAG, "parsing failed, error : " + errorMessage);
                        }

                        // Sends the source only on success and the message only on failure; for
                        // example, a NETWORK success sends (NETWORK, null).
                        LoadingAnalyticsKt.sendEndParsingConfig(errorMessage == null ?
                                data.response.getSource() : null, errorMessage);

                        return isOk;
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean s) {
                        mDependencies.getLogger().d(TAG, "load onNext : " + s);
                    }
                });
    }

    /**
     * ISO language code of the current locale, such as "en". ETags are keyed by it, so each
     * language keeps its own ETag.
     */
    private String getLanguage() {
        return mDependencies.getContext().getResources()
                .getConfiguration().locale.getLanguage();
    }

    private void startLoader() {
        mLoader.updateConfig(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    /////////////////// LISTENER //////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onConfigUpdated(ConfigResponse response) {
        // The response is pushed into the pipe first; the one-time start-of-parsing event follows
        // the first push.
        mModules.call(response);

        if (isFirstUpdate) {
            LoadingAnalyticsKt.sendStartParsingConfig();
            isFirstUpdate = false;
        }
    }

    @Override
    public void onConfigUpdateFailed() {
        mDependencies.getLogger().e(TAG, "onConfigUpdateFailed");
        // Reports the failure through the same pipe as a normal response: an error ConfigResponse
        // tagged CACHE, with no headers or JSON.
        mModules.call(ConfigResponse.withError(ConfigResponse.Source.CACHE,
                new IllegalStateException("Can't get valid response")));
    }

    /**
     * Unchecked: O is inferred at the call site, so a wrong expected type shows up as a
     * ClassCastException where the result is assigned.
     */
    public <O> O getModuleOutput(Class<? extends Module> module) throws ModuleNotFoundException {
        return (O) mModules.getModuleOutput((Class) module);
    }

    public enum LogLevel {
        DEBUG,
        VERBOSE,
        ERROR,
        SILENT
    }

    ///////////////////////////////////////////////////////////////////////////
    /////////////////// BUILDER ///////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    public enum BuildType {
        GOOGLE("android"),
        AMAZON("amazon"),
        SAMSUNG("samsung");

        /**
         * Passed to the loader in build() as the build-type part of the config parameters, for
         * example "amazon".
         */
        private String postfix;

        BuildType(String postfix) {
            this.postfix = postfix;
        }

    }

    public enum PlatformType {
        TABLET("tablet"), PHONE("phone");

        private String platform;

        PlatformType(String platform) {
            this.platform = platform;
        }
    }

    public enum PromoOrientation {
        LANDSCAPE, PORTRAIT, SENSOR
    }

    /**
     * Each setter returns this for chaining. build() overwrites mmLoader when it is EMPTY, so a
     * second build() on the same builder reuses the OkHttpConfigLoader from the first, along with
     * that first manager's ETag store.
     */
    public static class Builder {
        /**
         * Default filter: shows promos on every activity.
         */
        private static final Func1<Activity, Boolean> DEFAULT_ACTIVITY_PROMO_FILTER = new Func1<Activity, Boolean>() {
            @Override
            public final Boolean call(Activity aClass) {
                return true;
            }
        };
        private static final Func1<Application, Observable<ActivityState>> DEFAULT_LIFECYCLE_PROVIDER = new Func1<Application, Observable<ActivityState>>() {
            @Override
            public final Observable<ActivityState> call(Application cfg) {
                return ActivityObservable.create(cfg);
            }
        };
        /**
         * Reports that nothing has been bought: it emits one empty set whatever descriptors are
         * asked about.
         */
        public static final Func1<Set<PurchaseDescr>, Observable<Set<String>>> DEFAULT_PURCHASE_PROVIDER = new Func1<Set<PurchaseDescr>, Observable<Set<String>>>() {
            @Override
            public final Observable<Set<String>> call(Set<PurchaseDescr> descrs) {
                return Observable.just(Collections.<String>emptySet());
            }
        };
        // stage 1 falls back to the cache, any other stage to the default config
        private static final Func2<ConfigLoader, Integer, ConfigResponse> DEFAULT_ERROR_STRATEGY = new Func2<ConfigLoader, Integer, ConfigResponse>() {
            @Override
            public final ConfigResponse call(ConfigLoader loader, Integer stage) {
                return stage.intValue() == 1 ?
                        loader.getCacheOrDefault() : loader.getDefault();
            }
        };

        /**
         * Used as the loader's file name and as the cache key.
         */
        private String mmConfigPath = CONFIG_FILE;

        /**
         * Sentinel compared by identity in build(); while it is still set, build() creates an
         * OkHttpConfigLoader.
         */
        private ConfigLoader mmLoader = ConfigLoader.EMPTY;
        /**
         * Handed to ErrorStrategyWithRetry together with the error handler.
         */
        private int mmRetryCount = 2;
        private LogLevel mmMode = LogLevel.VERBOSE;
        private BuildType mmType = BuildType.GOOGLE;
        private Analytics mmAnalytics = Analytics.EMPTY_IMPL;
        private PromoOrientation mmPromoOrientation = PromoOrientation.SENSOR;
        private Func2<ConfigLoader, Integer, ConfigResponse> mmErrorHandler = DEFAULT_ERROR_STRATEGY;
        private Func1<Activity, Boolean> mmActivityPromoFilter = DEFAULT_ACTIVITY_PROMO_FILTER;
        private Func1<Set<PurchaseDescr>, Observable<Set<String>>> mmPurchasedProvider =
                DEFAULT_PURCHASE_PROVIDER;
        private Application mmContext;
        /**
         * Passed to the loader's setTimeout unchanged, so the loader decides its unit.
         */
        private long mmTimeout = 5;
        /**
         * build() calls setErrorPolicy and setDependenciesImpl on whatever pipe this holds,
         * including EMPTY when modules() was never called.
         */
        private ModulesPipe mmModules = ModulesPipe.EMPTY;
        private Logger mmLogger = Logger.DEFAULT_ANDROID_IMPL;
        private PlatformType mmPlatformType = PlatformType.PHONE;
        private Func1<Application, Observable<ActivityState>> mmLifecycleProvider = DEFAULT_LIFECYCLE_PROVIDER;
        /**
         * Overwritten in the constructor by the string resource.
         */
        private String mmCustomUrl = "";

        /**
         * Accepts an activity when its class's package name contains any of the given strings as a
         * substring. For example, "com.app" matches "com.app.ui" and also "org.com.apps". A null
         * activity, or an empty list of names, is rejected.
         */
        private static Func1<Activity, Boolean> generatePromoActivityWhitelisted(final String... packageNames) {
            CollectionsUtils.newHashSet(packageNames);
            return new Func1<Activity, Boolean>() {
                @Override
                public final Boolean call(Activity activity) {
                    if (activity != null) {
                        String name = activity.getClass().getPackage().getName();
                        for (String packageName : packageNames) {
                            if (name.contains(packageName)) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return false;
                }
            };
        }

        private Builder(Application app) {
            mmContext = app;
            // The config server is a setting (string resource); customUrl() still overrides it.
            mmCustomUrl = app.getString(R.string.config_server_url);
        }

        public Builder logLevel(LogLevel mode) {
            mmMode = mode;
            return this;
        }

        /**
         * A custom loader skips the OkHttpConfigLoader creation in build(), but still receives the
         * config parameters and the timeout.
         */
        public Builder loader(ConfigLoader loader) {
            mmLoader = loader;
            return this;
        }

        public Builder retryCount(int count) {
            mmRetryCount = count;
            return this;
        }

        public Builder promoOrientation(PromoOrientation orientation) {
            mmPromoOrientation = orientation;
            return this;
        }

        /**
         * This and promoActivities() write the same field, so whichever is called last wins.
         */
        public Builder activityFilter(Func1<Activity, Boolean> predicate) {
            mmActivityPromoFilter = predicate;
            return this;
        }

        public Builder promoActivities(String... packageNames) {
            mmActivityPromoFilter = generatePromoActivityWhitelisted(packageNames);
            return this;
        }

        public Builder errorStrategy(Func2<ConfigLoader, Integer, ConfigResponse> fn) {
            mmErrorHandler = fn;
            return this;
        }

        public Builder buildType(BuildType type) {
            mmType = type;
            return this;
        }

        public Builder configName(String fileName) {
            mmConfigPath = fileName;
            return this;
        }

        /**
         * Also installs the implementation in PromoAnalytics at once, before build() runs.
         */
        public Builder analytics(Analytics analytics) {
            mmAnalytics = analytics;
            PromoAnalytics.injectImpl(analytics);
            return this;
        }

        public Builder timeout(long timeout) {
            mmTimeout = timeout;
            return this;
        }

        public Builder lifecycle(Func1<Application, Observable<ActivityState>> lifecycle) {
            mmLifecycleProvider = lifecycle;
            return this;
        }

        public Builder modules(ModulesPipe modules) {
            mmModules = modules;
            return this;
        }

        public Builder purchaseProvider(Func1<Set<PurchaseDescr>, Observable<Set<String>>> purchasedProvider) {
            mmPurchasedProvider = purchasedProvider;
            return this;
        }

        public Builder logger(Logger logger) {
            mmLogger = logger;
            return this;
        }

        public Builder platform(PlatformType type) {
            mmPlatformType = type;
            return this;
        }

        /**
         * Reaches only the OkHttpConfigLoader created in build(), so it has no effect once
         * loader() has set a custom loader.
         */
        public Builder customUrl(String url) {
            mmCustomUrl = url;
            return this;
        }

        /**
         * Only the dependency provider gets the level-filtered logger; the default loader receives
         * mmLogger unwrapped.
         */
        private static Logger wrap(Logger logger, LogLevel mode) {
            return new LoggerWithMode(mode, logger);
        }

        public ConfigManager build() {
            // A BehaviorSubject replays the latest ActivityState to each new subscriber.
            // Subscribing here starts the lifecycle stream at build time.
            final BehaviorSubject<ActivityState> lifecycleSubject = BehaviorSubject.create();
                mmLifecycleProvider.call(mmContext).subscribe((Observer) lifecycleSubject);

            final DependenciesProviderImpl dependencies = new DependenciesProviderImpl(
                    mmContext,
                    mmAnalytics,
                    wrap(mmLogger, mmMode),
                    mmPromoOrientation,
                    mmPlatformType, lifecycleSubject,
                    mmPurchasedProvider,
                    mmActivityPromoFilter);
            // The manager is created before the loader so that its EtagStore can be shared with
            // the default loader.
            final ConfigManager manager = new ConfigManager(dependencies, mmConfigPath);

            if (mmLoader == ConfigLoader.EMPTY) {
                mmLoader = new OkHttpConfigLoader(
                        mmContext, mmConfigPath, dependencies.getCache(), manager.mEtagStore, mmLogger, mmCustomUrl);
            }
            // Applied to any loader, custom or default: the package name, the build-type postfix
            // and the version name.
            mmLoader.setConfigParams(getPackageName(mmContext), mmType.postfix, getVersion());
            mmLoader.setTimeout(mmTimeout);

            // Gets the manager as listener, plus the loader, the stage handler and the retry
            // count.
            final ErrorStrategyWithRetry errorStrategy = new ErrorStrategyWithRetry(
                    manager, mmLoader, mmErrorHandler, mmRetryCount);
            mmModules.setErrorPolicy(errorStrategy);
            // Dependencies are read when a module runs, not now; the supplier returns the
            // manager's provider.
            mmModules.setDependenciesImpl(new Func0<DependenciesProvider>() {
                @Override
                public DependenciesProvider call() {
                    return manager.getDependencies();
                }
            });

            manager.setLoader(mmLoader);
            // Comes last, so the cache subscription attaches to a pipe that already has its error
            // policy and dependency supplier.
            manager.setModules(mmModules);
            return manager;
        }

        /**
         * Returns the versionName of this app's package, or "undefined" when the package manager
         * cannot find it.
         */
        public String getVersion() {
            String versionName = "undefined";
            try {
                PackageInfo pInfo = mmContext.getPackageManager().getPackageInfo(getPackageName(mmContext), 0);
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            return versionName;
        }
    }
}
