/*
 * Binds a tuning list item: a LinearLayout root with two TextViews, tuningChordText and
 * tuningName. inflate creates the item from tuning_mode_list_item and calls bind. bind checks
 * tuningChordText first and then tuningName, throwing a NullPointerException that names whichever
 * is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;

public final class TuningModeItemBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView tuningChordText;
    public final TextView tuningName;

    private TuningModeItemBinding(LinearLayout root, TextView tuningChordText, TextView tuningName) {
        this.root = root;
        this.tuningChordText = tuningChordText;
        this.tuningName = tuningName;
    }

    /**
     * If both TextViews are missing, only tuningChordText is reported, since the second lookup is
     * skipped.
     */
    public static TuningModeItemBinding bind(View rootView) {
        // id of the view being looked up, reported if it is missing
        int id = R.id.tuningChordText;
        TextView tuningChordText = rootView.findViewById(R.id.tuningChordText);
        if (tuningChordText != null) {
            id = R.id.tuningName;
            TextView tuningName = rootView.findViewById(R.id.tuningName);
            if (tuningName != null) {
                return new TuningModeItemBinding((LinearLayout) rootView, tuningChordText, tuningName);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The item is inflated unattached so bind gets its root. When attachToParent is true, the item
     * is then added to viewGroup after its existing children.
     */
    public static TuningModeItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.tuning_mode_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
