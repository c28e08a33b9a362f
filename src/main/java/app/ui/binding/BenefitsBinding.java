/*
 * Binds a benefits screen whose root is a ConstraintLayout. bind looks up ten child views by id in
 * a fixed order and fails on the first one that is absent. Otherwise it wraps the root and exposes
 * four of the children as public fields. Callers reach those views through the fields and the root
 * through getRoot. Nothing is inflated here, so the caller must pass a view already inflated from
 * the matching layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;

public final class BenefitsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imageClose;
    public final AppCompatTextView textButtonContinue;
    public final AppCompatTextView textSubscriptionDetails;
    public final AppCompatTextView textSubtitle;

    /**
     * Receives every looked-up view but keeps only the root and four of them; bind still requires
     * the other six to exist.
     */
    private BenefitsBinding(ConstraintLayout rootView, LinearLayoutCompat benefitsContainer, AppCompatImageView imageAnimationPicture, ImageView imageClose, AppCompatTextView textBenefit1, AppCompatTextView textBenefit2, AppCompatTextView textBenefit3, AppCompatTextView textButtonContinue, AppCompatTextView textSubscriptionDetails, AppCompatTextView textSubtitle, AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.imageClose = imageClose;
        this.textButtonContinue = textButtonContinue;
        this.textSubscriptionDetails = textSubscriptionDetails;
        this.textSubtitle = textSubtitle;
    }

    /**
     * Each lookup is nested inside the previous one's null check, so the search stops at the first
     * missing view and id still holds that view's id when control falls through to the throw. For
     * example, if text_benefit_2 is missing, id was last set to R.id.text_benefit_2 and the
     * message names that resource.
     */
    public static BenefitsBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.benefits_container;
        LinearLayoutCompat benefitsContainer = (LinearLayoutCompat) view.findViewById(R.id.benefits_container);
        if (benefitsContainer != null) {
            id = R.id.image_animation_picture;
            AppCompatImageView imageAnimationPicture = (AppCompatImageView) view.findViewById(R.id.image_animation_picture);
            if (imageAnimationPicture != null) {
                id = R.id.image_close;
                ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                if (imageClose != null) {
                    id = R.id.text_benefit_1;
                    AppCompatTextView textBenefit1 = (AppCompatTextView) view.findViewById(R.id.text_benefit_1);
                    if (textBenefit1 != null) {
                        id = R.id.text_benefit_2;
                        AppCompatTextView textBenefit2 = (AppCompatTextView) view.findViewById(R.id.text_benefit_2);
                        if (textBenefit2 != null) {
                            id = R.id.text_benefit_3;
                            AppCompatTextView textBenefit3 = (AppCompatTextView) view.findViewById(R.id.text_benefit_3);
                            if (textBenefit3 != null) {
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
                                                // All ten views are present here. The root is cast
                                                // to ConstraintLayout only now, so a root of another
                                                // type throws ClassCastException after every lookup
                                                // has succeeded.
                                                return new BenefitsBinding((ConstraintLayout) view, benefitsContainer, imageAnimationPicture, imageClose, textBenefit1, textBenefit2, textBenefit3, textButtonContinue, textSubscriptionDetails, textSubtitle, textTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // resource name for the message, and the failure is an unchecked NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
