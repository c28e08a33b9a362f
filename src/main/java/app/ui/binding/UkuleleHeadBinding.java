/*
 * Binds a ukulele headstock view whose root is a ConstraintLayout. bind requires six children: a
 * general set-up view, a success set-up view for each of four strings, and the headstock image. It
 * exposes the five set-up views as public View fields. inflate creates the view from
 * ukulele_head_view and passes it through bind, which fails with a NullPointerException naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;

public final class UkuleleHeadBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * The set-up views are typed as plain View, so any view class with these ids is accepted
     * without a cast.
     */
    public final View firstStringSuccessSetUpView;
    public final View fourthStringSuccessSetUpView;
    public final View generalStringSetUpView;
    public final View secondStringSuccessSetUpView;
    public final View thirdStringSuccessSetUpView;

    private UkuleleHeadBinding(ConstraintLayout rootView, View firstStringSuccessSetUpView, View fourthStringSuccessSetUpView, View generalStringSetUpView, View secondStringSuccessSetUpView, View thirdStringSuccessSetUpView, ImageView ukuleleHeadImage) {
        this.rootView = rootView;
        this.firstStringSuccessSetUpView = firstStringSuccessSetUpView;
        this.fourthStringSuccessSetUpView = fourthStringSuccessSetUpView;
        this.generalStringSetUpView = generalStringSetUpView;
        this.secondStringSuccessSetUpView = secondStringSuccessSetUpView;
        this.thirdStringSuccessSetUpView = thirdStringSuccessSetUpView;
    }

    /**
     * Lookups are nested in order, with the headstock image last. For example, if
     * thirdStringSuccessSetUpView is missing, four lookups succeed, id is set to
     * R.id.thirdStringSuccessSetUpView, and the image is never searched.
     */
    public static UkuleleHeadBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.firstStringSuccessSetUpView;
        View firstStringSuccessSetUpView = view.findViewById(R.id.firstStringSuccessSetUpView);
        if (firstStringSuccessSetUpView != null) {
            id = R.id.fourthStringSuccessSetUpView;
            View fourthStringSuccessSetUpView = view.findViewById(R.id.fourthStringSuccessSetUpView);
            if (fourthStringSuccessSetUpView != null) {
                id = R.id.generalStringSetUpView;
                View generalStringSetUpView = view.findViewById(R.id.generalStringSetUpView);
                if (generalStringSetUpView != null) {
                    id = R.id.secondStringSuccessSetUpView;
                    View secondStringSuccessSetUpView = view.findViewById(R.id.secondStringSuccessSetUpView);
                    if (secondStringSuccessSetUpView != null) {
                        id = R.id.thirdStringSuccessSetUpView;
                        View thirdStringSuccessSetUpView = view.findViewById(R.id.thirdStringSuccessSetUpView);
                        if (thirdStringSuccessSetUpView != null) {
                            id = R.id.ukulele_head_image;
                            // This is the only cast lookup; a child with this id that is not an
                            // ImageView throws ClassCastException.
                            ImageView ukuleleHeadImage = (ImageView) view.findViewById(R.id.ukulele_head_image);
                            if (ukuleleHeadImage != null) {
                                // Every child exists here; the root is cast to ConstraintLayout
                                // only at this point.
                                return new UkuleleHeadBinding((ConstraintLayout) view, firstStringSuccessSetUpView, fourthStringSuccessSetUpView, generalStringSetUpView, secondStringSuccessSetUpView, thirdStringSuccessSetUpView, ukuleleHeadImage);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates detached so bind gets the layout root, then adds it to viewGroup only when
     * attachToParent is true.
     */
    public static UkuleleHeadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.ukulele_head_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
