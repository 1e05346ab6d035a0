/*
 * Puts a drawable resource above a TextView's text at the drawable's intrinsic size. Any left,
 * right or bottom compound drawable is cleared.
 */
package com.video.meng.guo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Compound drawable helper.
 */
public class ImageUtil {
    public static void setDrawableTop(Context context, TextView textView, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
