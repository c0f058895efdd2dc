/*
 * Supplies a shared Drawable that paints nothing: draw and the alpha and color-filter setters are
 * empty, and a() returns the single static instance.
 */
package com.google.android.gms.internal.base;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public final class zag extends Drawable {
    public static final zag zant = new zag();
    public static final zah zanu = new zah(null);

    public final void draw(Canvas canvas) {
    }

    public final ConstantState getConstantState() {
        return zanu;
    }

    public final int getOpacity() {
        // -2 is PixelFormat.TRANSLUCENT, so callers treat the drawable as possibly transparent.
        return -2;
    }

    public final void setAlpha(int i) {
    }

    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public static zag a() {
        return zant;
    }
}
