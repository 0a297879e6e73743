/*
 * Caches a two-column row's TextViews by id when the row is inflated, so binding them later needs
 * no view lookup.
 */
package com.beltevo.armoury.adapter;

import android.view.View;
import android.widget.TextView;

import com.beltevo.armoury.R;

class SettlementClear2ViewHolder {
    TextView my1Txt,my2Txt;

    /**
     * 添加实体ViewHolder构造方法
     *
     * @param view
     */
    public SettlementClear2ViewHolder(View view) {
        my1Txt =  view.findViewById(R.id.my1_txt);
        my2Txt = view.findViewById(R.id.my2_txt);
    }
}
