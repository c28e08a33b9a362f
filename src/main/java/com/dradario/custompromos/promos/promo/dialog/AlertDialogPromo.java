/*
 * Fills an AlertDialog builder for a dialog promo with the config's title, message and the texts
 * of two buttons. The positive button runs the configured promo action and hands it a
 * CloseDialogFunction, so the action decides when the dialog closes through
 * closeDialogWithClickAction. The negative button closes through closeDialogOnCancel. The
 * configured builder is returned to the caller instead of being shown here.
 */
package com.dradario.custompromos.promos.promo.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dradario.custompromos.promos.promo.factory.PromoActionFactory;

import lib.common.promos.config.promo.model.DialogPromoConfig;

public class AlertDialogPromo extends BaseDialogPromo<DialogPromoConfig> {

    public AlertDialogPromo(DialogPromoConfig config, String relatedCampaignId) {
        super(config, relatedCampaignId);
    }

    @Override
    public AlertDialog.Builder createAlertDialog(final Activity activity) {


        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.o(getConfig().getTitle());
        builder.h(getConfig().getMessage());
        builder.d(false);
        {
            final CharSequence string = getConfig().getPositiveButtonText();
            builder.m(string, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // A new action is built from getAction() on every click, so the action is read
                    // at click time.
                    PromoActionFactory.create(getAction()).perform(activity, new CloseDialogFunction(AlertDialogPromo.this));
                }
            });
        }
        {
            final CharSequence string = getConfig().getNegativeButtonText();
            builder.i(string, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    closeDialogOnCancel();
                }
            });
        }


        return builder;
    }
}
