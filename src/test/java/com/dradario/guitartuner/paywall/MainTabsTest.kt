/*
 * Runs the real MainFragment inside FreeActivity under Robolectric and checks tab switching end to
 * end through the bottom navigation view. After each selection the test waits until the child
 * container holds the expected fragment class, then reads the checked menu item. Back from a
 * second tab returns to the first. Finally it turns premium on so the fork tab opens, checks the
 * fork layout for overlaps, destroys the activity and waits for audio threads to end.
 */
package com.dradario.guitartuner.paywall

import android.Manifest
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.dradario.guitar.tuner.R
import com.dradario.guitartuner.FreeActivity
import com.dradario.guitartuner.GuitarTunerApplication
import com.dradario.guitartuner.mvp.awaitAudioThreadsEnded
import com.dradario.guitartuner.mvp.idleUntil
import com.dradario.guitartuner.referencetone.ForkFragment
import com.dradario.guitartuner.tuninglist.GuitarFragment
import com.dradario.guitartuner.ui.tuner.TunerFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen in the app: the tab navigator puts each tab's fragment into child_fragment_container. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @Test
    fun opensOnTheTunerTabAndSwitchesTabs() {
        val app = ApplicationProvider.getApplicationContext<GuitarTunerApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val controller = Robolectric.buildActivity(FreeActivity::class.java).setup()
        val activity = controller.get()
        val main = MainFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, main).commitNow()
        idleUntil { main.isResumed }

        // Re-reads the child container on each call, because every tab switch puts a different
        // fragment there.
        fun tab() = main.childFragmentManager.findFragmentById(R.id.child_fragment_container)
        val tabs = main.requireView().findViewById<BottomNavigationView>(R.id.bottomNavigation)
        idleUntil { tab() is TunerFragment }
        assertTrue(tabs.menu.findItem(R.id.tunerTab).isChecked)
        // At this point the banner container holds exactly one child view.
        assertEquals(1, main.requireView().findViewById<ViewGroup>(R.id.banner_container).childCount)

        tabs.selectedItemId = R.id.guitarsTab
        idleUntil { tab() is GuitarFragment }
        assertTrue(tabs.menu.findItem(R.id.guitarsTab).isChecked)

        // Back returns to the tab shown before.
        main.onBackPressed()
        idleUntil { tab() is TunerFragment }
        assertTrue(tabs.menu.findItem(R.id.tunerTab).isChecked)

        // Fork tab (unlocked) at the host's default screen: the switch and the Hz button cover no picker
        app.preferences.isPremium = true
        // Premium is set before selecting, so the fork tab opens instead of staying locked.
        tabs.selectedItemId = R.id.forkTab
        idleUntil { tab() is ForkFragment }
        // getGlobalVisibleRect fills the rect with the view's visible area in window coordinates,
        // so the views must be laid out when this runs.
        fun rect(id: Int) = Rect().also { tab()!!.requireView().findViewById<View>(id).getGlobalVisibleRect(it) }
        for (control in intArrayOf(R.id.soundSwitcher, R.id.enterHzButton))
            // Four pairs are checked: each of the two controls against each of the two pickers.
            for (picker in intArrayOf(R.id.notePicker, R.id.octavePicker)) assertFalse(Rect.intersects(rect(control), rect(picker)))

        // The lifecycle is run down to destroy, then the test waits for audio threads to end so
        // none outlive the test.
        controller.pause().stop().destroy()
        awaitAudioThreadsEnded()
    }
}
