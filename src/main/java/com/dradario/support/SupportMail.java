/*
 * Entry point for opening a support email. Companion.send starts a SupportMailTask that gathers
 * device and app details off the main thread. When the task finishes, ChooserStarter builds the
 * intent with EmailIntentBuilder and launches a chooser from the activity.
 */
package com.dradario.support;

import android.app.Activity;

import com.dradario.support.email.EmailParams;
import com.dradario.support.email.SupportMailTask;
import com.dradario.support.email.UserParams;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SupportMail {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public final void send(Activity activity, EmailParams emailParams, UserParams userParams) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(emailParams, "emailParams");
            Intrinsics.checkNotNullParameter(userParams, "userParams");

            // Only this weak reference reaches the callback, so the activity can be collected
            // while the task runs.
            WeakReference activityRef = new WeakReference(activity);
            EmailIntentBuilder intentBuilder = EmailIntentBuilder.INSTANCE;

            // A new task is created for each call, because an AsyncTask can execute only once.
            new SupportMailTask(activity).send(emailParams, userParams, new ChooserStarter(intentBuilder, activityRef));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
