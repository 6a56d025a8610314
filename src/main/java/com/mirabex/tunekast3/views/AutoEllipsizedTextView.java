/*
 * Only the XML-inflation constructor exists. The single-line and end-ellipsis settings are applied
 * after super, so they win over the same attributes in the layout.
 */
package com.mirabex.tunekast3.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text that ends in an ellipsis when it does not fit.
 */
public class AutoEllipsizedTextView extends TextView {

    public AutoEllipsizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
