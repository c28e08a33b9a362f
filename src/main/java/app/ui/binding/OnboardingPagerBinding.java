/*
 * Binds the onboarding layout. bind requires a guideline, a Lottie animation view and a ViewPager2
 * inside a root ConstraintLayout, and the binding keeps only the pager and the root for callers.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.dradario.guitar.tuner.R;

public final class OnboardingPagerBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final ViewPager2 viewPager;

    private OnboardingPagerBinding(ConstraintLayout rootLayout, Guideline guideline,
            LottieAnimationView imageAnimationPicture, ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }

    public static OnboardingPagerBinding bind(View view) {
        // The guideline id is spelled guidline and must match the layout's id exactly. i carries
        // it, so a missing guideline is named in the exception message.
        int i = R.id.guidline;
        Guideline guideline = (Guideline) view.findViewById(R.id.guidline);
        if (guideline != null) {
            i = R.id.image_animation_picture;
            LottieAnimationView imageAnimationPicture = (LottieAnimationView) view.findViewById(R.id.image_animation_picture);
            if (imageAnimationPicture != null) {
                i = R.id.view_pager;
                ViewPager2 viewPager = (ViewPager2) view.findViewById(R.id.view_pager);
                if (viewPager != null) {
                    // Reached only when all three lookups returned non-null views; the root cast
                    // comes last.
                    return new OnboardingPagerBinding((ConstraintLayout) view, guideline,
                            imageAnimationPicture, viewPager);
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
