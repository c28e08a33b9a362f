/*
 * Shows MoreAppsFragment in a full-screen window with no title and feeds it its dependencies.
 * onCreate builds a bare container and adds the fragment only on first creation; after recreation
 * the fragment manager restores it. Each time a MoreAppsFragment attaches, onAttachFragment copies
 * the feature, analytics, player and cross-promo manager into it, and sets this activity as its
 * click listener. Subclasses therefore change the fragment's setup by overriding the open
 * properties.
 */
package com.dradario.moreapps.android

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics.Analyst
import app.moreapps.player.MoreAppsPlayer
import com.dradario.moreapps.android.j.SoundPlayer
import com.dradario.moreapps.model.entity.MoreAppsFeature
import com.dradario.promo.crosspromo.CrossPromoManager

open class MoreAppsActivity : FragmentActivity(), MoreAppsFragment.ClickListener {

    /**
     * Built on first use, when the fragment attaches; subclasses may supply their own.
     */
    protected open val crossPromo: CrossPromoManager by lazy { CrossPromoManager(this) }

    /**
     * Null means the feature is read from the intent extra instead.
     */
    protected open val feature: MoreAppsFeature? = null

    protected open val storage: Analyst? = null

    /**
     * Null means a SoundPlayer over the application is used instead.
     */
    protected open val adapterFactory: MoreAppsPlayer? = null

    protected open var cardsVisible: Boolean = true

    protected open fun setupWindow() = Unit

    private fun readFeatureExtra(): MoreAppsFeature? {
        return intent.getSerializableExtra("com.dradario.moreapps.android.view.FeatureKey") as? MoreAppsFeature
    }

    private fun setupFragment(fragment: MoreAppsFragment) = with(fragment) {
        this.feature = this@MoreAppsActivity.feature ?: readFeatureExtra()
        this.storage = this@MoreAppsActivity.storage
        this.adapterFactory = this@MoreAppsActivity.adapterFactory ?: SoundPlayer(application)
        // passes the current value through the overridable setter
        this@MoreAppsActivity.cardsVisible = this@MoreAppsActivity.cardsVisible
        this.crossPromo = this@MoreAppsActivity.crossPromo
        this.clickListener = this@MoreAppsActivity
    }

    override fun onBackRequested() {
        // Calls the framework's back handling directly, so closing the cards acts like the back
        // key.
        super.onBackPressed()
    }

    /**
     * Selections are ignored here; subclasses override this to act on them.
     */
    override fun onSkuSelected(sku: String) = Unit

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        (fragment as? MoreAppsFragment)?.let(this::setupFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature must be requested before any content is set, so this runs before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        super.onCreate(savedInstanceState)

        setupWindow()

        val layout = FrameLayout(this).apply { id = R.id.more_apps_container }
        setContentView(layout)
        // Skips the add on recreation, where the restored fragment would otherwise be duplicated.
        if (savedInstanceState == null) {
            val fragment = MoreAppsFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(layout.id, fragment, "more_apps_fragment")
            transaction.commit()
        }
    }
}
