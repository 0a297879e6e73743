/*
 * Caches four TextViews of a row by id; the diamond list and the second settlement list both use
 * it, and the latter fills only the first two.
 */
package com.beltevo.armoury.adapter;

import android.view.View;
import android.widget.TextView;

import com.beltevo.armoury.R;

class TodayDiamondViewHolder {
    TextView my1Txt,my2Txt,my3Txt,my4Txt;

    /**
     * 添加实体ViewHolder构造方法
     *
     * @param view
     */
    public TodayDiamondViewHolder(View view) {
        my1Txt =  view.findViewById(R.id.my1_txt);
        my2Txt = view.findViewById(R.id.my2_txt);
        my3Txt = view.findViewById(R.id.my3_txt);
        my4Txt = view.findViewById(R.id.my4_txt);
    }
}
