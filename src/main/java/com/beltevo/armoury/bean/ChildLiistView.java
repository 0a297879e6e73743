/*
 * A ListView that measures to the full height of all its rows instead of being limited by the
 * height its parent offers.
 */
package com.beltevo.armoury.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 *  可以完全展开的 ListView
 */
public class ChildLiistView extends ListView {
    public ChildLiistView(Context context) {
        super(context);
    }

    public ChildLiistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChildLiistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 keeps the size within the 30 bits a MeasureSpec holds, since the
        // top two bits store the mode; with AT_MOST, ListView adds up every row's height rather
        // than clipping to the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
