/*
 * Multiplies a TextView's current pixel text size by the ratio, e.g. 20px with 1.5 gives 30px.
 */
package com.dalrolio.chatservice.util;

import android.util.TypedValue;
import android.widget.TextView;

public class ScaleUtil {
    public static void adjustTextSize(TextView textView, float ratio) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * ratio);
    }
}
