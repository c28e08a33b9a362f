/*
 * Wraps an inflated layout whose root is a LinearLayout, checking on bind that the bannerSpace
 * child exists and exposing the root through getRoot. bind is the only way to build an instance
 * because the constructor is private.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;

public final class BannerSpaceBinding implements ViewBinding {
    public final LinearLayout root;

    private BannerSpaceBinding(LinearLayout rootView, Space bannerSpace, LinearLayout root) {
        this.root = root;
    }

    public static BannerSpaceBinding bind(View rootView) {
        Space bannerSpace = rootView.findViewById(R.id.bannerSpace);
        if (bannerSpace != null) {
            // The bannerSpace check runs before this cast, so a root that is not a LinearLayout
            // throws ClassCastException only once that child has been found.
            LinearLayout root = (LinearLayout) rootView;
            return new BannerSpaceBinding(root, bannerSpace, root);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bannerSpace)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
