/*
 * Shared activity base that builds its dependency subcomponent, injects itself and starts
 * TuningRepository before the platform onCreate, then shows a full-screen layout and pushes the
 * splash on a first launch. Back presses go to the current fragment, one optional listener gets
 * activity results, promo events go to configHelper, and an audio permission grant goes to
 * permissionResolver.
 */
package com.dradario.guitartuner

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import com.dradario.guitar.tuner.R
import com.dradario.guitartuner.coroutines.TuningRepository
import com.dradario.guitartuner.coroutines.hideSystemUi
import com.dradario.guitartuner.coroutines.makeFullScreenWithoutTitle
import com.dradario.guitartuner.di.component.ActivitySubcomponent
import com.dradario.guitartuner.mvp.BackPressListener
import com.dradario.guitartuner.navigation.AppScreen
import com.dradario.guitartuner.navigation.ScreenRouter
import com.dradario.guitartuner.platform.AudioDataSource
import com.dradario.guitartuner.permission.PermissionResolver
import com.dradario.custoppromos.PromoEvent
import com.dradario.custoppromos.PromoOnEventListener
import com.dradario.custoppromos.compat.ActivityResultHandler
import com.dradario.custoppromos.compat.ActivityResultHandler.OnActivityResultListener
import com.dradario.custoppromos.helper.ConfigHelper
import app.analytics.AnalystExtension
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity(),
    PromoOnEventListener, ActivityResultHandler, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set by injectBaseActivity inside initActivityModule; reading any of these lateinit fields
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject
    protected lateinit var configHelper: ConfigHelper

    @Inject
    protected lateinit var screenNavigator: ScreenRouter

    @Inject
    protected lateinit var tunerCommonEventHandler: AnalystExtension

    @Inject
    protected lateinit var preferences: AppPreferences

    @Inject
    protected lateinit var assetsResolver: AudioDataSource

    @Inject
    protected lateinit var permissionResolver: PermissionResolver

    /**
     * Single slot written by setOnActivityResultListener; it gets each result after the platform
     * handler has run.
     */
    private var activityResultListener: OnActivityResultListener? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // initActivityModule must go first
        initActivityModule()
        // Needs the injected assetsResolver and preferences, so it can only follow
        // initActivityModule; both steps run before super.onCreate so they are ready when the base
        // class starts.
        TuningRepository.initialize(assetsResolver, preferences)
        super.onCreate(savedInstanceState)
        setupView()
        // A non-null bundle means the activity is being recreated and its screens come back from
        // saved state, so the splash is pushed only on a fresh start.
        if (savedInstanceState == null) addSplashFragment()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        hideSystemUi()
    }

    override fun onStart() {
        super.onStart()
        // Together with onStop this keeps the screen awake only while the activity is started;
        // setupView already sets the flag during onCreate.
        setKeepScreenOn(true)
    }

    override fun onStop() {
        super.onStop()
        setKeepScreenOn(false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // System bars are hidden again each time the window regains focus, in addition to once
        // after creation in onPostCreate.
        if (hasFocus) hideSystemUi()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultListener?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so back never closes the activity by itself; when the
        // current fragment is not a BackPressListener the press does nothing.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        (currentFragment as? BackPressListener)?.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun setOnActivityResultListener(listener: OnActivityResultListener?) {
        // Only one listener is held; adding a new one replaces the previous listener, null clears it.
        activityResultListener = listener
    }

    fun removeOnActivityResultListener(listener: OnActivityResultListener) {
        // Clears the listener only if the one passed is the current one.
        if (activityResultListener === listener) activityResultListener = null
    }

    override fun onEvent(event: PromoEvent) = configHelper.onEvent(event)
    override fun onDayEvent(daysSinceLastAppReset: Int) = configHelper.onDayEvent(daysSinceLastAppReset)

    lateinit var activitySubComponent: ActivitySubcomponent
        private set

    private fun initActivityModule() {
        // The subcomponent is bound to this activity and kept in activitySubComponent, whose
        // setter is private, so subclasses can inject themselves from it after super.onCreate.
        activitySubComponent = guitarTunerApplication.appComponent.activityBuilder()
            .bindActivity(this)
            .build()
        activitySubComponent.injectBaseActivity(this)
    }

    @Suppress("DEPRECATION")
    private fun setupView() {
        makeFullScreenWithoutTitle()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_base)
    }

    private fun addSplashFragment() {
        screenNavigator.pushScreen(AppScreen.SPLASH, null, false)
    }

    private fun setKeepScreenOn(keepOn: Boolean) {
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Throws ClassCastException if the app's Application class is not a GuitarTunerApplication.
     */
    private val guitarTunerApplication: GuitarTunerApplication
        get() = application as GuitarTunerApplication

    companion object {
        private const val REQUEST_PERMISSION_AUDIO = 666
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_PERMISSION_AUDIO) {
            // Only the first grant result is checked; an empty array or a denial calls nothing,
            // and codes other than REQUEST_PERMISSION_AUDIO go to the platform handler.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionResolver.onPermissionGranted()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
