/*
 * Binds a guitar headstock view whose root is a ConstraintLayout. bind requires eight children by
 * id: the headstock image, a general set-up view, and one success set-up view for each of six
 * strings. It exposes all of them except the image as public View fields. inflate creates the view
 * from guitar_head_view and passes it through bind. A missing child ends in a NullPointerException
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;

public final class GuitarHeadBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * The set-up views are held as plain View because bind stores whatever findViewById returns
     * for them without a cast.
     */
    public final View fifthStringSuccessSetUpView;
    public final View firstStringSuccessSetUpView;
    public final View fourthStringSuccessSetUpView;
    public final View generalStringSetUpView;
    public final View secondStringSuccessSetUpView;
    public final View sixStringSuccessSetUpView;
    public final View thirdStringSuccessSetUpView;

    private GuitarHeadBinding(ConstraintLayout rootView, View fifthStringSuccessSetUpView, View firstStringSuccessSetUpView, View fourthStringSuccessSetUpView, View generalStringSetUpView, ImageView guitarHeadImage, View secondStringSuccessSetUpView, View sixStringSuccessSetUpView, View thirdStringSuccessSetUpView) {
        this.rootView = rootView;
        this.fifthStringSuccessSetUpView = fifthStringSuccessSetUpView;
        this.firstStringSuccessSetUpView = firstStringSuccessSetUpView;
        this.fourthStringSuccessSetUpView = fourthStringSuccessSetUpView;
        this.generalStringSetUpView = generalStringSetUpView;
        this.secondStringSuccessSetUpView = secondStringSuccessSetUpView;
        this.sixStringSuccessSetUpView = sixStringSuccessSetUpView;
        this.thirdStringSuccessSetUpView = thirdStringSuccessSetUpView;
    }

    /**
     * Lookups are nested, so the first null stops the search. For example, with
     * generalStringSetUpView absent, the three string lookups before it succeed, id becomes
     * R.id.generalStringSetUpView, and the remaining four ids are never searched.
     */
    public static GuitarHeadBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.fifthStringSuccessSetUpView;
        View fifthStringSuccessSetUpView = view.findViewById(R.id.fifthStringSuccessSetUpView);
        if (fifthStringSuccessSetUpView != null) {
            id = R.id.firstStringSuccessSetUpView;
            View firstStringSuccessSetUpView = view.findViewById(R.id.firstStringSuccessSetUpView);
            if (firstStringSuccessSetUpView != null) {
                id = R.id.fourthStringSuccessSetUpView;
                View fourthStringSuccessSetUpView = view.findViewById(R.id.fourthStringSuccessSetUpView);
                if (fourthStringSuccessSetUpView != null) {
                    id = R.id.generalStringSetUpView;
                    View generalStringSetUpView = view.findViewById(R.id.generalStringSetUpView);
                    if (generalStringSetUpView != null) {
                        id = R.id.guitar_head_image;
                        // Only this lookup is cast, to ImageView; a child with this id of another
                        // type throws ClassCastException rather than the missing-view error.
                        ImageView guitarHeadImage = (ImageView) view.findViewById(R.id.guitar_head_image);
                        if (guitarHeadImage != null) {
                            id = R.id.secondStringSuccessSetUpView;
                            View secondStringSuccessSetUpView = view.findViewById(R.id.secondStringSuccessSetUpView);
                            if (secondStringSuccessSetUpView != null) {
                                id = R.id.sixStringSuccessSetUpView;
                                View sixStringSuccessSetUpView = view.findViewById(R.id.sixStringSuccessSetUpView);
                                if (sixStringSuccessSetUpView != null) {
                                    id = R.id.thirdStringSuccessSetUpView;
                                    View thirdStringSuccessSetUpView = view.findViewById(R.id.thirdStringSuccessSetUpView);
                                    if (thirdStringSuccessSetUpView != null) {
                                        // The headstock image is passed to the constructor, but no
                                        // field keeps it, so callers reach only the seven set-up
                                        // views and the root.
                                        return new GuitarHeadBinding((ConstraintLayout) view, fifthStringSuccessSetUpView, firstStringSuccessSetUpView, fourthStringSuccessSetUpView, generalStringSetUpView, guitarHeadImage, secondStringSuccessSetUpView, sixStringSuccessSetUpView, thirdStringSuccessSetUpView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is always one of the eight R.id values assigned above, so getResourceName receives a
        // defined resource id when it builds the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates detached and attaches afterwards only when attachToParent is true, so bind always
     * receives the layout's root; the attach step needs a non-null viewGroup.
     */
    public static GuitarHeadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.guitar_head_view, viewGroup, false);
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
