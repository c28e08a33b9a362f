/*
 * Shows a full-screen promo image that Glide loads from the image extra. Tapping it opens the URL
 * extra in a viewer activity, and the close button or the back key dismisses it. Each exit goes
 * through finishWithResult, with 4541 for a tap and 0 otherwise.
 */
package com.dradario.custoppromos.promos.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dradario.custoppromos.R;

/**
 * Full-screen image promo (GraphicsPromo): shows IMAGE_KEY, a tap opens URL_KEY and finishes with
 * the click result (4541), the close button finishes with 0.
 */
public class GraphicsActivity extends PromoActivity {
    /**
     * Keys are prefixed with this class's simple name, as in GraphicsActivity.Image, and
     * subclasses use the same keys.
     */
    public static final String IMAGE_KEY = GraphicsActivity.class.getSimpleName() + ".Image";
    public static final String URL_KEY = GraphicsActivity.class.getSimpleName() + ".Url";
    public static final String DEFAULT_ORIENTATION_KEY = GraphicsActivity.class.getSimpleName() + ".Orientation";
    public static final String PROMO_PARAMS_KEY = GraphicsActivity.class.getSimpleName() + ".PromoParams";

    private static final int RESULT_CLICK = 4541;
    private static final int RESULT_CLOSED = 0;

    private View mCloseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an orientation extra, the current requested orientation is kept.
        setRequestedOrientation(getIntent().getIntExtra(DEFAULT_ORIENTATION_KEY, getRequestedOrientation()));
        setContentView(getLayoutId());
        ImageView image = (ImageView) findViewById(R.id.image);
        String imageUrl = getIntent().getStringExtra(IMAGE_KEY);
        // An empty or missing image URL leaves the view blank, but it still reacts to taps.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onImageClicked(); }
        });
        mCloseButton = findViewById(R.id.buttonClose);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onCloseButtonClicked(); }
        });
    }

    /**
     * A subclass may swap the layout, but the new one must still contain the image and buttonClose
     * ids, or onCreate fails.
     */
    protected int getLayoutId() {
        return R.layout.activity_graphics_promo;
    }

    protected void onImageClicked() {
        String url = getIntent().getStringExtra(URL_KEY);
        // If there is no URL, or no activity can open it, the tap still ends the promo with the
        // click result.
        if (!TextUtils.isEmpty(url)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        finishWithResult(RESULT_CLICK);
    }

    protected void onCloseButtonClicked() {
        finishWithResult(RESULT_CLOSED);
    }

    /**
     * Usable only after onCreate has looked up the button.
     */
    protected void setCloseButtonVisible(boolean visible) {
        mCloseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Back counts as a close, not a click.
     */
    @Override
    public void onBackPressed() {
        finishWithResult(RESULT_CLOSED);
    }
}
