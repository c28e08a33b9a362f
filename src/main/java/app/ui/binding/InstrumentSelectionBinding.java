/*
 * Binds the instrument-selection screen. It exposes the guitar and ukulele images, the more-apps
 * and privacy-settings views and the tuning-modes RecyclerView over a root ConstraintLayout. bind
 * requires eight child ids, including a banner space, a second space and a tuning-modes label that
 * the binding does not store, and it throws if any is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;

public final class InstrumentSelectionBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final ImageView guitarImage;
    public final View moreAppsButton;
    public final ImageView privacySettings;
    public final RecyclerView tuningModesRecycler;
    public final ImageView ukuleleImage;

    /**
     * Two different Space classes appear: bannerSpace is androidx.legacy.widget.Space while space
     * is android.widget.Space, so each id must use the matching class in the layout.
     */
    private InstrumentSelectionBinding(ConstraintLayout rootLayout, Space bannerSpace,
            ImageView guitarImage, View moreAppsButton,
            ImageView privacySettings, android.widget.Space space,
            RecyclerView tuningModesRecycler, TextView tuningModesText,
            ImageView ukuleleImage) {
        this.rootLayout = rootLayout;
        this.guitarImage = guitarImage;
        this.moreAppsButton = moreAppsButton;
        this.privacySettings = privacySettings;
        this.tuningModesRecycler = tuningModesRecycler;
        this.ukuleleImage = ukuleleImage;
    }

    public static InstrumentSelectionBinding bind(View view) {
        // i follows the lookup in progress. For example, with bannerSpace and guitarImage present
        // but moreAppsButton absent, the exception names the moreAppsButton resource.
        int i = R.id.bannerSpace;
        Space bannerSpace = (Space) view.findViewById(R.id.bannerSpace);
        if (bannerSpace != null) {
            i = R.id.guitarImage;
            ImageView guitarImage = (ImageView) view.findViewById(R.id.guitarImage);
            if (guitarImage != null) {
                i = R.id.moreAppsButton;
                // moreAppsButton is fetched as a plain View, so any widget type satisfies this id.
                View moreAppsButton = view.findViewById(R.id.moreAppsButton);
                if (moreAppsButton != null) {
                    i = R.id.privacySettings;
                    ImageView privacySettings = (ImageView) view.findViewById(R.id.privacySettings);
                    if (privacySettings != null) {
                        i = R.id.space;
                        android.widget.Space space = (android.widget.Space) view.findViewById(R.id.space);
                        if (space != null) {
                            i = R.id.tuningModesRecycler;
                            RecyclerView tuningModesRecycler = (RecyclerView) view.findViewById(R.id.tuningModesRecycler);
                            if (tuningModesRecycler != null) {
                                i = R.id.tuningModesText;
                                TextView tuningModesText = (TextView) view.findViewById(R.id.tuningModesText);
                                if (tuningModesText != null) {
                                    i = R.id.ukuleleImage;
                                    ImageView ukuleleImage = (ImageView) view.findViewById(R.id.ukuleleImage);
                                    if (ukuleleImage != null) {
                                        // The root cast happens only here, after all eight
                                        // lookups. A root of the wrong type therefore surfaces as
                                        // ClassCastException rather than as the missing-view
                                        // error.
                                        return new InstrumentSelectionBinding(
                                                (ConstraintLayout) view, bannerSpace, guitarImage, moreAppsButton,
                                                privacySettings, space, tuningModesRecycler, tuningModesText, ukuleleImage);
                                    }
                                }
                            }
                        }
                    }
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
