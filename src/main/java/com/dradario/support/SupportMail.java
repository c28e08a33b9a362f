package com.dradario.support;

import android.app.Activity;

import com.dradario.support.email.EmailParams;
import com.dradario.support.email.SupportMailTask;
import com.dradario.support.email.UserParams;

import java.lang.ref.WeakReference;

import kotlin.h0.d.j_2;
import kotlin.h0.d.r;

public final class SupportMail {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public final void send(Activity activity, EmailParams emailParams, UserParams userParams) {
            r.f(activity, "activity");
            r.f(emailParams, "emailParams");
            r.f(userParams, "userParams");

            // The task and the callback both hold the activity weakly; if it is gone when the task
            // finishes, no chooser starts.
            WeakReference activityRef = new WeakReference(activity);
            EmailIntentBuilder intentBuilder = EmailIntentBuilder.INSTANCE;

            // Gathering runs in the background; the chooser is started from the result callback.
            new SupportMailTask(activity).send(emailParams, userParams, new ChooserStarter(intentBuilder, activityRef));
        }

        public Companion(j_2 marker) {
            this();
        }
    }
}
