/*
 * Builds a three-level tree of dependency providers for the tuner app using Dagger's runtime
 * helpers: one application-wide component, one component per bound FragmentActivity, and
 * per-screen components below that. Each level's initialize method only assembles Provider
 * objects, and nothing is constructed until a provider's get() is first called, which mostly
 * happens inside the inject methods. Most providers are wrapped by DoubleCheck, so each object is
 * created once per component instance and then reused. Child components read their parents'
 * provider fields directly and so share the parent's instances. A builder must receive its
 * required instances before build(), and a parent component must exist before any of its children
 * are built.
 */
package com.dradario.guitartuner.di.component;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dradario.advt.promo.feature.mapper.AdConfigMapper;
import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.BaseActivity;
import com.dradario.guitartuner.BaseActivityMembersInjector;
import com.dradario.guitartuner.FreeActivity;
import com.dradario.guitartuner.FreeActivityMembersInjector;
import com.dradario.guitartuner.GuitarTunerApplication;
import com.dradario.guitartuner.GuitarTunerApplicationMembersInjector;
import com.dradario.guitartuner.advertisment.TunerAdvtHolder;
import com.dradario.guitartuner.advertising.UserSessionProviderFactory;
import com.dradario.guitartuner.audio.AudioConfigProvider;
import com.dradario.guitartuner.audio.AudioFactory;
import com.dradario.guitartuner.audio.DetectedNoteSource;
import com.dradario.guitartuner.audio.TonePlayer;
import com.dradario.guitartuner.audio.TunerEngine;
import com.dradario.guitartuner.consent.ConsentDialogResolverFactory;
import com.dradario.guitartuner.consent.ConsentListenerFactory;
import com.dradario.guitartuner.consent.AndroidConsentResolver;
import com.dradario.guitartuner.consent.GdprConsentResolver;
import com.dradario.guitartuner.consent.GdprConsentResolverFactory;
import com.dradario.guitartuner.consent.AndroidConsentListener;
import com.dradario.guitartuner.di.ActivityAnalyticsFactory;
import com.dradario.guitartuner.di.ActivityKeyFactory;
import com.dradario.guitartuner.di.ActivityNameFactory;
import com.dradario.guitartuner.di.ActivityStringFactory;
import com.dradario.guitartuner.di.ActivityTagFactory;
import com.dradario.guitartuner.di.ActivityTitleFactory;
import com.dradario.guitartuner.di.AdConfigFlowFactory;
import com.dradario.guitartuner.di.AdConfigMapperFactory;
import com.dradario.guitartuner.di.AdvtModule;
import com.dradario.guitartuner.di.AnalyticsFactory;
import com.dradario.guitartuner.di.AnalyticsModelFactory;
import com.dradario.guitartuner.di.ApplicationServiceFactory;
import com.dradario.guitartuner.di.AudioDetectorFactory;
import com.dradario.guitartuner.di.AudioDetectorFactory2;
import com.dradario.guitartuner.di.AudioModule;
import com.dradario.guitartuner.di.AudioModule2;
import com.dradario.guitartuner.di.ChromaticAnalyticsFactory;
import com.dradario.guitartuner.di.ChromaticFragmentFactory;
import com.dradario.guitartuner.di.ChromaticScreenFactory;
import com.dradario.guitartuner.di.ConfigModelFactory;
import com.dradario.guitartuner.di.ConfigPresenterFactory;
import com.dradario.guitartuner.di.CrossPromoFactory;
import com.dradario.guitartuner.di.DefaultStringFactory;
import com.dradario.guitartuner.di.DownloaderFactory;
import com.dradario.guitartuner.di.EventChannelFactory;
import com.dradario.guitartuner.di.EventFlowFactory;
import com.dradario.guitartuner.di.ExitResolverFactory;
import com.dradario.guitartuner.di.FeatureModelFactory;
import com.dradario.guitartuner.di.FeatureModule;
import com.dradario.guitartuner.di.FeatureModule2;
import com.dradario.guitartuner.di.FeaturePresenterFactory;
import com.dradario.guitartuner.di.FlowRouterFactory;
import com.dradario.guitartuner.di.ForkAnalyticsFactory;
import com.dradario.guitartuner.di.ForkModelFactory;
import com.dradario.guitartuner.di.ForkModule;
import com.dradario.guitartuner.di.GuitarAnalyticsFactory;
import com.dradario.guitartuner.di.GuitarModelFactory;
import com.dradario.guitartuner.di.GuitarModule;
import com.dradario.guitartuner.di.MainModule;
import com.dradario.guitartuner.di.ModelFactory;
import com.dradario.guitartuner.di.NavigationAnalyticsFactory;
import com.dradario.guitartuner.di.NavigationFactory;
import com.dradario.guitartuner.di.NavigationModule;
import com.dradario.guitartuner.di.NavigationModule2;
import com.dradario.guitartuner.di.PresenterFactory;
import com.dradario.guitartuner.di.PresenterProvidesFactory;
import com.dradario.guitartuner.di.PromoFactory;
import com.dradario.guitartuner.di.PromoModule;
import com.dradario.guitartuner.di.ProvideAdsFactory;
import com.dradario.guitartuner.di.ProvideBillingFactory;
import com.dradario.guitartuner.di.ProvideFeatureModelFactory;
import com.dradario.guitartuner.di.ProvideInAppFactory;
import com.dradario.guitartuner.di.ProvideNetworkInfoFactory;
import com.dradario.guitartuner.di.ProvideOnboardingResolverFactory;
import com.dradario.guitartuner.di.ProvidePreferencesFactory;
import com.dradario.guitartuner.di.ProvidePresenterFactory;
import com.dradario.guitartuner.di.ProvideProductFactory;
import com.dradario.guitartuner.di.ProvideProductListFactory;
import com.dradario.guitartuner.di.ProvidePromoModelFactory;
import com.dradario.guitartuner.di.ProvidePurchaseAnalystFactory;
import com.dradario.guitartuner.di.ProvideResourceFactory;
import com.dradario.guitartuner.di.ProvideScreenNavigatorFactory;
import com.dradario.guitartuner.di.ProvideSession2Factory;
import com.dradario.guitartuner.di.ProvideSessionManagerFactory;
import com.dradario.guitartuner.di.ProvideSettingsFactory;
import com.dradario.guitartuner.di.PurchaseFlowFactory;
import com.dradario.guitartuner.di.PurchaseModelFactory;
import com.dradario.guitartuner.di.PurchaseModule;
import com.dradario.guitartuner.di.ScreenNavigatorFactory;
import com.dradario.guitartuner.di.ServicesModule;
import com.dradario.guitartuner.di.SettingsFactory;
import com.dradario.guitartuner.di.StModule;
import com.dradario.guitartuner.di.StateFlowFactory;
import com.dradario.guitartuner.di.TunerAnalyticsFactory;
import com.dradario.guitartuner.di.TunerInteractorFactory;
import com.dradario.guitartuner.di.TunerViewModelFactory;
import com.dradario.guitartuner.di.ViewFactory;
import com.dradario.guitartuner.di.ViewHostFactory;
import com.dradario.guitartuner.feature.AnalyticsEventAdapter;
import com.dradario.guitartuner.feature.AnalyticsEventAdapter_Factory;
import com.dradario.guitartuner.feature.AnalyticsEventTracker;
import com.dradario.guitartuner.feature.AnalyticsEventTracker_Factory;
import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.feature.InterstitialPromoHandler;
import com.dradario.guitartuner.feature.InterstitialPromoHandler_Factory;
import com.dradario.guitartuner.feature.PromoFlowCoordinator_Factory;
import com.dradario.guitartuner.feature.SpecialOfferPromoHandler;
import com.dradario.guitartuner.feature.SpecialOfferPromoHandler_Factory;
import com.dradario.guitartuner.feature.SubscriptionPromoHandler;
import com.dradario.guitartuner.feature.SubscriptionPromoHandler_Factory;
import com.dradario.guitartuner.config.event.ConfigEvent;
import com.dradario.guitartuner.config.event.ConfigInitializedEvent;
import com.dradario.guitartuner.lifecycle.LifecycleManager;
import com.dradario.guitartuner.mvp.BaseFragmentMembersInjector;
import com.dradario.guitartuner.crosspromo.CrossPromoFragment;
import com.dradario.guitartuner.crosspromo.MoreAppsActions;
import com.dradario.guitartuner.crosspromo.MoreAppsMembersInjector;
import com.dradario.guitartuner.crosspromo.SoundPoolPlayer;
import com.dradario.guitartuner.crosspromo.SoundPoolPlayerFactory;
import com.dradario.guitartuner.onboarding.OnboardingFragment;
import com.dradario.guitartuner.onboarding.OnboardingPageView;
import com.dradario.guitartuner.onboarding.OnboardingPresenter;
import com.dradario.guitartuner.paywall.MainFragment;
import com.dradario.guitartuner.paywall.PaywallMembersInjector;
import com.dradario.guitartuner.paywall.PaywallPresenter;
import com.dradario.guitartuner.paywall.TrialChecker;
import com.dradario.guitartuner.promo.PromoActions;
import com.dradario.guitartuner.promo.PromoScreenPresenter;
import com.dradario.guitartuner.promo.SplashFragment;
import com.dradario.guitartuner.purchase2.PurchaseFragment;
import com.dradario.guitartuner.purchase2.PurchaseModel;
import com.dradario.guitartuner.purchase2.PurchaseView;
import com.dradario.guitartuner.referencetone.ForkFragment;
import com.dradario.guitartuner.referencetone.ReferenceTonePresenter;
import com.dradario.guitartuner.specialoffer.SpecialOfferFragment;
import com.dradario.guitartuner.specialoffer.SpecialOfferModel;
import com.dradario.guitartuner.specialoffer.SpecialOfferView;
import com.dradario.guitartuner.tuninglist.GuitarFragment;
import com.dradario.guitartuner.tuninglist.TuningListPresenter;
import com.dradario.guitartuner.navigation2.Navigator;
import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.permission.PermissionResolver;
import com.dradario.guitartuner.platform.AudioDataSource;
import com.dradario.guitartuner.platform.ExitDialogPresenter;
import com.dradario.guitartuner.platform.LocalizedStrings;
import com.dradario.guitartuner.platform.PremiumChecker;
import com.dradario.guitartuner.platform.PremiumCheckerFactory;
import com.dradario.guitartuner.platform.PromoPresenterFactory;
import com.dradario.guitartuner.platform.PlaybackController;
import com.dradario.guitartuner.platform.PremiumStatus;
import com.dradario.guitartuner.platform.PromoView;
import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.guitartuner.platform.SoundPlayer;
import com.dradario.guitartuner.purchase.PremiumPurchaseListener;
import com.dradario.guitartuner.purchase.PremiumPurchaseListener_Factory;
import com.dradario.guitartuner.purchase.GooglePurchaseResolver;
import com.dradario.guitartuner.purchase.GooglePurchaseResolver_Factory;
import com.dradario.guitartuner.ui.chromatic.ChromaticFragment;
import com.dradario.guitartuner.ui.chromatic.ChromaticPresenter;
import com.dradario.guitartuner.ui.tuner.TunerFragment;
import com.dradario.guitartuner.ui.tuner.TunerPresenter;
import com.dradario.inapplibrary.InappProduct;
import com.dradario.inapplibrary.PurchaseCallback;
import com.dradario.inapplibrary.x.PurchaseListener;
import com.dradario.promo.crosspromo.CrossPromoManager;

