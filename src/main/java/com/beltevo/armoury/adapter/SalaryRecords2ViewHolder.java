/*
 * Holds the name, income and icon views of one per-app income row, found once when
 * SalaryRecords2Adapter inflates it.
 */
package com.beltevo.armoury.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevo.armoury.R;

class SalaryRecords2ViewHolder {
    TextView my1Txt;
    TextView my2Txt;
    ImageView img1;

    public SalaryRecords2ViewHolder(View view) {
        my1Txt = view.findViewById(R.id.my1_txt);
        my2Txt = view.findViewById(R.id.my2_txt);
        img1 = view.findViewById(R.id.img1);
    }
}
