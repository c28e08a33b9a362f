/*
 * Base for modal dialog fragments that styles the dialog window, blocks dismissal by back press or
 * outside tap, and leaves the content view to a subclass's createDialogView. A DialogListener can
 * be set with setListener for subclasses to read through getListener; this class only stores it.
 * On each resume the host activity's system UI is hidden again, and showIn adds the dialog to the
 * activity's support fragment manager.
 */
package com.dradario.guitartuner.mvp;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dradario.guitartuner.coroutines.ViewExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseDialogFragment extends DialogFragment {
    public static final BaseDialogFragment.Companion Companion = new BaseDialogFragment.Companion(null);
    private DialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Transparent, title-less window with a dark dim behind it.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.requestFeature(1);
                // Darkens the content behind the dialog to 85 percent, where 0 means no dimming
                // and 1 full black.
                window.setDimAmount(0.85F);
            }
        }

        // Not cancelable, so neither back press nor a touch outside dismisses the dialog;
        // subclasses must close it themselves.
        this.setCancelable(false);
        View view = this.createDialogView(inflater, container);
        return view;
    }

    public abstract View createDialogView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Repeated on every resume, so the system bars are hidden again whenever the dialog
            // returns to the foreground, and skipped while detached.
            ViewExtensionsKt.hideSystemUi(activity);
        }

    }

    public final DialogListener getListener() {
        return this.listener;
    }

    public final void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void showIn(FragmentActivity activity) {
        // The tag is the runtime subclass's simple name, so each dialog type is registered under
        // its own class name in the fragment manager.
        this.show(activity.getSupportFragmentManager(), this.getClass().getSimpleName());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public interface DialogListener {
        void onNegativeClicked(Dialog dialog);

        void onPositiveClicked(Dialog dialog);
    }
}
