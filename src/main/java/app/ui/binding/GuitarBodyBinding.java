/*
 * Binds a guitar body drawing whose root is a ConstraintLayout. bind checks for thirteen
 * ImageViews by id: one plain and one selected image for each of six strings, plus the body image.
 * It keeps the twelve string images as public fields. inflate creates the view from
 * guitar_body_view and routes it through bind, so both entry points apply the same presence
 * checks. A missing child surfaces as a NullPointerException naming the first absent id in lookup
 * order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;

public final class GuitarBodyBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Each string has a pair of fields, the plain image and its Selected counterpart. Both come
     * from the same bound layout and are fixed once bind returns.
     */
    public final ImageView fifthString;
    public final ImageView fifthStringSelected;
    public final ImageView firstString;
    public final ImageView firstStringSelected;
    public final ImageView fourthString;
    public final ImageView fourthStringSelected;
    public final ImageView secondString;
    public final ImageView secondStringSelected;
    public final ImageView sixthString;
    public final ImageView sixthStringSelected;
    public final ImageView thirdString;
    public final ImageView thirdStringSelected;

    /**
     * Takes guitarBody as part of the argument list from bind, but the fields keep only the root
     * and the twelve string images.
     */
    private GuitarBodyBinding(ConstraintLayout rootView, ImageView fifthString, ImageView fifthStringSelected, ImageView firstString, ImageView firstStringSelected, ImageView fourthString, ImageView fourthStringSelected, ImageView guitarBody, ImageView secondString, ImageView secondStringSelected, ImageView sixthString, ImageView sixthStringSelected, ImageView thirdString, ImageView thirdStringSelected) {
        this.rootView = rootView;
        this.fifthString = fifthString;
        this.fifthStringSelected = fifthStringSelected;
        this.firstString = firstString;
        this.firstStringSelected = firstStringSelected;
        this.fourthString = fourthString;
        this.fourthStringSelected = fourthStringSelected;
        this.secondString = secondString;
        this.secondStringSelected = secondStringSelected;
        this.sixthString = sixthString;
        this.sixthStringSelected = sixthStringSelected;
        this.thirdString = thirdString;
        this.thirdStringSelected = thirdStringSelected;
    }

    /**
     * Lookups run in alphabetical order of the ids, each nested in the previous one's null check,
     * so only the first missing view is reported. For example, if secondString and thirdString are
     * both missing, the search stops at secondString with id set to R.id.secondString, and
     * thirdString is never searched.
     */
    public static GuitarBodyBinding bind(View view) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.fifthString;
        ImageView fifthString = (ImageView) view.findViewById(R.id.fifthString);
        if (fifthString != null) {
            id = R.id.fifthStringSelected;
            ImageView fifthStringSelected = (ImageView) view.findViewById(R.id.fifthStringSelected);
            if (fifthStringSelected != null) {
                id = R.id.firstString;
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
                                id = R.id.guitar_body;
                                // The body image is required like the strings: if it is absent,
                                // bind throws even when every string image is present.
                                ImageView guitarBody = (ImageView) view.findViewById(R.id.guitar_body);
                                if (guitarBody != null) {
                                    id = R.id.secondString;
                                    ImageView secondString = (ImageView) view.findViewById(R.id.secondString);
                                    if (secondString != null) {
                                        id = R.id.secondStringSelected;
                                        ImageView secondStringSelected = (ImageView) view.findViewById(R.id.secondStringSelected);
                                        if (secondStringSelected != null) {
                                            id = R.id.sixthString;
                                            ImageView sixthString = (ImageView) view.findViewById(R.id.sixthString);
                                            if (sixthString != null) {
                                                id = R.id.sixthStringSelected;
                                                ImageView sixthStringSelected = (ImageView) view.findViewById(R.id.sixthStringSelected);
                                                if (sixthStringSelected != null) {
                                                    id = R.id.thirdString;
                                                    ImageView thirdString = (ImageView) view.findViewById(R.id.thirdString);
                                                    if (thirdString != null) {
                                                        id = R.id.thirdStringSelected;
                                                        ImageView thirdStringSelected = (ImageView) view.findViewById(R.id.thirdStringSelected);
                                                        if (thirdStringSelected != null) {
                                                            // Reached only after all thirteen lookups succeed.
                                                            // The root is cast to ConstraintLayout here, so a
                                                            // root of another type fails with ClassCastException
                                                            // instead of the missing-view error.
                                                            return new GuitarBodyBinding((ConstraintLayout) view, fifthString, fifthStringSelected, firstString, firstStringSelected, fourthString, fourthStringSelected, guitarBody, secondString, secondStringSelected, sixthString, sixthStringSelected, thirdString, thirdStringSelected);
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
                }
            }
        }
        // id holds the last value assigned before the failed lookup, and getResourceName converts
        // it to the resource name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToRoot false so the returned View is the layout's own root rather than
     * viewGroup, which is what bind needs for its cast. Attaching, when requested, is done
     * afterwards with addView.
     */
    public static GuitarBodyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.guitar_body_view, viewGroup, false);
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
