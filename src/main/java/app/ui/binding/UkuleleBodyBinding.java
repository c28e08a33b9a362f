/*
 * Binds a ukulele body drawing whose root is a ConstraintLayout. bind requires nine ImageViews: a
 * plain and a selected image for each of four strings, plus the body image. It keeps the eight
 * string images as public fields. inflate builds the view from ukulele_body_view and routes it
 * through bind, so either entry point ends in the same checks and the same NullPointerException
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

public final class UkuleleBodyBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Fields come in pairs per string, the plain image followed by its Selected image, and are
     * fixed for the binding's life.
     */
    public final ImageView firstString;
    public final ImageView firstStringSelected;
    public final ImageView fourthString;
    public final ImageView fourthStringSelected;
    public final ImageView secondString;
    public final ImageView secondStringSelected;
    public final ImageView thirdString;
    public final ImageView thirdStringSelected;

    private UkuleleBodyBinding(ConstraintLayout rootView, ImageView firstString, ImageView firstStringSelected, ImageView fourthString, ImageView fourthStringSelected, ImageView secondString, ImageView secondStringSelected, ImageView thirdString, ImageView thirdStringSelected, ImageView ukuleleBody) {
        this.rootView = rootView;
        this.firstString = firstString;
        this.firstStringSelected = firstStringSelected;
        this.fourthString = fourthString;
        this.fourthStringSelected = fourthStringSelected;
        this.secondString = secondString;
        this.secondStringSelected = secondStringSelected;
        this.thirdString = thirdString;
        this.thirdStringSelected = thirdStringSelected;
    }

    /**
     * Lookups run in alphabetical order of the ids, with ukulele_body last. For example, a layout
     * lacking only ukulele_body passes the eight string lookups and then throws with id set to
     * R.id.ukulele_body.
     */
    public static UkuleleBodyBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.firstString;
        ImageView firstString = (ImageView) view.findViewById(R.id.firstString);
        if (firstString != null) {
            id = R.id.firstStringSelected;
            ImageView firstStringSelected = (ImageView) view.findViewById(R.id.firstStringSelected);
            if (firstStringSelected != null) {
                id = R.id.fourthString;
                ImageView fourthString = (ImageView) view.findViewById(R.id.fourthString);
                if (fourthString != null) {
                    id = R.id.fourthStringSelected;
                    ImageView fourthStringSelected = (ImageView) view.findViewById(R.id.fourthStringSelected);
                    if (fourthStringSelected != null) {
                        id = R.id.secondString;
                        ImageView secondString = (ImageView) view.findViewById(R.id.secondString);
                        if (secondString != null) {
                            id = R.id.secondStringSelected;
                            ImageView secondStringSelected = (ImageView) view.findViewById(R.id.secondStringSelected);
                            if (secondStringSelected != null) {
                                id = R.id.thirdString;
                                ImageView thirdString = (ImageView) view.findViewById(R.id.thirdString);
                                if (thirdString != null) {
                                    id = R.id.thirdStringSelected;
                                    ImageView thirdStringSelected = (ImageView) view.findViewById(R.id.thirdStringSelected);
                                    if (thirdStringSelected != null) {
                                        id = R.id.ukulele_body;
                                        // The body image must exist for bind to succeed, although
                                        // only the string images are stored.
                                        ImageView ukuleleBody = (ImageView) view.findViewById(R.id.ukulele_body);
                                        if (ukuleleBody != null) {
                                            // The root is cast to ConstraintLayout only after all
                                            // nine lookups succeed; another root type throws
                                            // ClassCastException.
                                            return new UkuleleBodyBinding((ConstraintLayout) view, firstString, firstStringSelected, fourthString, fourthStringSelected, secondString, secondStringSelected, thirdString, thirdStringSelected, ukuleleBody);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the last value set before the failed lookup, so the message names exactly the view
        // that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflating with attachToRoot false returns the layout root for bind's cast; attachToParent
     * then decides whether it is added to viewGroup.
     */
    public static UkuleleBodyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.ukulele_body_view, viewGroup, false);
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
