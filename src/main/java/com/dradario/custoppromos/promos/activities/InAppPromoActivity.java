/*
 * Shows an in-app promo screen whose close button stays hidden until a timer set from the
 * launching intent runs out. A touch zone of configurable height opens the promo URL in an
 * embedded web view. onCreate reads the intent extras first, then starts the timer and sizes the
 * touch zone and close icon from those values. The timer task's flag decides whether back presses
 * are ignored. The close button and the back key both hide a visible web view first, and only a
 * second press leaves the screen.
 */
package com.dradario.custoppromos.promos.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dradario.custoppromos.R;

import java.util.Timer;
import java.util.TimerTask;

public class InAppPromoActivity extends GraphicsActivity {

    public static final String CLOSE_TIME_KEY = InAppPromoActivity.class.getSimpleName() + ".CloseTime";
    public static final String TOUCH_AREA_KEY = InAppPromoActivity.class.getSimpleName() + ".TouchArea";
    public static final String IS_CLOSE_ICON_FILLED_KEY = InAppPromoActivity.class.getSimpleName() + ".IsCloseIconFilled";
    public static final String CLOSE_ICON_SIZE_KEY = InAppPromoActivity.class.getSimpleName() + ".CloseIconSize";

    /**
     * Delay in seconds before the close button appears; initTimer turns it into milliseconds.
     */
    private double closeTime;
    /**
     * Height of the touch zone in pixels, already converted from the dp extra.
     */
    private int touchArea;
    private boolean isCloseIconFilled = true;
    /**
     * Edge length of the close icon drawable in pixels, not counting the view's padding.
     */
    private int closeIconSize;

    private View touchZone;
    private WebView webView;

    private String url;

    private CloseTimerTask timerTask;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        touchZone = findViewById(R.id.touchZone);
        webView = (WebView) findViewById(R.id.webView);
        // Must run before initTimer and the sizing below, because both read the fields it fills.
        // Otherwise they would use 0 values.
        getExtras();
        initTimer();
        // The layout params are edited in place and set back so the zone's height becomes
        // touchArea. A missing extra gives 0 and a zero-height zone.
        ViewGroup.LayoutParams lp = touchZone.getLayoutParams();
        lp.height = touchArea;
        touchZone.setLayoutParams(lp);
        setupCloseIcon();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending task so it cannot post setCloseButtonVisible after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onTouchZoneClicked(View v) {
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_in_app_promo;
    }

    @Override
    protected void onImageClicked() {
        // Ends the activity through PromoActivity.finishWithResult with the fixed result code
        // 4541.
        finishWithResult(4541);
    }

    @Override
    protected void onCloseButtonClicked() {
        // A first press only hides an open web view. The base close behaviour runs only when the
        // web view is not visible.
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
        } else {
            super.onCloseButtonClicked();
        }
    }

    private void getExtras() {
        closeTime = getIntent().getDoubleExtra(CLOSE_TIME_KEY, 0);
        // The touch area and icon size extras are in dp and are converted here. A missing extra
        // becomes 0 px.
        touchArea = dpToPx(getIntent().getIntExtra(TOUCH_AREA_KEY, 0));
        isCloseIconFilled = getIntent().getBooleanExtra(IS_CLOSE_ICON_FILLED_KEY, true);
        closeIconSize = dpToPx(getIntent().getIntExtra(CLOSE_ICON_SIZE_KEY, 0));
        url = getIntent().getStringExtra(URL_KEY);
    }

    private void initTimer() {
        timer = new Timer();
        timerTask = new CloseTimerTask();
        // Example: closeTime 3.0 gives a delay of 3000 ms. A missing extra (0) makes the task fire
        // almost at once.
        timer.schedule(timerTask, (long) (closeTime * 1000));
    }

    private void setupCloseIcon() {
        ImageView image = (ImageView) findViewById(R.id.buttonClose);
        image.setImageResource(getCloseIconRes());
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        // The padding is added so the drawable itself gets closeIconSize. For example, 24 dp at
        // density 2.0 is 48 px, and with 8 px padding on each side the view is 64 px.
        lp.height = closeIconSize + image.getPaddingTop() + image.getPaddingBottom();
        lp.width = closeIconSize + image.getPaddingRight() + image.getPaddingLeft();
        // The params object was changed in place rather than set again, so a relayout is requested
        // explicitly.
        image.requestLayout();
    }

    private int getCloseIconRes() {
        return isCloseIconFilled ? R.drawable.ic_close_promo_filled : R.drawable.ic_close_promo;
    }

    @Override
    public void onBackPressed() {
        // Back presses do nothing while the timer has not fired. After that, they hide the web
        // view first, like the close button.
        if (!timerTask.isRunning) {
            if (webView.getVisibility() == View.VISIBLE) {
                webView.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        }
    }

    private class CloseTimerTask extends TimerTask {
        private boolean isRunning = true;

        @Override
        public void run() {
            // Cleared on the timer thread before posting. View changes are posted with
            // runOnUiThread because Timer runs its tasks on its own background thread.
            isRunning = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setCloseButtonVisible(true);
                }
            });
        }
    }

    public int dpToPx(int dp) {
        // Uses the system display metrics and truncates the result. For example, 25 dp at density
        // 1.5 gives 37.5, which becomes 37 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
