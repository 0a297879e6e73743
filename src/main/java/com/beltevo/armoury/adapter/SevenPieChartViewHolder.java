/*
 * Caches the five TextViews of a per-day income row, from notes through the action cell, so
 * getView sets them without repeated findViewById lookups.
 */
package com.beltevo.armoury.adapter;

import android.view.View;
import android.widget.TextView;

import com.beltevo.armoury.R;

class SevenPieChartViewHolder {
    TextView my1Txt,my2Txt,my3Txt,my4Txt,my5Txt;

    /**
     * 添加实体ViewHolder构造方法
     *
     * @param view
     */
    public SevenPieChartViewHolder(View view) {
        my1Txt =  view.findViewById(R.id.my1_txt);
        my2Txt = view.findViewById(R.id.my2_txt);
        my3Txt = view.findViewById(R.id.my3_txt);
        my4Txt = view.findViewById(R.id.my4_txt);
        my5Txt = view.findViewById(R.id.my5_txt);
    }
}
