/*
 * Base activity for promos: it holds injected dependencies in a BehaviorSubject and finishes with
 * a result Intent whose extras carry an int action code under ACTION_KEY.
 */
package com.dradario.custoppromos.promos.activities;

import rx.subjects.BehaviorSubject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.dradario.custoppromos.promos.PromosDependencies;

import rx.Observable;

public class PromoActivity extends AppCompatActivity {

    public static final String ACTION_KEY = PromoActivity.class.getSimpleName() + ".Result";

    /**
     * A BehaviorSubject replays the latest dependencies to any subscriber that arrives after
     * injectDependencies was called.
     */
    BehaviorSubject<PromosDependencies> mDependencies = BehaviorSubject.create();

    public void injectDependencies(PromosDependencies dependencies) {
        mDependencies.onNext(dependencies);
    }

    protected Observable<PromosDependencies> getDependencies() {
        // asObservable hides the subject, so subclasses can read the dependencies but cannot push
        // new ones.
        return mDependencies.asObservable();
    }

    protected void finishWithResult(int result) {
        Bundle bundle = new Bundle();
        bundle.putInt(ACTION_KEY, result);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The action code always travels with RESULT_OK, and finish() follows immediately.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
