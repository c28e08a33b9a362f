/*
 * Hosts the libGDX game in a fullscreen, portrait, keep-screen-on activity and connects it to
 * promo configuration, microphone permission handling and store or app launching. init builds the
 * preferences, layout, app config and game view, then subscribes to three config features whose
 * callbacks fill fields read later through getters. The record-audio flow stores a pending
 * Runnable that onRequestPermissionsResult runs only once the grant arrives. Store opening is
 * abstract, so subclasses pick the store prefix and pass it to the protected openDradarioApp
 * helper, which launches an installed app directly or else opens a store URL.
 */
package com.dradario.guitartuner;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AppAudio;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.PromoOnEventListener;
import com.dradario.custoppromos.compat.ActivityResultHandler;
import com.dradario.custoppromos.helper.ConfigHelper;
import com.dradario.exit_dialog.ExitDialogFeature;
import com.dradario.guitartuner.features.NoAdsButtonColorFeature;
import com.dradario.guitartuner.g.b;
import com.dradario.guitartuner.j.g;
import com.dradario.moreapps.model.entity.MoreAppsFeature;
import com.millennialmedia.R;

import rx.e_2;

public abstract class AndroidTunerActivity extends AndroidApplication implements android.support.v4.app.a_2.a_3, PromoOnEventListener, ActivityResultHandler, com.dradario.guitartuner.g.a_2 {

  public static final String AMAZON = "amzn://apps/android?p=";

  /**
   * The store URI prefix. openDradarioApp strips it from app ids to get a package name.
   */
  public static final String GOOGLE = "market://details?id=";
  /**
   * Matched in onRequestPermissionsResult; results for any other request code go to super.
   */
  private static final int RECORD_AUDIO_REQUEST_CODE = 666;
  protected SharedPreferences mPreferences;
  protected RelativeLayout mLayout;
  protected a_2 mResolver;
  /**
   * Created in init before the feature subscriptions, so their callbacks can already call into it.
   */
  protected w mGame;

  /**
   * Built once by createAppConfig and passed to the game constructor, so it must exist before
   * mGame is created.
   */
  protected com.dradario.core.c.a_2 appConfig;
  private com.dradario.custoppromos.compat.ActivityResultHandler.OnActivityResultListener onActivityResultListener;
  /**
   * Set only when the permission is not yet granted, and not cleared after it runs; a later
   * checkMicrophonePermission call replaces it.
   */
  private Runnable onPermissionGrantedAction;
  private AppAudio mAppAudio;
  /**
   * This field and exitDialogFeature stay null until their config callbacks fire, which may be
   * after init returns.
   */
  private MoreAppsFeature moreAppsFeature;
  private ExitDialogFeature exitDialogFeature;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  protected void init() {
    mPreferences = getSharedPreferences("settings", MODE_PRIVATE);
    mLayout = new RelativeLayout(this);
    mResolver = new a_2(this);
    appConfig = createAppConfig();

    // requestWindowFeature must come before setContentView below, or Android throws an
    // AndroidRuntimeException.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // onStart adds this flag again and onStop clears it, so the screen stays on only while the
    // activity is visible.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Clearing FORCE_NOT_FULLSCREEN lets the FULLSCREEN flag set just above take effect.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

    AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
    cfg.useImmersiveMode = true;
    // This cap applies to libGDX's default audio; getAudio builds its own AppAudio with separate
    // settings.
    cfg.maxSimultaneousSounds = 8;
    mGame = new w(mResolver, appConfig);
    // The layout, not the game view, becomes the content view, so other views can be added beside
    // the game through getLayout.
    mLayout.addView(initializeForView(
        mGame,
        cfg));
    setContentView(mLayout);
    com.dradario.e.a_2.b();

    final com.dradario.e.a_2 emanager = com.dradario.e.a_2.a();
    emanager.c();

    // The event name is "day_" plus the returned value, so a day of "3" gives "day_3"; nothing is
    // sent when the value is null or the check on it returns true.
    if (emanager.d()) {
      final String day = com.dradario.e.a_2.e();
      if (day != null && !com.dradario.e.a_2.a(day)) {
        com.dradario.c.a_2.a().a("day_" + day);
      }
    }

    if (com.dradario.e.a_2.a().g() == 0) {
      com.dradario.e.a_2.a().a(true);
    }

    final ConfigHelper config = getConfig();

    // The colour string from the feature is passed to the game unchanged.
    config.onFeature("noads_button_color", NoAdsButtonColorFeature.class)
        .a(new b<NoAdsButtonColorFeature>() {
          @Override
          public void onNext(final NoAdsButtonColorFeature noAdsButtonColorFeature) {
            final String hexColor = noAdsButtonColorFeature.getNoAdsButtonColor();
            mGame.a(hexColor);
          }
        });

    config.onFeature("exit_dialog", ExitDialogFeature.class)
        .a(new b<ExitDialogFeature>() {
          @Override
          public void onNext(final ExitDialogFeature exitDialogFeature) {
            AndroidTunerActivity.this.exitDialogFeature = exitDialogFeature;
          }
        });

    // The feature is both stored for getMoreAppsFeature and handed to the resolver.
    config.onFeature("moreapps", MoreAppsFeature.class)
        .a(new b<MoreAppsFeature>() {
          @Override
          public void onNext(final MoreAppsFeature moreAppsFeature) {
            AndroidTunerActivity.this.moreAppsFeature = moreAppsFeature;
            mResolver.o().a(moreAppsFeature);
          }
        });

  }

