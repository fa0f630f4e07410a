/*
 * A ProgressBar that adds nothing; its only constructor is the (Context, AttributeSet) form that
 * layout inflation calls.
 */
package com.dorraro.oreo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class Loader extends ProgressBar {
    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
