/*
 * Binds a list item whose root is a FrameLayout holding one TextView, noteWithOctaveText. inflate
 * builds the view from item_chromatic_note_with_octave and hands it to bind, which throws a
 * NullPointerException naming the id if the TextView is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;

public final class ChromaticNoteItemBinding implements ViewBinding {
    private final FrameLayout root;
    public final TextView noteWithOctaveText;

    private ChromaticNoteItemBinding(FrameLayout root, TextView noteWithOctaveText) {
        this.root = root;
        this.noteWithOctaveText = noteWithOctaveText;
    }

    public static ChromaticNoteItemBinding bind(View rootView) {
        TextView noteWithOctaveText = rootView.findViewById(R.id.noteWithOctaveText);
        if (noteWithOctaveText != null) {
            return new ChromaticNoteItemBinding((FrameLayout) rootView, noteWithOctaveText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.noteWithOctaveText)));
    }

    /**
     * Inflates without attaching so the returned view is the item root, then adds it to viewGroup
     * only when attachToParent is true; viewGroup must be non-null in that case.
     */
    public static ChromaticNoteItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_chromatic_note_with_octave, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return this.root;
    }
}