  /**
   * True whenever the package manager knows the package; GET_ACTIVITIES only changes what the
   * returned PackageInfo holds, not the outcome.
   */
  public boolean isPackageInstalled(String packagename) {
    PackageManager pm = getPackageManager();
    boolean app_installed;
    try {
      pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
      app_installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      app_installed = false;
    }
    return app_installed;
  }

  @Override
  public void onStart() {
    super.onStart();
    setKeepScreenOn(true);
  }

  @Override
  public void onStop() {
    super.onStop();
    // The resolver call runs after super.onStop, on every stop.
    mResolver.d();
    setKeepScreenOn(false);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    g.a(this);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Runs after creation and again on each regain of window focus, for example after a dialog
    // closes.
    if (hasFocus) g.a(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Gives focus back to the layout on every resume.
    mLayout.requestFocus();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Every configuration change requests portrait again.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override
  public Audio getAudio() {
    // Created once on first call and reused afterwards.
    if (mAppAudio == null) {
      mAppAudio = new AppAudio(this, audio);
      mAppAudio.enableMultiSoundPool(6);
    }

    return mAppAudio;
  }

  public void setKeepScreenOn(boolean on) {
    if (on) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  /**
   * Unlike openURL, this does not catch ActivityNotFoundException, so that exception reaches the
   * caller.
   */
  public void openUrl(String url) {
    Intent i = new Intent(Intent.ACTION_VIEW);
    i.setData(Uri.parse(url));
    startActivity(i);
  }

  public RelativeLayout getLayout() {
    return mLayout;
  }

  public w getGame() {
    return mGame;
  }

  public void screenChanged() {

  }

  /**
   * Subclasses choose the store URL format; GoogleFreeActivity uses the GOOGLE prefix.
   */
  public abstract void openGooglePlay(String appId);

  public abstract void openDradarioApp(String appId);

  /**
   * Casts the application object, so it throws ClassCastException when the app class is not a
   * GuitarTunerApplication; getPromoManager and getConfig do the same.
   */
  @Override
  public rx.f_2<Void> getConfigLatch() {
    return ((GuitarTunerApplication) getApplication()).b();
  }

  protected ConfigHelper getPromoManager() {
    return ((GuitarTunerApplication) getApplication()).a();
  }

  @Override
  public e_2<Boolean> configInitialized() {
    return getPromoManager().getInitializeObservable()
        .c();
  }

  @Override
  public void onEvent(final PromoEvent event) {
    getPromoManager().onEvent(event);
  }

  @Override
  public void onDayEvent(final int dayNumber) {
    getPromoManager().onDayEvent(dayNumber);
  }

  protected void openDradarioApp(final Context context, final String googlePlayUrlPrefx, final String appId, final String utmSource, final boolean addUtmCampaign) {
    String bareAppId = null;
    bareAppId = appId.replace(GOOGLE, "");
    bareAppId = bareAppId.replace("amzn://apps/android?", "");

    if (isAppInstalled(context, bareAppId)) {
      openApp(context, bareAppId);
    } else {
      if (addUtmCampaign) {
        openGooglePlayWithTrack(context, googlePlayUrlPrefx, bareAppId, utmSource);
      } else {
        openMarket(context, googlePlayUrlPrefx, bareAppId);
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(
      final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
    switch (requestCode) {
      case RECORD_AUDIO_REQUEST_CODE: {
        // Runs the pending action only when the result array is non-empty and its first entry is
        // granted; a denial or an empty array does nothing and leaves the action stored.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if (onPermissionGrantedAction != null) {
            onPermissionGrantedAction.run();
          }
        }
      }
      break;

      default: {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  /**
   * When the permission is already granted the callback runs at once on the calling thread;
   * otherwise it is stored, and the explanation dialog is shown first when the second check
   * returns true, else the request goes out directly.
   */
  public void checkMicrophonePermission(final Runnable onSuccessCallback) {
    final int permissionCheck = android.support.v4.content.b.b(this, Manifest.permission.RECORD_AUDIO);
    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
      onPermissionGrantedAction = onSuccessCallback;
      if (android.support.v4.app.a_2.a(this, Manifest.permission.RECORD_AUDIO)) {
        showExplainPermissionDialog();
      } else {
        requestMicrophonePermission();
      }
    } else {
      onSuccessCallback.run();
    }
  }

  private void requestMicrophonePermission() {
    android.support.v4.app.a_2.a(this,
        new String[] {Manifest.permission.RECORD_AUDIO},
        RECORD_AUDIO_REQUEST_CODE);
  }

  private void showExplainPermissionDialog() {
    final android.support.v7.app.b.a_2 builder = new android.support.v7.app.b.a_2(this);
    builder.a(R.string.app_name);
    builder.b(com.dradario.guitar.tuner.R.string.message_access_mic);
    // A one-element array lets the anonymous listeners change the flag, since captured locals must
    // be effectively final. Clicking Allow sets it and the dismissal that follows sends the
    // request; the other button leaves it false, so dismissing then does nothing.
    final boolean[] allowed = {false};

    builder.a(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(final DialogInterface dialog) {
        if (allowed[0]) {
          requestMicrophonePermission();
        }
      }
    });

    builder.a(com.dradario.guitar.tuner.R.string.button_allow,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(final DialogInterface dialog, final int which) {
                allowed[0] = true;
              }
            })
        .b(com.dradario.guitar.tuner.R.string.button_wont_tune, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
          }
        });

    final android.support.v7.app.b dialog = builder.b();
    dialog.show();
    // Outside taps cannot dismiss the dialog, so the user must choose a button.
    dialog.setCanceledOnTouchOutside(false);
  }

  /**
   * Only reached after isAppInstalled returned true for bareAppId.
   */
  private void openApp(@NonNull final Context context, String bareAppId) {
    final PackageManager manager = context.getPackageManager();
    final Intent main_intent = manager.getLaunchIntentForPackage(bareAppId);
    context.startActivity(main_intent);
  }

  private void openGooglePlayWithTrack(@NonNull final Context context, final String googlePlayUrlPrefx, String bareAppId, final String utmSource) {
    // The %3D is an encoded '=', so with utmSource "guitar_tuner" the referrer decodes to
    // utm_source=guitar_tuner_moreapps.
    final String source = bareAppId + "&referrer=utm_source%3D" + utmSource + "_moreapps";
    openURL(context, googlePlayUrlPrefx + source);
  }

  private void openURL(@NonNull final Context context, final String url) {
    final Intent browser = new Intent(Intent.ACTION_VIEW);
    browser.setData(Uri.parse(url));
    try {
      context.startActivity(browser);
    } catch (ActivityNotFoundException ex) {
      com.google.a.a.a.a.a.a_2.a(ex);
    }
  }

  private void openMarket(@NonNull final Context context, final String googlePlayUrlPrefx, String bareAppId) {
    openURL(context, googlePlayUrlPrefx + bareAppId);
  }

  /**
   * Same test as isPackageInstalled, but through the given context's package manager.
   */
  private boolean isAppInstalled(@NonNull final Context context, @NonNull final String packageName) {
    final PackageManager pm = context.getPackageManager();
    boolean installed;
    try {
      pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      installed = false;
    }
    return installed;
  }

  @Override
  public void setOnActivityResultListener(final OnActivityResultListener onActivityResultListener) {
    this.onActivityResultListener = onActivityResultListener;
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Only one listener is kept; setting a new one replaces the old, and results are forwarded
    // only while one is set.
    super.onActivityResult(requestCode, resultCode, data);
    if (onActivityResultListener != null) {
      onActivityResultListener.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * No-op hooks; loadAd, hideBanner and showBanner do nothing unless a subclass overrides them.
   */
  public void loadAd() {
    // Override to do your bidness
  }

  public void hideBanner() {
    // Override to do your bidness
  }

  public void showBanner() {
    // Override to do your bidness
  }

  protected com.dradario.core.c.a_2 createAppConfig() {
    final com.dradario.core.c.a_2.a_3 configBuilder = new com.dradario.core.c.a_2.a_3();

    configBuilder.b(false)
        .a(false);

    final int devicePixelX = getResources().getDisplayMetrics()
        .widthPixels;
    final int devicePixelY = getResources().getDisplayMetrics()
        .heightPixels;
    // Pixels divided by dots per inch give the physical width, and the next line gives the height,
    // both in inches.
    final float x = devicePixelX / getResources().getDisplayMetrics()
        .xdpi;
    final float y = devicePixelY / getResources().getDisplayMetrics()
        .ydpi;
    // screen diagonal in inches
    final double totalInch = Math.sqrt(Math.pow(y, 2) + Math.pow(x, 2));

    final boolean isTablet = getResources().getBoolean(com.dradario.guitar.tuner.R.bool.tablet);
    // Example: 1080x1920 pixels at 420 dpi on both axes gives about 2.57 by 4.57 inches, a
    // diagonal near 5.24, so the screen counts as huge only if the tablet resource is true.
    final boolean isHugeScreenSize = totalInch > 5.9;
    final boolean isHugeScreen = isTablet || isHugeScreenSize;
    configBuilder.c(isHugeScreen);
    configBuilder.a(com.dradario.core.c.a_2.b.a("google_play"));
    return configBuilder.a();
  }

  protected ConfigHelper getConfig() {
    return ((GuitarTunerApplication) getApplication()).a();
  }

  public MoreAppsFeature getMoreAppsFeature() {
    // Returns null until the moreapps feature callback has fired; getExitDialogFeature behaves the
    // same way.
    return moreAppsFeature;
  }

  public ExitDialogFeature getExitDialogFeature() {
    return exitDialogFeature;
  }
}
