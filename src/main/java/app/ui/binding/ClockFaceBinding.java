/*
 * Finds the clock-face views (arrow, dial background, auto-mode switch and the two text labels)
 * inside a root ConstraintLayout and exposes them as public fields. inflate builds
 * R.layout.clock_face_view and passes it to bind. bind throws before any binding exists if a
 * required view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;

public final class ClockFaceBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final View arrowImage;
    public final SwitchCompat autoModeSwitcher;
    public final View dialBackground;
    public final TextView stringAndChordName;
    public final TextView tuningName;

    private ClockFaceBinding(ConstraintLayout rootLayout, View arrowImage,
            SwitchCompat autoModeSwitcher, View dialBackground,
            TextView stringAndChordName, ConstraintLayout layout,
            TextView tuningName) {
        this.rootLayout = rootLayout;
        this.arrowImage = arrowImage;
        this.autoModeSwitcher = autoModeSwitcher;
        this.dialBackground = dialBackground;
        this.stringAndChordName = stringAndChordName;
        this.tuningName = tuningName;
    }

    /**
     * Each lookup is nested under the previous one, so the first missing id in this order stops
     * the search. i holds that id so the NullPointerException message names it; for example, the
     * tuningName id is named when every other view is present.
     */
    public static ClockFaceBinding bind(View view) {
        int i = R.id.arrowImage;
        View arrowImage = view.findViewById(R.id.arrowImage);
        if (arrowImage != null) {
            i = R.id.autoModeSwitcher;
            SwitchCompat autoModeSwitcher = (SwitchCompat) view.findViewById(R.id.autoModeSwitcher);
            if (autoModeSwitcher != null) {
                i = R.id.dial_background;
                View dialBackground = view.findViewById(R.id.dial_background);
                if (dialBackground != null) {
                    i = R.id.stringAndChordName;
                    TextView stringAndChordName = (TextView) view.findViewById(R.id.stringAndChordName);
                    if (stringAndChordName != null) {
                        // The same root is cast here and later passed again as the root argument.
                        // A root that is not a ConstraintLayout fails at this cast with
                        // ClassCastException, before tuningName is looked up.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        i = R.id.tuningName;
                        TextView tuningName = (TextView) view.findViewById(R.id.tuningName);
                        if (tuningName != null) {
                            return new ClockFaceBinding((ConstraintLayout) view, arrowImage, autoModeSwitcher,
                                    dialBackground, stringAndChordName, constraintLayout,
                                    tuningName);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ClockFaceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is never inflated straight into parent. When attachToParent is true it is added
        // afterwards, so bind always receives the inflated root rather than parent.
        View inflate = inflater.inflate(R.layout.clock_face_view, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
