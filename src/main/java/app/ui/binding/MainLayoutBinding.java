/*
 * Binds the main screen layout, exposing the banner container, bottom navigation bar and child
 * fragment container inside a root ConstraintLayout. bind looks the three ids up in order and
 * builds the binding only when all of them exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final FrameLayout bannerContainer;
    public final BottomNavigationView bottomNavigation;
    public final FrameLayout childFragmentContainer;

    private MainLayoutBinding(ConstraintLayout rootLayout,
            android.widget.FrameLayout bannerContainer,
            BottomNavigationView bottomNavigation,
            android.widget.FrameLayout childFragmentContainer) {
        this.rootLayout = rootLayout;
        this.bannerContainer = bannerContainer;
        this.bottomNavigation = bottomNavigation;
        this.childFragmentContainer = childFragmentContainer;
    }

    public static MainLayoutBinding bind(View view) {
        // i records the id under lookup, so if banner_container is found but bottomNavigation is
        // not, the exception names the bottomNavigation resource.
        int i = R.id.banner_container;
        FrameLayout bannerContainer = (FrameLayout) view.findViewById(R.id.banner_container);
        if (bannerContainer != null) {
            i = R.id.bottomNavigation;
            BottomNavigationView bottomNavigationView = (BottomNavigationView) view.findViewById(R.id.bottomNavigation);
            if (bottomNavigationView != null) {
                i = R.id.child_fragment_container;
                FrameLayout childFragmentContainer = (FrameLayout) view.findViewById(R.id.child_fragment_container);
                if (childFragmentContainer != null) {
                    // The root view is cast to ConstraintLayout only after all three lookups
                    // succeed, so a wrong root type shows up as ClassCastException.
                    return new MainLayoutBinding((ConstraintLayout) view, bannerContainer,
                            bottomNavigationView, childFragmentContainer);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
