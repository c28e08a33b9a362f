/*
 * Binds a subscription screen whose root is a ConstraintLayout. The screen contains a guideline, a
 * Lottie animation view, a switch, a close image and four text views. bind is the only factory: it
 * requires all eight children in a fixed order and throws a NullPointerException naming the first
 * missing one. It keeps the close image and three of the text views as public fields. The caller
 * must supply an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dradario.guitar.tuner.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SubscriptionAnimationBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imageClose;
    public final AppCompatTextView textButtonContinue;
    public final AppCompatTextView textSubscriptionDetails;
    public final AppCompatTextView textSubtitle;

    private SubscriptionAnimationBinding(ConstraintLayout rootView, Guideline guideline, LottieAnimationView imageAnimationPicture, ImageView imageClose, SwitchMaterial switcher, AppCompatTextView textButtonContinue, AppCompatTextView textSubscriptionDetails, AppCompatTextView textSubtitle, AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.imageClose = imageClose;
        this.textButtonContinue = textButtonContinue;
        this.textSubscriptionDetails = textSubscriptionDetails;
        this.textSubtitle = textSubtitle;
    }

    /**
     * Each lookup is nested in the previous null check. For example, if switcher is missing, the
     * guideline, animation and close image are found first, id is then set to R.id.switcher, and
     * the four text lookups never run.
     */
    public static SubscriptionAnimationBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.guidline;
        Guideline guideline = (Guideline) view.findViewById(R.id.guidline);
        if (guideline != null) {
            id = R.id.image_animation_picture;
            // The animation view is cast to LottieAnimationView; a child of another type with this
            // id throws ClassCastException here.
            LottieAnimationView imageAnimationPicture = (LottieAnimationView) view.findViewById(R.id.image_animation_picture);
            if (imageAnimationPicture != null) {
                id = R.id.image_close;
                ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                if (imageClose != null) {
                    id = R.id.switcher;
                    SwitchMaterial switcher = (SwitchMaterial) view.findViewById(R.id.switcher);
                    if (switcher != null) {
                        id = R.id.text_button_continue;
                        AppCompatTextView textButtonContinue = (AppCompatTextView) view.findViewById(R.id.text_button_continue);
                        if (textButtonContinue != null) {
                            id = R.id.text_subscription_details;
                            AppCompatTextView textSubscriptionDetails = (AppCompatTextView) view.findViewById(R.id.text_subscription_details);
                            if (textSubscriptionDetails != null) {
                                id = R.id.text_subtitle;
                                AppCompatTextView textSubtitle = (AppCompatTextView) view.findViewById(R.id.text_subtitle);
                                if (textSubtitle != null) {
                                    id = R.id.text_title;
                                    AppCompatTextView textTitle = (AppCompatTextView) view.findViewById(R.id.text_title);
                                    if (textTitle != null) {
                                        // All eight views exist at this point. The constructor
                                        // receives them all but stores only the root, the close
                                        // image and three text views.
                                        return new SubscriptionAnimationBinding((ConstraintLayout) view, guideline, imageAnimationPicture, imageClose, switcher, textButtonContinue, textSubscriptionDetails, textSubtitle, textTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the view whose lookup failed, converted to its resource name by getResourceName
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
