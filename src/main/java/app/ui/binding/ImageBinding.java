/*
 * Wraps a view that is itself an ImageView, with no child lookups. bind rejects null with a
 * NullPointerException carrying the message rootView, then casts, so a root that is not an
 * ImageView throws ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ImageBinding implements ViewBinding {
    private final ImageView rootView;

    private ImageBinding(ImageView rootView) {
        this.rootView = rootView;
    }

    public static ImageBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new ImageBinding((ImageView) view);
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }
}
