/*
 * Inflates or binds every view binding under the app theme and asserts on roots, attach order and
 * a few children, so a layout that drifts from its binding fails here. Bindings with their own
 * inflate() are built directly. The rest are bound onto the screen layouts that host them, and the
 * main layout is also checked for a menu item per ScreenTab.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;
import com.dradario.guitartuner.navigation2.ScreenTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every binding against its real layout: a missing id or a wrong view type throws in bind(). */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingBindsItsLayout() {
        // Wrapping the application context in AppTheme lets theme attributes used by the layouts
        // resolve during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(
                ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The shared parent gives layout params to the inflations that don't attach and collects
        // the roots of the five that do.
        FrameLayout parent = new FrameLayout(context);

        // bindings with their own inflate()
        rooted(AskAgainDialogBinding.inflate(inflater));
        rooted(ChromaticNoteItemBinding.inflate(inflater, parent, false));
        rooted(OnboardingBinding.inflate(inflater, parent, false));
        rooted(TuningModeItemBinding.inflate(inflater, parent, false));
        ViewBinding[] attached = {
                ClockFaceBinding.inflate(inflater, parent, true),
                GuitarBodyBinding.inflate(inflater, parent, true),
                GuitarHeadBinding.inflate(inflater, parent, true),
                UkuleleBodyBinding.inflate(inflater, parent, true),
                UkuleleHeadBinding.inflate(inflater, parent, true)};
        // The attaching bindings are expected to be the parent's first children, so their roots
        // must sit at indices 0 to 4 in inflation order. Any earlier inflation that attached would
        // shift them.
        for (int i = 0; i < attached.length; i++) {
            assertSame(parent.getChildAt(i), attached[i].getRoot());
        }

        // bind-only bindings, on the layouts their screens inflate
        View view = inflater.inflate(R.layout.tuner_fragment, parent, false);
        // bind() on an already inflated layout must hand back that same view as its root.
        assertSame(view, BannerSpaceBinding.bind(view).getRoot());
        // the tuner screen inserts its views from index 1 on
        assertEquals(1, BannerSpaceBinding.bind(view).root.getChildCount());
        view = inflater.inflate(R.layout.fragment_special_offer, parent, false);
        assertSame(view, BenefitsBinding.bind(view).getRoot());
        view = inflater.inflate(R.layout.fragment_fork, parent, false);
        assertSame(view, ForkTunerBinding.bind(view).getRoot());
        view = inflater.inflate(R.layout.fragment_splash, parent, false);
        assertSame(view, ImageBinding.bind(view).getRoot());
        view = inflater.inflate(R.layout.fragment_guitars, parent, false);
        assertSame(view, InstrumentSelectionBinding.bind(view).getRoot());
        view = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        assertSame(view, OnboardingPagerBinding.bind(view).getRoot());
        view = inflater.inflate(R.layout.fragment_purchase, parent, false);
        assertSame(view, SubscriptionAnimationBinding.bind(view).getRoot());
        view = inflater.inflate(R.layout.fragment_chromatic, parent, false);
        assertSame(view, TunerDisplayBinding.bind(view).getRoot());

        // the main screen: its binding and a menu item for every tab
        view = inflater.inflate(R.layout.fragment_main, parent, false);
        MainLayoutBinding main = MainLayoutBinding.bind(view);
        for (ScreenTab tab : ScreenTab.values()) {
            // A tab whose id is not in the bottom navigation menu fails, and the failure is
            // labelled with the tab's name.
            assertNotNull(tab.name(), main.bottomNavigation.getMenu().findItem(tab.getTabId()));
        }
        // activity_base is checked by looking up its fragment container directly.
        assertNotNull(inflater.inflate(R.layout.activity_base, parent, false)
                .findViewById(R.id.fragment_container));
    }

    /**
     * Building the binding already ran its view lookups; this only confirms a root came back.
     */
    private static void rooted(ViewBinding binding) {
        assertNotNull(binding.getRoot());
    }
}
