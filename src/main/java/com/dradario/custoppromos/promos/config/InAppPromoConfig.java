/*
 * Image promo config that adds the in-app screen's timing and layout settings. Each getter reads
 * its key from the original JSON on every call and falls back to a fixed default.
 */
package com.dradario.custoppromos.promos.config;

import com.dradario.custoppromos.CounterFactory;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class InAppPromoConfig extends GraphicsPromoConfig {

    private static final String CLOSE_TIME_KEY = "close_time";
    private static final String TOUCH_AREA_KEY = "touch_area_size";
    private static final String IS_CLOSE_ICON_FILLED_KEY = "is_close_icon_filled";
    private static final String CLOSE_ICON_SIZE_KEY = "close_icon_size";

    /**
     * In seconds; a config without close_time gets 3.0.
     */
    private static final double DEFAULT_CLOSE_TIME = 3.0;
    /**
     * Values are in dp, like the sizes the in-app activity converts to pixels.
     */
    private static final int DEFAULT_TOUCH_AREA = 30;
    private static final boolean DEFAULT_IS_CLOSE_ICON_FILLED = true;
    private static final int DEFAULT_CLOSE_ICON_SIZE = 24;

    protected InAppPromoConfig(JSONObject json, CounterFactory factory) {
        super(json, factory);
    }

    public static InAppPromoConfig createConfig(JSONObject json, CounterFactory factory, PackageFilter filter) {
        // As in GraphicsPromoConfig, only the first filter passed is kept in the shared static
        // field.
        if (sFilter == null) {
            sFilter = new WeakReference<>(filter);
        }
        return new InAppPromoConfig(json, factory);
    }

    @Override
    public List<String> getAllImageUrls() {
        return super.getAllImageUrls();
    }

    @Override
    public String getImageUrl() {
        return super.getImageUrl();
    }

    public double getCloseTime() {
        // optDouble also returns the default when the stored value cannot be read as a number.
        return getOriginalObject().optDouble(CLOSE_TIME_KEY, DEFAULT_CLOSE_TIME);
    }

    public int getTouchArea() {
        return getOriginalObject().optInt(TOUCH_AREA_KEY, DEFAULT_TOUCH_AREA);
    }

    public boolean isCloseIconFilled() {
        return getOriginalObject().optBoolean(IS_CLOSE_ICON_FILLED_KEY, DEFAULT_IS_CLOSE_ICON_FILLED);
    }

    public int getCloseIconSize() {
        // Example: a config without close_icon_size gets 24.
        return getOriginalObject().optInt(CLOSE_ICON_SIZE_KEY, DEFAULT_CLOSE_ICON_SIZE);
    }
}
