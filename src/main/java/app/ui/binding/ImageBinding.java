package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import java.util.Objects;

public final class ImageBinding implements f.v.a {
    private ImageBinding(ImageView rootView) {
    }

    /**
     * A null view fails with the message "rootView", and a view that is not an ImageView fails the
     * cast.
     */
    public static ImageBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new ImageBinding((ImageView) view);
    }
}
