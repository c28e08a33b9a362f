/*
 * Looks up the views of the ask-again dialog layout and holds its yes and no buttons and its root
 * FrameLayout for callers. inflate and inflateInto build R.layout.dialog_ask_again and hand the
 * result to bind. bind checks that each required child, including the mediator image and
 * description text, exists before it creates the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.dradario.guitar.tuner.R;

public final class AskAgainDialogBinding implements ViewBinding {
    public final Button noButton;
    private final FrameLayout rootLayout;
    public final Button yesButton;

    private AskAgainDialogBinding(FrameLayout rootLayout, Button noButton,
            Button yesButton, ImageView mediatorImage,
            TextView descriptionText) {
        this.rootLayout = rootLayout;
        this.noButton = noButton;
        this.yesButton = yesButton;
    }

    /**
     * view must be the layout's root FrameLayout. The lookups run in a fixed order and i tracks
     * the id being looked up. For example, if btn_no is found but btn_yes is not, the exception
     * names btn_yes by its full resource name.
     */
    public static AskAgainDialogBinding bind(View view) {
        int i = R.id.btn_no;
        Button noButton = (Button) view.findViewById(R.id.btn_no);
        if (noButton != null) {
            i = R.id.btn_yes;
            Button yesButton = (Button) view.findViewById(R.id.btn_yes);
            if (yesButton != null) {
                i = R.id.iv_mediator;
                ImageView mediatorImage = (ImageView) view.findViewById(R.id.iv_mediator);
                if (mediatorImage != null) {
                    i = R.id.tv_description;
                    TextView descriptionText = (TextView) view.findViewById(R.id.tv_description);
                    if (descriptionText != null) {
                        return new AskAgainDialogBinding((FrameLayout) view, noButton, yesButton,
                                mediatorImage, descriptionText);
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static AskAgainDialogBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    public static AskAgainDialogBinding inflateInto(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards keeps the returned
        // object the layout's own root, which bind casts. A non-null parent still supplies the
        // root's layout params.
        View inflate = inflater.inflate(R.layout.dialog_ask_again, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