import com.dradario.multisubscription.MultisubscriptionManager;
import app.analytics.Analyst;
import app.analytics.AnalystExtension;
import app.analytics.AutoModeEvents;
import app.analytics.ChromaticTimeEvents;
import app.analytics.ForkScreenEvents;
import app.analytics.GuitarsScreenEvents;
import app.analytics.TuningScreenEvents;
import app.user.session.UserSessionManager;
import app.core.analytics.purchase.PurchaseAnalyst;
import app.analytics.tracking.events.CommonEventLogger;
import com.dradario.custoppromos.promos.interceptors.custom_action.CustomActionBehaviour;
import com.dradario.custoppromos.promos.interceptors.CustomPromoProxyInterceptor;
import com.dradario.custoppromos.helper.ConfigHelper;
import app.core.ads.api.InterstitialAdvt;
import app.core.ads.api.AdvtManager;
import app.ads.core.SessionIdProvider;
import app.core.ads.api.BannerAdvt;
import app.core.ads.api.AdvtListener;
import app.core.ads.api.AdConfig;
import com.dradario.inapplibrary.StoreResolver;
import app.core.ads.api.MopubSdk;


import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.channels.BroadcastChannel;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ReceiveChannel;

/**
 * Application-scoped root of the tree. Each provider field below is assigned exactly once, in
 * initialize, and is then only read, both here and by the inner component classes, which are
 * non-static so they can reach these fields. As long as one AppComponentImpl is kept, each scoped
 * object it provides exists at most once.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Wraps the Application passed to the builder so it can be handed to factories that expect a
   * Provider; get() returns that same object every time.
   */
  private Provider<Application> application;

  /**
   * Shared AppPreferences. It goes to the application and, among others, to each activity's
   * permission resolver, purchase listener, purchase resolver, premium checker and consent
   * listener, and to several screen presenters, so all of them see one preferences object.
   */
  private Provider<AppPreferences> preferencesProvider;

  /**
   * Single AnalyticsEventTracker, consumed by the analyst factory here and by the promo
   * configuration factory in every activity component.
   */
  private Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  /**
   * Typed as PremiumStatus through an unchecked raw cast of the GdprConsentResolverFactory
   * provider. It is passed to the analyst factory and to each activity's ad analytics session, so
   * both use the same instance.
   */
  private Provider<PremiumStatus> gdprConsentResolverProvider;

  // Raw like Dagger's own casts: consumers take it as Analyst or as PurchaseAnalyst.
  private Provider audioEngineProvider;

  /**
   * Holds a UserSessionManager despite its name. It is injected into the application, is an input
   * of the AnalystExtension below, and is reused by the session-id factory in every activity
   * component.
   */
  private Provider<UserSessionManager> analyticsProvider;

  /**
   * Holds a CommonEventLogger built from the analyst, so audioEngineProvider must be assigned
   * before this one. The logger is injected into the application and feeds the AnalystExtension.
   */
  private Provider<CommonEventLogger> settingsProvider;

  /**
   * Readiness gate shared by each activity's purchase resolver and by the purchase, special offer
   * and onboarding presenters.
   */
  private Provider<ReadinessGate> readinessGateProvider;

  /**
   * Purchase listener derived from the analyst; it is read only by GooglePurchaseResolver in each
   * activity component.
   */
  private Provider<PurchaseListener> purchaseListenerProvider;

  /**
   * AudioDataSource injected into every BaseActivity, including FreeActivity, as its assets
   * resolver.
   */
  private Provider<AudioDataSource> audioDataSourceProvider;

  /**
   * Holds an AnalystExtension built from the logger and the user session manager; it is injected
   * into every BaseActivity and into the onboarding presenter.
   */
  private Provider<AnalystExtension> promoProvider;

  /**
   * SoundPlayer shared by the tuner screen presenter and the reference tone presenter.
   */
  private Provider<SoundPlayer> soundPlayerProvider;

  /**
   * Holds a MultisubscriptionManager; it is read only by the splash screen's promo actions.
   */
  private Provider<MultisubscriptionManager> adsProvider;

  /**
   * Private, so instances come only from AppComponentBuilder.build(), which has already checked
   * that an Application was bound.
   */
  private AppComponentImpl(ServicesModule servicesModuleParam, Application applicationParam) {
    initialize(servicesModuleParam, applicationParam);
  }

  /**
   * Entry point for callers. Each call returns a fresh builder, and each build() yields an
   * independent component with its own set of singletons.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Wires every application-level provider. The order matters: a factory receives a provider
   * field's current value, so a field read before its assignment would be passed as null. For
   * example, the analyst (audioEngineProvider) needs the consent resolver and the event tracker,
   * then the logger and the purchase listener need the analyst, and the extension needs the logger
   * and the session manager. No objects are created here, because each DoubleCheck defers
   * construction to its first get().
   */
  private void initialize(final ServicesModule servicesModuleParam,
      final Application applicationParam) {
    this.application = InstanceFactory.create(applicationParam);
    // Example of DoubleCheck behaviour: the first preferencesProvider.get() runs the factory and
    // stores the result. A later get() from any activity or screen returns that stored object
    // without calling the factory again.
    this.preferencesProvider = DoubleCheck.provider(
        ProvidePreferencesFactory.create(servicesModuleParam, application));
    this.analyticsEventTrackerProvider = DoubleCheck.provider(
        AnalyticsEventTracker_Factory.create());
    this.gdprConsentResolverProvider = (Provider) DoubleCheck.provider(
        GdprConsentResolverFactory.create());
    // Raw assignment. The result is cast to Analyst at some use sites and handed unchanged to
    // factories at others, so an object of another type would show up only as a ClassCastException
    // at the point of use.
    this.audioEngineProvider = DoubleCheck.provider(
        ProvidePurchaseAnalystFactory.create(servicesModuleParam, application, gdprConsentResolverProvider, analyticsEventTrackerProvider));
    this.analyticsProvider = DoubleCheck.provider(
        DownloaderFactory.create(servicesModuleParam, application));
    this.settingsProvider = DoubleCheck.provider(
        ProvideBillingFactory.create(servicesModuleParam, audioEngineProvider));
    this.readinessGateProvider = DoubleCheck.provider(
        ProvideNetworkInfoFactory.create(servicesModuleParam, application));
    this.purchaseListenerProvider = DoubleCheck.provider(
        ProvideInAppFactory.create(servicesModuleParam, audioEngineProvider));
    this.audioDataSourceProvider = DoubleCheck.provider(
        ApplicationServiceFactory.create(servicesModuleParam, application));
    this.promoProvider = DoubleCheck.provider(
        AnalyticsFactory.create(servicesModuleParam, application, settingsProvider, analyticsProvider));
    this.soundPlayerProvider = DoubleCheck.provider(
        ProvideResourceFactory.create(servicesModuleParam, application));
    this.adsProvider = DoubleCheck.provider(
        ProvideAdsFactory.create(servicesModuleParam, application));
  }

  /**
   * Public entry point for the application object; it delegates and discards the returned
   * instance.
   */
  @Override
  public void injectApplication(GuitarTunerApplication application) {
    injectApplication2(application);
  }

  /**
   * Sets four fields on the application, each through its members injector. If these are the first
   * requests, the get() calls here construct the application-level objects in dependency order:
   * asking for the analyst first builds the consent resolver and the event tracker. The cast to
   * Analyst assumes that the analyst provider's object implements that type.
   */
  private GuitarTunerApplication injectApplication2(GuitarTunerApplication instance) {
    GuitarTunerApplicationMembersInjector.injectPreferences(instance, preferencesProvider.get());
    GuitarTunerApplicationMembersInjector.injectAnalyst(instance, (Analyst) audioEngineProvider.get());
    GuitarTunerApplicationMembersInjector.injectUserSessionManager(instance, analyticsProvider.get());
    GuitarTunerApplicationMembersInjector.injectCommonEventLogger(instance, settingsProvider.get());
    return instance;
  }

  /**
   * Returns a new builder on each call. Because every build() makes a separate activity component,
   * activity-scoped objects are never shared between two activities, even if both are alive.
   */
  @Override
  public ActivitySubcomponent.Builder activityBuilder() {
    return new ActivityComponentBuilder();
  }

  /**
   * Non-static so that the component it builds can read the enclosing application component's
   * providers.
   */
  private final class ActivityComponentBuilder implements ActivitySubcomponent.Builder {
    private FragmentActivity activity;

    @Override
    public ActivityComponentBuilder bindActivity(FragmentActivity activity) {
      // Rejects null at bind time with a NullPointerException, before build() is ever reached.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivitySubcomponent build() {
      // Throws IllegalStateException if bindActivity was never called. The three modules are
      // created with no arguments for each new component.
      Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
      return new ActivityComponentImpl(new MainModule(), new StModule(), new AdvtModule(), activity);
    }
  }

  /**
   * Per-activity scope. Objects held here live as long as this component is kept and are shared by
   * every screen component built from it. For instance, two activities give two screen routers,
   * yet both read the single application-level preferences object. Fields are declared in a
   * different order from the one in which initialize assigns them, and only the assignment order
   * matters.
   */
  private final class ActivityComponentImpl implements ActivitySubcomponent {
    /**
     * Permission resolver built from the activity and the app preferences. It is injected into the
     * activity and used by the audio configuration and by the chromatic and tuner presenters.
     */
    private Provider<PermissionResolver> permissionResolverProvider;

    /**
     * Default string from StModule, consumed only by the promo configuration factory.
     */
    private Provider<String> defaultStringProvider;

    /**
     * One channel of in-app product lists. It is handed typed to the promo configuration factory
     * and raw to the purchase resolver, so both use the same channel.
     */
    private Provider<Channel<List<InappProduct>>> purchaseFlowProvider;

    // Raw: read as the BroadcastChannel and, by the main screen, as a SendChannel.
    private Provider eventFlowProvider;

    /**
     * Receive side derived from eventFlowProvider, so promo configuration reads from the same
     * channel that the main screen presenter is given.
     */
    private Provider<ReceiveChannel<ConfigEvent>> eventChannelProvider;

    /**
     * The bound FragmentActivity. Many factories below take it, which ties their results to this
     * one activity.
     */
    private Provider<FragmentActivity> activityProvider;

    /**
     * ConfigHelper assembled from nine inputs, including the premium checker and the cross promo
     * manager. It must be assigned before the state deferred and the feature source, which both
     * read it.
     */
    private Provider<ConfigHelper> promoConfigProvider;

    /**
     * Screen router for this activity. It is shared by the activity, both promo handlers, the
     * consent listener, and the tuning list, purchase, special offer, cross promo, onboarding and
     * splash screens.
     */
    private Provider<ScreenRouter> screenRouterProvider;

    /**
     * Holds a StoreResolver built from the activity, despite its name; it is read only by the
     * purchase resolver.
     */
    private Provider<StoreResolver> fragmentHelperProvider;

    /**
     * PurchaseCallback obtained through an unchecked raw cast of PremiumPurchaseListener's
     * provider, which is built from the app preferences; it is read only by the purchase resolver.
     */
    private Provider<PurchaseCallback> androidStoreResolverProvider;

    // Raw: read as the resolver, its PurchaseResolver and PurchaseResolverWithLifecycle sides.
    private Provider googlePurchaseResolverProvider;

    // Raw: read as the presenter and as its ActionListener side.
    private Provider exitDialogPresenterProvider;

    /**
     * Typed view of the unscoped coordinator provider assigned near the end of initialize. Ten
     * consumers across this activity and its screens take this provider.
     */
    private Provider<FeatureSource> featureSourceProvider;

    /**
     * Holds a SessionIdProvider built from the app's UserSessionManager; it is an input of the ad
     * manager only.
     */
    private Provider<SessionIdProvider> modelProvider;

    /**
     * Holds an AdvtListener built from the analyst; it is shared by the ad manager and the ad
     * analytics session.
     */
    private Provider<AdvtListener> analyticsModelProvider;

    /**
     * Banner ad built from the activity. The ad manager and the root View provider both use this
     * one instance.
     */
    private Provider<BannerAdvt<?>> viewHostProvider;

    /**
     * CustomPromoProxyInterceptor built from the behaviour list; it is injected only into
     * FreeActivity.
     */
    private Provider<CustomPromoProxyInterceptor> productProvider;

    /**
     * List built from the special offer and subscription handlers. Those handlers are
     * activity-scoped, so the handlers in this list are the same objects that the special offer
     * and purchase screens receive.
     */
    private Provider<List<CustomActionBehaviour>> productListProvider;

    /**
     * Interstitial handler built from the activity and the ad manager; it is injected only into
     * FreeActivity.
     */
    private Provider<InterstitialPromoHandler> interstitialPromoHandlerProvider;

    // Raw: read as the handler (promo list) and as its PromoFinisher side (special offer screen).
    private Provider specialOfferPromoHandlerProvider;

    // Raw: read as the handler (promo list) and as its PromoFinisher side (purchase screen).
    private Provider subscriptionPromoHandlerProvider;

    /**
     * Holds an InterstitialAdvt built from the activity; it is an input of the ad manager only.
     */
    private Provider<InterstitialAdvt> contentPresenterProvider;

    /**
     * Holds the AdvtManager, which combines the session id, the listener, the banner and the
     * interstitial; it is shared by the interstitial handler and the ad holder.
     */
    private Provider<AdvtManager> flowRouterProvider;

    /**
     * Ad holder injected into MainFragment. Because it lives at this level, every main fragment of
     * this activity gets the same holder.
     */
    private Provider<TunerAdvtHolder> advtHolderProvider;

    /**
     * Activity-derived string that, together with the key below, is passed only to the ad
     * analytics session factory.
     */
    private Provider<String> activityStringProvider;

    private Provider<String> activityKeyProvider;

    /**
     * Holds a MopubSdk built from the activity, the ad listener, the application's consent status
     * and the two strings above; it is an input of the ad holder only.
     */
    private Provider<MopubSdk> analyticsSessionProvider;

    /**
     * AdConfigMapper with no inputs; it is used only when building the ad configuration deferred.
     */
    private Provider<AdConfigMapper> adConfigMapperProvider;

    /**
     * Name, title and tag strings from the activity; all three are passed only to the ad
     * configuration deferred.
     */
    private Provider<String> activityNameProvider;

    private Provider<String> activityTagProvider;

    /**
     * Deferred ad configuration built from the feature source, the mapper and the three strings.
     * The ad holder receives the deferred itself, not a resolved configuration.
     */
    private Provider<Deferred<AdConfig>> adConfigFlowProvider;

    private Provider<String> activityTitleProvider;

    /**
     * Root View taken from the banner ad provider and injected into MainFragment.
     */
    private Provider<View> viewProvider;

    /**
     * CrossPromoManager built from the activity; it is used by promo configuration, by the exit
     * dialog presenter and by the cross promo screen.
     */
    private Provider<CrossPromoManager> crossPromoProvider;

    /**
     * Adapter over the analyst that is passed only into promo configuration.
     */
    private Provider<AnalyticsEventAdapter> analyticsEventAdapterProvider;

    /**
     * Deferred config-initialized event derived from promo configuration; it is read by the
     * feature source coordinator and by the splash presenter.
     */
    private Provider<Deferred<ConfigInitializedEvent>> stateFlowProvider;

    /**
     * AudioFactory with no inputs. The chromatic note source, the tuner engine and the tone player
     * all draw on this one factory.
     */
    private Provider<AudioFactory> audioFactoryProvider;

    /**
     * Audio configuration built from the permission resolver, and shared in the same way as the
     * audio factory.
     */
    private Provider<AudioConfigProvider> audioConfigProvider;

    /**
     * TonePlayer built from the audio factory and the configuration; it is used only by the
     * reference tone screen.
     */
    private Provider<TonePlayer> tonePlayerProvider;

    /**
     * PremiumChecker built from the preferences and the purchase resolver; it feeds promo
     * configuration only.
     */
    private Provider<PremiumChecker> premiumCheckerProvider;

    /**
     * LifecycleManager built from the exit dialog presenter, the consent listener, the consent
     * resolver and the purchase resolver; it is injected into FreeActivity.
     */
    private Provider<LifecycleManager> lifecycleManagerProvider;

    // Raw: read as the listener and as its ConsentListener side.
    private Provider supportConsentListenerProvider;

    // Raw: read as the resolver and as its PlaybackController side.
    private Provider consentResolverProvider;

    /**
     * Private; only ActivityComponentBuilder.build() creates it, after checking that an activity
     * was bound.
     */
    private ActivityComponentImpl(MainModule mainModuleParam, StModule sTModuleParam,
        AdvtModule advtModuleParam, FragmentActivity activityParam) {
      initialize(mainModuleParam, sTModuleParam, advtModuleParam, activityParam);
    }

    /**
     * Delegates and drops the returned instance.
     */
    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    @Override
    public void injectFreeActivity(FreeActivity freeActivity) {
      injectFreeActivity2(freeActivity);
    }

    /**
     * Sets six fields. The preferences, assets resolver and event handler come from the
     * application component and are therefore the same for every activity, while the permission
     * resolver, config helper and router belong to this activity.
     */
    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivityMembersInjector.injectPermissionResolver(instance, permissionResolverProvider.get());
      BaseActivityMembersInjector.injectConfigHelper(instance, promoConfigProvider.get());
      BaseActivityMembersInjector.injectPreferences(instance, AppComponentImpl.this.preferencesProvider.get());
      BaseActivityMembersInjector.injectAssetsResolver(instance, AppComponentImpl.this.audioDataSourceProvider.get());
      BaseActivityMembersInjector.injectScreenNavigator(instance, screenRouterProvider.get());
      BaseActivityMembersInjector.injectTunerCommonEventHandler(instance, AppComponentImpl.this.promoProvider.get());
      return instance;
    }

    /**
     * Repeats all six BaseActivity injections, then adds four for FreeActivity. The consent
     * resolver is cast to PlaybackController, which relies on the consent dialog factory's object
     * implementing that interface; otherwise injection fails with ClassCastException.
     */
    private FreeActivity injectFreeActivity2(FreeActivity instance) {
      BaseActivityMembersInjector.injectPermissionResolver(instance, permissionResolverProvider.get());
      BaseActivityMembersInjector.injectConfigHelper(instance, promoConfigProvider.get());
      BaseActivityMembersInjector.injectPreferences(instance, AppComponentImpl.this.preferencesProvider.get());
      BaseActivityMembersInjector.injectAssetsResolver(instance, AppComponentImpl.this.audioDataSourceProvider.get());
      BaseActivityMembersInjector.injectScreenNavigator(instance, screenRouterProvider.get());
      BaseActivityMembersInjector.injectTunerCommonEventHandler(instance, AppComponentImpl.this.promoProvider.get());
      FreeActivityMembersInjector.injectInterstitialInterceptor(instance, interstitialPromoHandlerProvider.get());
      FreeActivityMembersInjector.injectCustomPromoInterceptor(instance, productProvider.get());
      FreeActivityMembersInjector.injectLifecycleManager(instance, lifecycleManagerProvider.get());
      FreeActivityMembersInjector.injectConsentResolver(instance, (PlaybackController) consentResolverProvider.get());
      return instance;
    }

    /**
     * Each of these builder methods returns a fresh builder. The components built from them share
     * this activity's scoped objects but keep their own.
     */
    @Override
    public FragmentSubcomponent.Builder fragmentSubcomponentBuilder() {
      return new FragmentSubcomponentBuilder();
    }

    @Override
    public ProfileSubcomponent.Builder specialOfferComponentBuilder() {
      return new ProfileSubcomponentBuilder();
    }

    @Override
    public LessonSubcomponent.Builder crossPromoComponent() {
      return new LessonSubcomponentBuilder();
    }

    @Override
    public PracticeSubcomponent.Builder onboardingComponent() {
      return new PracticeSubcomponentBuilder();
    }

    @Override
    public AboutSubcomponent.Builder splashComponentBuilder() {
      return new AboutSubcomponentBuilder();
    }

    @Override
    public ScreenSubcomponent.Builder purchaseComponent() {
      return new ScreenSubcomponentBuilder();
    }

    /**
     * Wires the activity-level providers, and as in the application component each provider must
     * be assigned before it is passed on. For example, the purchase resolver needs the purchase
     * flow, the store resolver and the purchase callback first; the premium checker needs the
     * resolver; promo configuration needs the checker; and the state deferred and the feature
     * source need promo configuration. Names not declared in this class, such as
     * preferencesProvider and audioEngineProvider, resolve to the enclosing application component.
     */
    private void initialize(final MainModule mainModuleParam, final StModule sTModuleParam,
        final AdvtModule advtModuleParam, final FragmentActivity activityParam) {
      // Must come first, because most factories below take activityProvider.
      this.activityProvider = InstanceFactory.create(activityParam);
      this.permissionResolverProvider = DoubleCheck.provider(
          SettingsFactory.create(mainModuleParam, activityProvider, preferencesProvider));
      this.defaultStringProvider = DoubleCheck.provider(
          DefaultStringFactory.create(sTModuleParam));
      this.purchaseFlowProvider = DoubleCheck.provider(
          PurchaseFlowFactory.create(mainModuleParam));
      this.eventFlowProvider = DoubleCheck.provider(
          EventFlowFactory.create(sTModuleParam));
      this.eventChannelProvider = DoubleCheck.provider(
          EventChannelFactory.create(sTModuleParam, eventFlowProvider));
      this.fragmentHelperProvider = DoubleCheck.provider(
          ChromaticFragmentFactory.create(mainModuleParam, activityProvider));
      // Unchecked raw cast so that the listener's provider can stand as
      // Provider<PurchaseCallback>.
      this.androidStoreResolverProvider = (Provider) DoubleCheck.provider(
          PremiumPurchaseListener_Factory.create(preferencesProvider));
      // Mixes activity-scoped inputs with the application's readiness gate and purchase listener;
      // the purchase flow is passed as a raw Provider.
      this.googlePurchaseResolverProvider = DoubleCheck.provider(
          GooglePurchaseResolver_Factory.create(activityProvider, fragmentHelperProvider, AppComponentImpl.this.readinessGateProvider , (Provider) purchaseFlowProvider , preferencesProvider , AppComponentImpl.this.purchaseListenerProvider , androidStoreResolverProvider));
      this.premiumCheckerProvider = DoubleCheck.provider(
          PremiumCheckerFactory.create(preferencesProvider, googlePurchaseResolverProvider));
      this.crossPromoProvider = DoubleCheck.provider(
          CrossPromoFactory.create(sTModuleParam, activityProvider));
      this.analyticsEventAdapterProvider = DoubleCheck.provider(
          AnalyticsEventAdapter_Factory.create(audioEngineProvider));
      this.promoConfigProvider = DoubleCheck.provider(
          PromoFactory.create(sTModuleParam, activityProvider, defaultStringProvider, purchaseFlowProvider, eventChannelProvider, premiumCheckerProvider, analyticsEventTrackerProvider, crossPromoProvider, analyticsEventAdapterProvider));
      this.screenRouterProvider = DoubleCheck.provider(
          ProvideScreenNavigatorFactory.create(mainModuleParam, activityProvider));
      this.modelProvider = DoubleCheck.provider(
          ModelFactory.create(advtModuleParam, analyticsProvider));
      this.analyticsModelProvider = DoubleCheck.provider(
          AnalyticsModelFactory.create(advtModuleParam, audioEngineProvider));
      this.viewHostProvider = DoubleCheck.provider(
          ViewHostFactory.create(advtModuleParam, activityProvider));
      this.contentPresenterProvider = DoubleCheck.provider(
          PresenterFactory.create(advtModuleParam, activityProvider));
      this.flowRouterProvider = DoubleCheck.provider(
          FlowRouterFactory.create(advtModuleParam, activityProvider, modelProvider, analyticsModelProvider, viewHostProvider, contentPresenterProvider));
      this.interstitialPromoHandlerProvider = DoubleCheck.provider(
          InterstitialPromoHandler_Factory.create(activityProvider, flowRouterProvider));
      this.specialOfferPromoHandlerProvider = DoubleCheck.provider(
          SpecialOfferPromoHandler_Factory.create(screenRouterProvider));
      this.subscriptionPromoHandlerProvider = DoubleCheck.provider(
          SubscriptionPromoHandler_Factory.create(screenRouterProvider));
      this.productListProvider = DoubleCheck.provider(
          ProvideProductListFactory.create(mainModuleParam, specialOfferPromoHandlerProvider, subscriptionPromoHandlerProvider));
      this.productProvider = DoubleCheck.provider(
          ProvideProductFactory.create(mainModuleParam, productListProvider));
      this.stateFlowProvider = DoubleCheck.provider(
          StateFlowFactory.create(sTModuleParam, promoConfigProvider));
      // Not scoped: a new coordinator is created on each request.
      this.featureSourceProvider = (Provider) PromoFlowCoordinator_Factory.create(promoConfigProvider, stateFlowProvider);
      // This and the next two providers receive the unscoped feature source provider itself rather
      // than a coordinator, so every coordinator they obtain from it is a separate object.
      this.exitDialogPresenterProvider = DoubleCheck.provider(
          PromoPresenterFactory.create(activityProvider, featureSourceProvider, audioEngineProvider, crossPromoProvider));
      // Consent listener, assigned before the consent resolver, which takes it as an input.
      this.supportConsentListenerProvider = DoubleCheck.provider(
          ConsentListenerFactory.create(audioEngineProvider, screenRouterProvider, featureSourceProvider, AppComponentImpl.this.preferencesProvider));
      this.consentResolverProvider = DoubleCheck.provider(
          ConsentDialogResolverFactory.create(audioEngineProvider, activityProvider, supportConsentListenerProvider, featureSourceProvider));
      // Needs all four of its inputs to be assigned first, which is why it follows the consent
      // resolver.
      this.lifecycleManagerProvider = DoubleCheck.provider(
          ExitResolverFactory.create(mainModuleParam, exitDialogPresenterProvider, supportConsentListenerProvider, consentResolverProvider, googlePurchaseResolverProvider));
      this.activityStringProvider = DoubleCheck.provider(
          ActivityStringFactory.create(advtModuleParam, activityProvider));
      this.activityKeyProvider = DoubleCheck.provider(
          ActivityKeyFactory.create(advtModuleParam, activityProvider));
      this.analyticsSessionProvider = DoubleCheck.provider(
          ActivityAnalyticsFactory.create(advtModuleParam, activityProvider, analyticsModelProvider, AppComponentImpl.this.gdprConsentResolverProvider, activityStringProvider, activityKeyProvider));
      this.adConfigMapperProvider = DoubleCheck.provider(
          AdConfigMapperFactory.create(advtModuleParam));
      this.activityNameProvider = DoubleCheck.provider(
          ActivityNameFactory.create(advtModuleParam, activityProvider));
      this.activityTitleProvider = DoubleCheck.provider(
          ActivityTitleFactory.create(advtModuleParam, activityProvider));
      this.activityTagProvider = DoubleCheck.provider(
          ActivityTagFactory.create(advtModuleParam, activityProvider));
      // Placed after the three activity strings and the mapper that it consumes.
      this.adConfigFlowProvider = DoubleCheck.provider(
          AdConfigFlowFactory.create(advtModuleParam, featureSourceProvider, adConfigMapperProvider, activityNameProvider, activityTitleProvider, activityTagProvider));
      // Ad holder, assigned only after the ad manager, the ad analytics session and the ad
      // configuration deferred that it combines.
      this.advtHolderProvider = DoubleCheck.provider(
          UserSessionProviderFactory.create(flowRouterProvider, analyticsSessionProvider, adConfigFlowProvider));
      this.viewProvider = DoubleCheck.provider(
          ViewFactory.create(advtModuleParam, viewHostProvider));
      this.audioFactoryProvider = DoubleCheck.provider(
          ProvideSettingsFactory.create(mainModuleParam));
      this.audioConfigProvider = DoubleCheck.provider(
          ProvideSession2Factory.create(mainModuleParam, permissionResolverProvider));
      // The tone player depends on both audio providers above, so it is wired last.
      this.tonePlayerProvider = DoubleCheck.provider(
          ProvideSessionManagerFactory.create(mainModuleParam, audioFactoryProvider, audioConfigProvider));
    }

    /**
     * Builder for the main fragment's component; both a Fragment and a PromoView must be bound
     * before build().
     */
    private final class FragmentSubcomponentBuilder implements FragmentSubcomponent.Builder {
      private Fragment fragment;

      private PromoView promoView;

      @Override
      public FragmentSubcomponentBuilder bindFragment(Fragment fragment) {
        // Null is rejected immediately with a NullPointerException.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public FragmentSubcomponentBuilder bindScreen(PromoView promoView) {
        this.promoView = Preconditions.checkNotNull(promoView);
        return this;
      }

      @Override
      public FragmentSubcomponent build() {
        // A missing binding throws IllegalStateException naming its class, and the fragment is
        // checked before the promo view.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        Preconditions.checkBuilderRequirement(promoView, PromoView.class);
        return new FragmentSubcomponentImpl(new NavigationModule2(), fragment, promoView);
      }
    }

    /**
     * Per-fragment scope under the activity component. It holds the main screen's navigator, trial
     * checker and paywall presenter, and builds the four child screen components below, which take
     * their audio, analytics and routing objects from the activity and application components.
     */
    private final class FragmentSubcomponentImpl implements FragmentSubcomponent {
      private Provider<Fragment> fragmentProvider;

      private Provider<PromoView> promoViewProvider;

      /**
       * Holds TuningScreenEvents built from the analyst; it is shared by the navigator and the
       * paywall presenter.
       */
      private Provider<TuningScreenEvents> playDurationEventsProvider;

      /**
       * Navigator built from the fragment, the activity's exit dialog presenter, the promo view
       * and the screen events.
       */
      private Provider<Navigator> navigatorProvider;

      /**
       * TrialChecker built from the app preferences and the activity's feature source provider.
       */
      private Provider<TrialChecker> trialCheckerProvider;

      /**
       * Presenter for MainFragment. It also receives the raw event channel from the activity, the
       * same channel that promo configuration reads from.
       */
      private Provider<PaywallPresenter> paywallPresenterProvider;

      private FragmentSubcomponentImpl(NavigationModule2 navigationModuleParam, Fragment fragmentParam,
          PromoView promoViewParam) {
        initialize(navigationModuleParam, fragmentParam, promoViewParam);
      }

      @Override
      public void injectFragment(MainFragment mainFragment) {
        injectMainFragment(mainFragment);
      }

      @Override
      public ChromaticSubcomponent.Builder chromaticFragmentComponent() {
        return new ChromaticSubcomponentBuilder();
      }

      @Override
      public TunerScreenSubcomponent.Builder builder() {
        return new TunerScreenSubcomponentBuilder();
      }

      @Override
      public TunerSubcomponent.Builder lessonBuilder() {
        return new TunerSubcomponentBuilder();
      }

      @Override
      public SettingsSubcomponent.Builder forkComponentBuilder() {
        return new SettingsSubcomponentBuilder();
      }

      /**
       * Injects three fields. Only the presenter is scoped to this fragment component; the ad
       * holder and the root view belong to the activity.
       */
      private MainFragment injectMainFragment(MainFragment instance) {
        BaseFragmentMembersInjector.injectPresenter(instance, paywallPresenterProvider.get());
        PaywallMembersInjector.injectAdvtHolder(instance, advtHolderProvider.get());
        PaywallMembersInjector.injectRootView(instance, viewProvider.get());
        return instance;
      }

      /**
       * Order: the fragment and promo view wrappers must exist before the navigator, and the
       * navigator, events and trial checker must exist before the presenter.
       */
      private void initialize(final NavigationModule2 navigationModuleParam,
          final Fragment fragmentParam, final PromoView promoViewParam) {
        this.fragmentProvider = InstanceFactory.create(fragmentParam);
        this.promoViewProvider = InstanceFactory.create(promoViewParam);
        this.playDurationEventsProvider = DoubleCheck.provider(
            NavigationAnalyticsFactory.create(navigationModuleParam, audioEngineProvider));
        this.navigatorProvider = DoubleCheck.provider(
            ScreenNavigatorFactory.create(navigationModuleParam, fragmentProvider, exitDialogPresenterProvider, promoViewProvider, this.playDurationEventsProvider));
        this.trialCheckerProvider = DoubleCheck.provider(
            ConfigModelFactory.create(navigationModuleParam, AppComponentImpl.this.preferencesProvider, featureSourceProvider));
        this.paywallPresenterProvider = DoubleCheck.provider(
            ConfigPresenterFactory.create(navigationModuleParam, eventFlowProvider, navigatorProvider, playDurationEventsProvider, trialCheckerProvider));
      }

      /**
       * Needs no bindings, so build() always succeeds and gives a new component with its own note
       * source and presenter.
       */
      private final class ChromaticSubcomponentBuilder implements ChromaticSubcomponent.Builder {
        @Override
        public ChromaticSubcomponent build() {
          return new ChromaticSubcomponentImpl(new AudioModule());
        }
      }

      /**
       * Chromatic screen scope. Its DetectedNoteSource is new for each component but is built from
       * the activity's shared audio factory and configuration.
       */
      private final class ChromaticSubcomponentImpl implements ChromaticSubcomponent {
        private Provider<DetectedNoteSource> detectedNoteSourceProvider;

        private Provider<ChromaticTimeEvents> chromaticTimeEventsProvider;

        private Provider<ChromaticPresenter> chromaticPresenterProvider;

        private ChromaticSubcomponentImpl(AudioModule audioModuleParam) {
          initialize(audioModuleParam);
        }

        @Override
        public void inject(ChromaticFragment chromaticFragment) {
          injectChromaticFragment(chromaticFragment);
        }

        /**
         * Injects only the presenter, which on its first get() is built from the note source, the
         * permission resolver and the screen events.
         */
        private ChromaticFragment injectChromaticFragment(ChromaticFragment instance) {
          BaseFragmentMembersInjector.injectPresenter(instance, chromaticPresenterProvider.get());
          return instance;
        }

        /**
         * The note source and the events are assigned first because the presenter takes both.
         */
        private void initialize(final AudioModule audioModuleParam) {
          this.detectedNoteSourceProvider = DoubleCheck.provider(
              AudioDetectorFactory.create(audioModuleParam, audioFactoryProvider, audioConfigProvider));
          this.chromaticTimeEventsProvider = DoubleCheck.provider(
              ChromaticAnalyticsFactory.create(audioModuleParam, audioEngineProvider));
          this.chromaticPresenterProvider = DoubleCheck.provider(
              ChromaticScreenFactory.create(audioModuleParam, detectedNoteSourceProvider, permissionResolverProvider, chromaticTimeEventsProvider));
        }
      }

      /**
       * Needs no bindings; each build() returns a new auto tuner component.
       */
      private final class TunerScreenSubcomponentBuilder implements TunerScreenSubcomponent.Builder {
        @Override
        public TunerScreenSubcomponent build() {
          return new TunerScreenSubcomponentImpl(new AudioModule2());
        }
      }

      /**
       * Auto tuner screen scope. Its TunerEngine is new for each component but draws on the same
       * activity audio factory and configuration as the chromatic screen.
       */
      private final class TunerScreenSubcomponentImpl implements TunerScreenSubcomponent {
        private Provider<TunerEngine> tunerEngineProvider;

        private Provider<AutoModeEvents> autoModeEventsProvider;

        private Provider<TunerPresenter> tunerPresenterProvider;

        private TunerScreenSubcomponentImpl(AudioModule2 audioModule2Param) {
          initialize(audioModule2Param);
        }

        @Override
        public void inject(TunerFragment tunerFragment) {
          injectTunerFragment(tunerFragment);
        }

        /**
         * The presenter combines the application's sound player, this component's engine, the
         * activity's permission resolver and the auto-mode events.
         */
        private TunerFragment injectTunerFragment(TunerFragment instance) {
          BaseFragmentMembersInjector.injectPresenter(instance, tunerPresenterProvider.get());
          return instance;
        }

        /**
         * The engine and the events are assigned before the presenter that consumes them.
         */
        private void initialize(final AudioModule2 audioModule2Param) {
          this.tunerEngineProvider = DoubleCheck.provider(
              AudioDetectorFactory2.create(audioModule2Param, audioFactoryProvider, audioConfigProvider));
          this.autoModeEventsProvider = DoubleCheck.provider(
              TunerAnalyticsFactory.create(audioModule2Param, audioEngineProvider));
          this.tunerPresenterProvider = DoubleCheck.provider(
              TunerViewModelFactory.create(audioModule2Param, soundPlayerProvider, tunerEngineProvider, permissionResolverProvider, autoModeEventsProvider));
        }
      }

      /**
       * Needs no bindings; each build() returns a new reference tone component.
       */
      private final class SettingsSubcomponentBuilder implements SettingsSubcomponent.Builder {
        @Override
        public SettingsSubcomponent build() {
          return new SettingsSubcomponentImpl(new ForkModule());
        }
      }

      /**
       * Reference tone screen scope. Its events object is its own, while the tone player belongs
       * to the activity and the sound player to the application.
       */
      private final class SettingsSubcomponentImpl implements SettingsSubcomponent {
        private Provider<ForkScreenEvents> forkScreenEventsProvider;

        private Provider<ReferenceTonePresenter> referenceTonePresenterProvider;

        private SettingsSubcomponentImpl(ForkModule forkModuleParam) {
          initialize(forkModuleParam);
        }

        @Override
        public void inject(ForkFragment forkFragment) {
          injectForkFragment(forkFragment);
        }

        /**
         * Injects only the presenter into the fragment.
         */
        private ForkFragment injectForkFragment(ForkFragment instance) {
          BaseFragmentMembersInjector.injectPresenter(instance, referenceTonePresenterProvider.get());
          return instance;
        }

        /**
         * The events are assigned first because the presenter takes them along with the tone and
         * sound players.
         */
        private void initialize(final ForkModule forkModuleParam) {
          this.forkScreenEventsProvider = DoubleCheck.provider(
              ForkAnalyticsFactory.create(forkModuleParam, audioEngineProvider));
          this.referenceTonePresenterProvider = DoubleCheck.provider(
              ForkModelFactory.create(forkModuleParam, tonePlayerProvider, soundPlayerProvider, forkScreenEventsProvider));
        }
      }

      /**
       * Needs no bindings; each build() returns a new tuning list component.
       */
      private final class TunerSubcomponentBuilder implements TunerSubcomponent.Builder {
        @Override
        public TunerSubcomponent build() {
          return new TunerSubcomponentImpl(new GuitarModule());
        }
      }

      /**
       * Tuning list scope. Besides its own events, the presenter gets the app preferences and the
       * activity's router, feature source provider and consent resolver.
       */
      private final class TunerSubcomponentImpl implements TunerSubcomponent {
        private Provider<GuitarsScreenEvents> guitarsScreenEventsProvider;

        private Provider<TuningListPresenter> tuningListPresenterProvider;

        private TunerSubcomponentImpl(GuitarModule guitarModuleParam) {
          initialize(guitarModuleParam);
        }

        @Override
        public void inject(GuitarFragment guitarFragment) {
          injectGuitarFragment(guitarFragment);
        }

        /**
         * Injects only the presenter into the fragment.
         */
        private GuitarFragment injectGuitarFragment(GuitarFragment instance) {
          BaseFragmentMembersInjector.injectPresenter(instance, tuningListPresenterProvider.get());
          return instance;
        }

        private void initialize(final GuitarModule guitarModuleParam) {
          this.guitarsScreenEventsProvider = DoubleCheck.provider(
              GuitarAnalyticsFactory.create(guitarModuleParam, audioEngineProvider));
          // The consent resolver is passed as the raw provider, the same one whose object
          // FreeActivity reads as a PlaybackController.
          this.tuningListPresenterProvider = DoubleCheck.provider(
              GuitarModelFactory.create(guitarModuleParam, preferencesProvider, guitarsScreenEventsProvider, screenRouterProvider, featureSourceProvider, consentResolverProvider));
        }
      }
    }

    /**
     * Needs no bindings; each build() returns a new purchase screen component.
     */
    private final class ScreenSubcomponentBuilder implements ScreenSubcomponent.Builder {
      @Override
      public ScreenSubcomponent build() {
        return new ScreenSubcomponentImpl(new PurchaseModule());
      }
    }

    /**
     * Purchase screen scope. The model is its own, but the purchase resolver, router, analyst,
     * subscription handler and readiness gate are the activity's or the application's instances.
     */
    private final class ScreenSubcomponentImpl implements ScreenSubcomponent {
      private Provider<PurchaseModel> purchaseModelProvider;

      private Provider<PurchaseView> purchaseViewProvider;

      private ScreenSubcomponentImpl(PurchaseModule purchaseModuleParam) {
        initialize(purchaseModuleParam);
      }

      @Override
      public void inject(PurchaseFragment purchaseFragment) {
        injectPurchaseFragment(purchaseFragment);
      }

      /**
       * Injects only the presenter into the fragment.
       */
      private PurchaseFragment injectPurchaseFragment(PurchaseFragment instance) {
        BaseFragmentMembersInjector.injectPresenter(instance, purchaseViewProvider.get());
        return instance;
      }

      /**
       * The model is assigned before the presenter. The subscription handler given here is the
       * same instance that sits in the activity's custom action list.
       */
      private void initialize(final PurchaseModule purchaseModuleParam) {
        this.purchaseModelProvider = DoubleCheck.provider(
            PurchaseModelFactory.create(purchaseModuleParam, featureSourceProvider));
        this.purchaseViewProvider = DoubleCheck.provider(
            TunerInteractorFactory.create(purchaseModuleParam, googlePurchaseResolverProvider, purchaseModelProvider, screenRouterProvider, audioEngineProvider, subscriptionPromoHandlerProvider, AppComponentImpl.this.readinessGateProvider));
      }
    }

    /**
     * Needs no bindings; each build() returns a new special offer component.
     */
    private final class ProfileSubcomponentBuilder implements ProfileSubcomponent.Builder {
      @Override
      public ProfileSubcomponent build() {
        return new ProfileSubcomponentImpl(new PromoModule());
      }
    }

    /**
     * Special offer screen scope. It mirrors the purchase screen, but uses the promo model and the
     * special offer handler.
     */
    private final class ProfileSubcomponentImpl implements ProfileSubcomponent {
      private Provider<SpecialOfferModel> specialOfferModelProvider;

      private Provider<SpecialOfferView> specialOfferViewProvider;

      private ProfileSubcomponentImpl(PromoModule promoModuleParam) {
        initialize(promoModuleParam);
      }

      @Override
      public void inject(SpecialOfferFragment specialOfferFragment) {
        injectSpecialOfferFragment(specialOfferFragment);
      }

      /**
       * Injects only the presenter into the fragment.
       */
      private SpecialOfferFragment injectSpecialOfferFragment(SpecialOfferFragment instance) {
        BaseFragmentMembersInjector.injectPresenter(instance, specialOfferViewProvider.get());
        return instance;
      }

      /**
       * The model is assigned before the presenter. The special offer handler given here is the
       * same instance that sits in the activity's custom action list.
       */
      private void initialize(final PromoModule promoModuleParam) {
        this.specialOfferModelProvider = DoubleCheck.provider(
            ProvidePromoModelFactory.create(promoModuleParam, featureSourceProvider));
        this.specialOfferViewProvider = DoubleCheck.provider(
            PresenterProvidesFactory.create(promoModuleParam, googlePurchaseResolverProvider, specialOfferModelProvider, screenRouterProvider, audioEngineProvider, specialOfferPromoHandlerProvider, AppComponentImpl.this.readinessGateProvider));
      }
    }

    /**
     * Needs no bindings; each build() returns a new cross promo component.
     */
    private final class LessonSubcomponentBuilder implements LessonSubcomponent.Builder {
      @Override
      public LessonSubcomponent build() {
        return new LessonSubcomponentImpl(new NavigationModule());
      }
    }

    /**
     * Cross promo screen scope. Its sound pool player and actions are its own, while the promo
     * manager and the analyst come from the activity and the application.
     */
    private final class LessonSubcomponentImpl implements LessonSubcomponent {
      private Provider<MoreAppsActions> moreAppsActionsProvider;

      private Provider<SoundPoolPlayer> soundPoolPlayerProvider;

      private LessonSubcomponentImpl(NavigationModule navigationModuleParam) {
        initialize(navigationModuleParam);
      }

      @Override
      public void inject(CrossPromoFragment crossPromoFragment) {
        injectCrossPromoFragment(crossPromoFragment);
      }

      /**
       * Sets four fields; the analyst is cast to Analyst, as in the application injection.
       */
      private CrossPromoFragment injectCrossPromoFragment(CrossPromoFragment instance) {
        MoreAppsMembersInjector.injectPromoManager(instance, crossPromoProvider.get());
        MoreAppsMembersInjector.injectAnalyst(instance, (Analyst) audioEngineProvider.get());
        MoreAppsMembersInjector.injectSoundPlayer(instance, soundPoolPlayerProvider.get());
        MoreAppsMembersInjector.injectActions(instance, moreAppsActionsProvider.get());
        return instance;
      }

      /**
       * The sound pool player is built from the application-level Application provider, so each
       * new component of this kind creates its own player on first use.
       */
      private void initialize(final NavigationModule navigationModuleParam) {
        this.soundPoolPlayerProvider = DoubleCheck.provider(
            SoundPoolPlayerFactory.create(application));
        this.moreAppsActionsProvider = DoubleCheck.provider(
            NavigationFactory.create(navigationModuleParam, screenRouterProvider));
      }
    }

    /**
     * Needs no bindings; each build() returns a new onboarding component.
     */
    private final class PracticeSubcomponentBuilder implements PracticeSubcomponent.Builder {
      @Override
      public PracticeSubcomponent build() {
        return new PracticeSubcomponentImpl(new FeatureModule());
      }
    }

    /**
     * Onboarding screen scope. Its localized strings and page view are its own, while the
     * presenter also draws on the purchase resolver, the router, the extension, the analyst, the
     * preferences and the readiness gate.
     */
    private final class PracticeSubcomponentImpl implements PracticeSubcomponent {
      private Provider<LocalizedStrings> localizedStringsProvider;

      private Provider<OnboardingPageView> onboardingPageViewProvider;

      private Provider<OnboardingPresenter> onboardingPresenterProvider;

      private PracticeSubcomponentImpl(FeatureModule featureModuleParam) {
        initialize(featureModuleParam);
      }

      @Override
      public void inject(OnboardingFragment onboardingFragment) {
        injectOnboardingFragment(onboardingFragment);
      }

      /**
       * Injects only the presenter into the fragment.
       */
      private OnboardingFragment injectOnboardingFragment(OnboardingFragment instance) {
        BaseFragmentMembersInjector.injectPresenter(instance, onboardingPresenterProvider.get());
        return instance;
      }

      /**
       * The strings and the page view are assigned before the presenter, which takes both among
       * its nine inputs.
       */
      private void initialize(final FeatureModule featureModuleParam) {
        this.localizedStringsProvider = DoubleCheck.provider(
            ProvideOnboardingResolverFactory.create(featureModuleParam, activityProvider));
        this.onboardingPageViewProvider = DoubleCheck.provider(
            ProvideFeatureModelFactory.create(featureModuleParam, featureSourceProvider));
        this.onboardingPresenterProvider = DoubleCheck.provider(
            ProvidePresenterFactory.create(featureModuleParam, localizedStringsProvider, googlePurchaseResolverProvider, onboardingPageViewProvider, screenRouterProvider, AppComponentImpl.this.promoProvider , audioEngineProvider , preferencesProvider , AppComponentImpl.this.readinessGateProvider));
      }
    }

    /**
     * Needs no bindings; each build() returns a new splash component.
     */
    private final class AboutSubcomponentBuilder implements AboutSubcomponent.Builder {
      @Override
      public AboutSubcomponent build() {
        return new AboutSubcomponentImpl(new FeatureModule2());
      }
    }

    /**
     * Splash screen scope. Its promo actions are built from the feature source, the subscription
     * manager and the preferences, and its presenter also gets the state deferred, the router and
     * the consent resolver.
     */
    private final class AboutSubcomponentImpl implements AboutSubcomponent {
      private Provider<PromoActions> promoActionsProvider;

      private Provider<PromoScreenPresenter> promoPresenterProvider;

      private AboutSubcomponentImpl(FeatureModule2 featureModule2Param) {
        initialize(featureModule2Param);
      }

      @Override
      public void inject(SplashFragment splashFragment) {
        injectSplashFragment(splashFragment);
      }

      /**
       * Injects only the presenter into the fragment.
       */
      private SplashFragment injectSplashFragment(SplashFragment instance) {
        BaseFragmentMembersInjector.injectPresenter(instance, promoPresenterProvider.get());
        return instance;
      }

      /**
       * The promo actions are assigned before the presenter that takes them.
       */
      private void initialize(final FeatureModule2 featureModule2Param) {
        this.promoActionsProvider = DoubleCheck.provider(
            FeatureModelFactory.create(featureModule2Param, featureSourceProvider, AppComponentImpl.this.adsProvider, preferencesProvider));
        this.promoPresenterProvider = DoubleCheck.provider(
            FeaturePresenterFactory.create(featureModule2Param, stateFlowProvider, screenRouterProvider, consentResolverProvider, AppComponentImpl.this.preferencesProvider, promoActionsProvider));
      }
    }
  }

  /**
   * Static because it is used before any AppComponentImpl exists, so it has no enclosing instance
   * to read.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    private Application application;

    @Override
    public AppComponentBuilder bindApplication(Application application) {
      // Null is rejected immediately with a NullPointerException.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if no application was bound. The ServicesModule is created
      // here with no arguments and passed to every application-level factory.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new AppComponentImpl(new ServicesModule(), application);
    }
  }
}
