/*
 * Holds the three TextViews of a settlement row, looked up by id once when the row is inflated, so
 * later binds skip findViewById.
 */
package com.beltevo.armoury.adapter;

import android.view.View;
import android.widget.TextView;

import com.beltevo.armoury.R;

class SettlementClear1ViewHolder {
    TextView my1Txt,my2Txt,my3Txt;

    /**
     * 添加实体ViewHolder构造方法
     *
     * @param view
     */
    public SettlementClear1ViewHolder(View view) {
        my1Txt =  view.findViewById(R.id.my1_txt);
        my2Txt = view.findViewById(R.id.my2_txt);
        my3Txt = view.findViewById(R.id.my3_txt);
    }
}
