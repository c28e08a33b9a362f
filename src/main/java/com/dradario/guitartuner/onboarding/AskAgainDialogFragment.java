/*
 * Shows a yes/no dialog whose layout is inflated once in onCreate and returned by
 * createDialogView, so onCreate must run before the view is requested. Each button tells the base
 * class listener, if one is set, through the positive or negative callback and then dismisses the
 * dialog. A click that arrives when no dialog exists does nothing.
 */
package com.dradario.guitartuner.onboarding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.AskAgainDialogBinding;

import com.dradario.guitartuner.mvp.BaseDialogFragment;

public class AskAgainDialogFragment extends BaseDialogFragment {

    private AskAgainDialogBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AskAgainDialogBinding.inflate(LayoutInflater.from(requireContext()));
    }

    @Override
    public View createDialogView(LayoutInflater inflater, ViewGroup container) {
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = getDialog();
                if (dialog != null) {
                    BaseDialogFragment.DialogListener listener = getListener();
                    if (listener != null) {
                        // The listener is told before dismiss, so it still gets the live dialog.
                        // With no listener set, the dialog simply closes.
                        listener.onNegativeClicked(dialog);
                    }
                    dialog.dismiss();
                }
            }
        });

        binding.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = getDialog();
                if (dialog != null) {
                    BaseDialogFragment.DialogListener listener = getListener();
                    if (listener != null) {
                        listener.onPositiveClicked(dialog);
                    }
                    // This runs whether or not a listener exists, so a yes tap always closes the
                    // dialog.
                    dialog.dismiss();
                }
            }
        });
    }
}
