/*
 * Callback that SupportMail passes to SupportMailTask. It builds the mail intent from the gathered
 * parameters, wraps it in a system chooser and starts it from the activity, but only if that
 * activity has not been garbage collected.
 */
package com.dradario.support;

import android.app.Activity;
import android.content.Intent;

import com.dradario.support.email.SupportMailParams;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ChooserStarter extends Lambda implements Function1 {

    final Function1 intentBuilder;
    /**
     * Weak reference, so a pending background task does not keep the activity alive; if it has
     * been collected, start does nothing.
     */
    final WeakReference activityRef;

    public final void start(SupportMailParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // The chooser is given an empty title.
        Intent intent = Intent.createChooser((Intent) this.intentBuilder.invoke(params), "");
        Activity activity = (Activity) this.activityRef.get();
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    ChooserStarter(Function1 intentBuilder, WeakReference activityRef) {
        super(1);
        this.intentBuilder = intentBuilder;
        this.activityRef = activityRef;
    }

    @Override
    public Object invoke(Object p1) {
        this.start((SupportMailParams) p1);
        return Unit.INSTANCE;
    }
}
