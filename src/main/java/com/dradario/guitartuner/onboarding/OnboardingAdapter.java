/*
 * Shows onboarding pages in a RecyclerView, one OnboardingScreenData per item. setItems replaces
 * the whole list and rebinds every row, and each bind copies a page's texts, switch state and
 * visibility flags into the holder's views. Holders send continue and close taps to the
 * OnboardingListener given at construction. The continue tap carries the page number from the last
 * bound data, not the adapter position. A holder is also an OnboardingCallback that fades in the
 * subtitle and subscription details when onConfirm runs.
 */
package com.dradario.guitartuner.onboarding;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.OnboardingBinding;

import com.dradario.guitar.tuner.R;
import com.dradario.guitartuner.coroutines.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder> {

    private final OnboardingListener listener;

    /**
     * The list starts empty, so nothing shows until setItems runs. The list passed there is kept
     * by reference.
     */
    private List<OnboardingScreenData> items = new ArrayList<>();

    public OnboardingAdapter(OnboardingListener listener) {
        this.listener = listener;
    }

    @Override
    public OnboardingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent for layout params but not attached, because
        // RecyclerView adds item views itself.
        OnboardingBinding binding = OnboardingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OnboardingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(OnboardingViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<OnboardingScreenData> items) {
        this.items = items;
        // This rebinds every row without item animations, even when only one page changed.
        notifyDataSetChanged();
    }

    public final class OnboardingViewHolder extends RecyclerView.ViewHolder implements OnboardingCallback {

        private final OnboardingBinding binding;

        /**
         * Holds the page number from the bound data. The continue listener reads it at click time,
         * so a recycled holder reports the page it currently shows.
         */
        private int position;

        public OnboardingViewHolder(OnboardingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.textButtonContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    listener.onContinueClicked(position);
                }
            });

            binding.imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.onCloseClicked();
                }
            });

            TextView detailsView = binding.textSubscriptionDetails;
            Intrinsics.checkNotNullExpressionValue(detailsView, "binding.textSubscriptionDetails");
            // Lets the details text scroll within its own bounds when it is longer than the view.
            detailsView.setMovementMethod(new ScrollingMovementMethod());
        }

        @Override
        public void onConfirm() {
            TextView subtitleView = binding.textSubtitle;
            Intrinsics.checkNotNullExpressionValue(subtitleView, "binding.textSubtitle");
            // Only views that are not already visible are animated, so a second onConfirm does not
            // replay the fade. INVISIBLE and GONE both count as hidden.
            if (subtitleView.getVisibility() != View.VISIBLE) {
                AppCompatTextView subtitle = binding.textSubtitle;
                Intrinsics.checkNotNullExpressionValue(subtitle, "binding.textSubtitle");
                ViewExtensionsKt.alphaAnimate(subtitle);
            }

            TextView detailsView = binding.textSubscriptionDetails;
            Intrinsics.checkNotNullExpressionValue(detailsView, "binding.textSubscriptionDetails");
            if (detailsView.getVisibility() != View.VISIBLE) {
                AppCompatTextView details = binding.textSubscriptionDetails;
                Intrinsics.checkNotNullExpressionValue(details, "binding.textSubscriptionDetails");
                ViewExtensionsKt.alphaAnimate(details);
            }
        }

        public final void bindData(OnboardingScreenData onboardingScreenData) {
            Intrinsics.checkNotNullParameter(onboardingScreenData, "onboardingScreenData");

            // This is set before the views are filled, so the continue button reports this page
            // from now on.
            position = onboardingScreenData.getScreenOnboardingNumber();
            TextView textView = binding.textTitle;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.textTitle");
            textView.setText(onboardingScreenData.getTitle());

            textView = binding.textSubtitle;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.textSubtitle");
            textView.setText(onboardingScreenData.getSubtitle());

            AppCompatTextView subtitle;
            // The text is set before visibility is decided, so a hidden subtitle already holds
            // this page's text when onConfirm reveals it.
            if (onboardingScreenData.isSubtitleVisible()) {
                subtitle = binding.textSubtitle;
                Intrinsics.checkNotNullExpressionValue(subtitle, "binding.textSubtitle");
                ViewExtensionsKt.makeVisible(subtitle);
            } else {
                subtitle = binding.textSubtitle;
                Intrinsics.checkNotNullExpressionValue(subtitle, "binding.textSubtitle");
                ViewExtensionsKt.makeInvisible(subtitle);
            }

            SwitchCompat switcher = binding.switcher;
            Intrinsics.checkNotNullExpressionValue(switcher, "binding.switcher");
            switcher.setText(onboardingScreenData.getSwitchTitle());

            switcher = binding.switcher;
            Intrinsics.checkNotNullExpressionValue(switcher, "binding.switcher");
            switcher.setChecked(onboardingScreenData.isSwitcherChecked());

            TextView label = binding.textButtonContinue;
            Intrinsics.checkNotNullExpressionValue(label, "binding.textButtonContinue");
            label.setText(onboardingScreenData.getButtonTitle());

            label = binding.textSubscriptionDetails;
            Intrinsics.checkNotNullExpressionValue(label, "binding.textSubscriptionDetails");
            label.setText(onboardingScreenData.getSubscriptionDetails());

            AppCompatTextView details;
            if (onboardingScreenData.isSubscriptionDetailsVisible()) {
                details = binding.textSubscriptionDetails;
                Intrinsics.checkNotNullExpressionValue(details, "binding.textSubscriptionDetails");
                ViewExtensionsKt.makeVisible((View)details);
            } else {
                details = binding.textSubscriptionDetails;
                Intrinsics.checkNotNullExpressionValue(details, "binding.textSubscriptionDetails");
                ViewExtensionsKt.makeInvisible((View)details);
            }

            ImageView closeImage = binding.imageClose;
            Intrinsics.checkNotNullExpressionValue(closeImage, "binding.imageClose");
            int visibility;
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden close button takes no space. The
            // same value goes to the close image and the close text so they show and hide
            // together.
            if (onboardingScreenData.isVisibleCloseButton()) {
                visibility = 0;
            } else {
                visibility = 8;
            }
            closeImage.setVisibility(visibility);
            binding.getRoot().findViewById(R.id.text_close).setVisibility(visibility);
        }
    }
}
