/*
 * Drives tab navigation inside a host fragment: navigateTo swaps in a new child fragment for the
 * chosen screen, records it in a screen stack and tells tabChecker which screen is shown, while
 * goBack pops that stack, shows the new top and updates tabChecker again. The stack holds each
 * screen type at most once, ordered by last visit. When one screen or none remains, back goes to
 * exitDialogResolver instead of popping.
 */
package com.dradario.guitartuner.navigation2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradario.guitar.tuner.R;
import com.dradario.guitartuner.coroutines.TuningRepository;
import com.dradario.guitartuner.mvp.BaseFragment;
import com.dradario.guitartuner.referencetone.ForkFragment;
import com.dradario.guitartuner.tuninglist.GuitarFragment;
import com.dradario.guitartuner.platform.ActionListener;
import com.dradario.guitartuner.platform.PromoView;
import com.dradario.guitartuner.ui.chromatic.ChromaticFragment;
import com.dradario.guitartuner.ui.tuner.TunerFragment;

import app.analytics.TuningScreenEvents;

import java.lang.ref.WeakReference;
import java.util.Stack;

import kotlin.NoWhenBranchMatchedException;

public final class ScreenNavigator implements Navigator {
    private final ActionListener exitDialogResolver;
    private final PromoView tabChecker;
    private final TuningScreenEvents navigatorAnalytics;
    /**
     * Held weakly so the navigator does not keep the host reachable; once the host is collected,
     * fragment swaps are skipped but stack and tab updates still run.
     */
    private final WeakReference<Fragment> fragmentRef;
    /**
     * Visit order with the current screen on top; empty until the first navigateTo.
     */
    private final Stack<ScreenType> screenStack;

    public ScreenNavigator(Fragment fragment,
                           ActionListener exitDialogResolver,
                           PromoView tabChecker,
                           TuningScreenEvents navigatorAnalytics) {
        this.exitDialogResolver = exitDialogResolver;
        this.tabChecker = tabChecker;
        this.navigatorAnalytics = navigatorAnalytics;
        fragmentRef = new WeakReference<>(fragment);
        screenStack = new Stack<>();
    }

    private final Fragment createFragment(ScreenType screen) {
        BaseFragment result;
        switch (screen) {
            case CHROMATIC:
                result = new ChromaticFragment();
                break;
            case FORK:
                result = new ForkFragment();
                break;
            case GUITARS:
                result = new GuitarFragment();
                break;
            case TUNER:
                result = new TunerFragment();
                break;
            default:
                // Reached only if a ScreenType constant has no case above.
                throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    private final void showScreen(ScreenType screen) {
        Fragment fragment = fragmentRef.get();
        if (fragment != null) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            // A fresh fragment is built on every call, so returning to a screen never reuses its
            // earlier instance.
            transaction.replace(R.id.child_fragment_container, createFragment(screen));
            transaction.commit();
            // Runs the replace now rather than asynchronously, so the new child exists when this
            // method returns.
            childFragmentManager.executePendingTransactions();
        }
    }

    private final void trackGuitarsExit() {
        // lastElement throws on an empty stack; goBack calls this only when at least two entries
        // exist, and it logs the current tuning when the screen being left is GUITARS.
        if (screenStack.lastElement() == ScreenType.GUITARS) {
            navigatorAnalytics.logSettingBackWithTune(TuningRepository.INSTANCE.getCurrentTuning());
        }
    }

    @Override
    public void goBack() {
        // Example: stack [TUNER, GUITARS] logs the tuning, pops to [TUNER] and shows TUNER; a
        // stack of one entry, or none, triggers the exit resolver instead.
        if (screenStack.size() > 1) {
            trackGuitarsExit();
            screenStack.pop();
            ScreenType newScreen = screenStack.peek();
            showScreen(newScreen);
            tabChecker.show(newScreen);
        } else {
            exitDialogResolver.onAction();
        }
    }

    /**
     * Shows the screen, moves it to the top of the screen stack
     * and updates the selected tab.
     *
     * @param screenType new screen
     */
    @Override
    public void navigateTo(ScreenType screenType) {
        showScreen(screenType);
        // Removing any earlier occurrence before pushing keeps entries unique, so [TUNER, FORK]
        // followed by navigateTo(TUNER) becomes [FORK, TUNER] rather than growing.
        screenStack.remove(screenType);
        screenStack.push(screenType);
        tabChecker.show(screenType);
    }
}
