/*
 * Binds the tuning-fork screen layout. bind walks seventeen required child ids under a root
 * ConstraintLayout and builds the binding only when all of them are found. Ten become public
 * fields: the enter-Hz button, the two fork images, frequency text, note and octave pickers and
 * labels, selection guideline and sound switch. The other seven (two spaces, four triangles and
 * the selection square) must exist but are not kept. A missing id ends in a NullPointerException
 * that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;

public final class ForkTunerBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, which getRoot returns.
     */
    private final ConstraintLayout rootLayout;
    public final AppCompatButton enterHzButton;
    public final ImageView forkBlurImage;
    public final ImageView forkImage;
    public final TextView frequencyText;
    public final NumberPicker notePicker;
    public final TextView noteText;
    public final NumberPicker octavePicker;
    public final TextView octaveText;
    public final Guideline selectionCenterGuideline;
    public final SwitchCompat soundSwitcher;

    /**
     * The constructor is private, so an instance comes only from bind after every lookup has
     * succeeded.
     */
    private ForkTunerBinding(ConstraintLayout rootLayout, Space bottomForkSpace,
            AppCompatButton enterHzButton, ImageView forkBlurImage,
            ImageView forkImage, TextView frequencyText,
            ImageView leftParentTriangle, ImageView leftSelectionTriangle,
            NumberPicker notePicker, TextView noteText,
            NumberPicker octavePicker, TextView octaveText,
            ImageView rightParentTriangle, ImageView rightSelectionTriangle,
            Guideline selectionCenterGuideline, ImageView selectionSquare,
            SwitchCompat soundSwitcher, Space topForkSpace) {
        this.rootLayout = rootLayout;
        this.enterHzButton = enterHzButton;
        this.forkBlurImage = forkBlurImage;
        this.forkImage = forkImage;
        this.frequencyText = frequencyText;
        this.notePicker = notePicker;
        this.noteText = noteText;
        this.octavePicker = octavePicker;
        this.octaveText = octaveText;
        this.selectionCenterGuideline = selectionCenterGuideline;
        this.soundSwitcher = soundSwitcher;
    }

    /**
     * view must be the fork-tuner root. findViewById searches it and its descendants, and the cast
     * to ConstraintLayout happens only in the final return, so a wrong root type is detected after
     * all lookups pass.
     */
    public static ForkTunerBinding bind(View view) {
        SwitchCompat soundSwitcher;
        // i always holds the id about to be looked up, so when a lookup returns null, the throw at
        // the end reports exactly that id.
        int i = R.id.bottomForkSpace;
        // This Space is androidx.legacy.widget.Space, so the cast fails with ClassCastException if
        // the layout declares another Space class under this id.
        Space bottomForkSpace = (Space) view.findViewById(R.id.bottomForkSpace);
        if (bottomForkSpace != null) {
            i = R.id.enterHzButton;
            AppCompatButton enterHzButton = (AppCompatButton) view.findViewById(R.id.enterHzButton);
            if (enterHzButton != null) {
                i = R.id.forkBlurImage;
                ImageView forkBlurImage = (ImageView) view.findViewById(R.id.forkBlurImage);
                if (forkBlurImage != null) {
                    i = R.id.forkImage;
                    ImageView forkImage = (ImageView) view.findViewById(R.id.forkImage);
                    if (forkImage != null) {
                        i = R.id.frequencyText;
                        TextView frequencyText = (TextView) view.findViewById(R.id.frequencyText);
                        if (frequencyText != null) {
                            // Example: if every view up to frequencyText exists but
                            // left_parent_triangle is missing, i stays at that id and the message
                            // ends with its resource name, such as
                            // <package>:id/left_parent_triangle.
                            i = R.id.left_parent_triangle;
                            ImageView leftParentTriangle = (ImageView) view.findViewById(R.id.left_parent_triangle);
                            if (leftParentTriangle != null) {
                                i = R.id.left_selection_triangle;
                                ImageView leftSelectionTriangle = (ImageView) view.findViewById(R.id.left_selection_triangle);
                                if (leftSelectionTriangle != null) {
                                    i = R.id.notePicker;
                                    // NumberPicker is the platform widget, so the layout must
                                    // declare android.widget.NumberPicker or a subclass under this
                                    // id for the cast to hold.
                                    NumberPicker notePicker = (NumberPicker) view.findViewById(R.id.notePicker);
                                    if (notePicker != null) {
                                        i = R.id.noteText;
                                        TextView noteText = (TextView) view.findViewById(R.id.noteText);
                                        if (noteText != null) {
                                            i = R.id.octavePicker;
                                            NumberPicker octavePicker = (NumberPicker) view.findViewById(R.id.octavePicker);
                                            if (octavePicker != null) {
                                                i = R.id.octaveText;
                                                TextView octaveText = (TextView) view.findViewById(R.id.octaveText);
                                                if (octaveText != null) {
                                                    i = R.id.right_parent_triangle;
                                                    ImageView rightParentTriangle = (ImageView) view.findViewById(R.id.right_parent_triangle);
                                                    if (rightParentTriangle != null) {
                                                        i = R.id.right_selection_triangle;
                                                        ImageView rightSelectionTriangle = (ImageView) view.findViewById(R.id.right_selection_triangle);
                                                        if (rightSelectionTriangle != null) {
                                                            i = R.id.selectionCenterGuideline;
                                                            Guideline selectionCenterGuideline = (Guideline) view.findViewById(R.id.selectionCenterGuideline);
                                                            if (selectionCenterGuideline != null) {
                                                                i = R.id.selection_square;
                                                                ImageView selectionSquare = (ImageView) view.findViewById(R.id.selection_square);
                                                                if (selectionSquare != null) {
                                                                    i = R.id.soundSwitcher;
                                                                    // The switch is held in switchCompat and copied into
                                                                    // soundSwitcher only once topForkSpace is found;
                                                                    // both names refer to the same widget.
                                                                    SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.soundSwitcher);
                                                                    if (switchCompat != null) {
                                                                        i = R.id.topForkSpace;
                                                                        Space topForkSpace = (Space) view.findViewById(R.id.topForkSpace);
                                                                        if (topForkSpace != null) {
                                                                            soundSwitcher = switchCompat;
                                                                            // The arguments follow the constructor's parameter
                                                                            // order, which matches the lookup order. A view
                                                                            // added to the chain has to be added to this call
                                                                            // and the constructor in the same position.
                                                                            return new ForkTunerBinding(
                                                                                    (ConstraintLayout) view,
                                                                                    bottomForkSpace, enterHzButton, forkBlurImage,
                                                                                    forkImage, frequencyText, leftParentTriangle,
                                                                                    leftSelectionTriangle,
                                                                                    notePicker, noteText, octavePicker,
                                                                                    octaveText, rightParentTriangle,
                                                                                    rightSelectionTriangle,
                                                                                    selectionCenterGuideline, selectionSquare,
                                                                                    soundSwitcher, topForkSpace);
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
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int id in i into
        // a readable name, and the throw happens before any binding is created.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
