/*
 * A span that forces one given typeface onto its text, both when drawing and when measuring, so
 * the measured width matches the drawn glyphs. Bold or italic carried by the paint's earlier
 * typeface but missing from the new one is faked on the paint.
 */
package com.dradario.base_android.util.dialogs;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    private static void applyTypeface(TextPaint ds, Typeface newType) {
        int oldStyle;

        Typeface oldType = ds.getTypeface();
        if (oldType == null) {
            // A paint with no typeface counts as normal style, so nothing gets faked.
            oldStyle = 0;
        } else {
            oldStyle = oldType.getStyle();
        }
        // styles the old typeface had but the new one lacks are simulated
        int fake = oldStyle & ~newType.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            ds.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to imitate italic.
            ds.setTextSkewX(-0.25f);
        }

        ds.setTypeface(newType);
    }

}
