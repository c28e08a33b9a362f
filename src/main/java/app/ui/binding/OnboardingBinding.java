/*
 * Binds an onboarding screen whose root is a ConstraintLayout with a close image, a SwitchMaterial
 * and four text views. inflate creates it from view_onboarding and hands it to bind. bind looks up
 * the six children in order and stops at the first missing one with a NullPointerException naming
 * its id. Otherwise it exposes all six as public fields alongside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class OnboardingBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imageClose;
    public final SwitchMaterial switcher;
    public final AppCompatTextView textButtonContinue;
    public final AppCompatTextView textSubscriptionDetails;
    public final AppCompatTextView textSubtitle;
    public final AppCompatTextView textTitle;

    private OnboardingBinding(ConstraintLayout rootView, ImageView imageClose, SwitchMaterial switcher, AppCompatTextView textButtonContinue, AppCompatTextView textSubscriptionDetails, AppCompatTextView textSubtitle, AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.imageClose = imageClose;
        this.switcher = switcher;
        this.textButtonContinue = textButtonContinue;
        this.textSubscriptionDetails = textSubscriptionDetails;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
    }

    /**
     * findViewById is generic, so each result is cast to the local's type at assignment; a child
     * of the wrong type throws ClassCastException before reaching the null check. If switcher is
     * absent, id is R.id.switcher when the throw runs.
     */
    public static OnboardingBinding bind(View rootView) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.image_close;
        ImageView imageClose = rootView.findViewById(R.id.image_close);
        if (imageClose != null) {
            id = R.id.switcher;
            SwitchMaterial switcher = rootView.findViewById(R.id.switcher);
            if (switcher != null) {
                id = R.id.text_button_continue;
                AppCompatTextView textButtonContinue = rootView.findViewById(R.id.text_button_continue);
                if (textButtonContinue != null) {
                    id = R.id.text_subscription_details;
                    AppCompatTextView textSubscriptionDetails = rootView.findViewById(R.id.text_subscription_details);
                    if (textSubscriptionDetails != null) {
                        id = R.id.text_subtitle;
                        AppCompatTextView textSubtitle = rootView.findViewById(R.id.text_subtitle);
                        if (textSubtitle != null) {
                            id = R.id.text_title;
                            AppCompatTextView textTitle = rootView.findViewById(R.id.text_title);
                            if (textTitle != null) {
                                // Every child has been found; the root is cast to ConstraintLayout
                                // only at this point.
                                return new OnboardingBinding((ConstraintLayout) rootView, imageClose, switcher, textButtonContinue, textSubscriptionDetails, textSubtitle, textTitle);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Passing false to inflate returns the inflated root itself, which bind casts; attaching
     * happens only afterwards and only when attachToParent is true.
     */
    public static OnboardingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.view_onboarding, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
