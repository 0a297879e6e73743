/*
 * Looks up the my1_txt to my4_txt text views of a rebate row once, so ApprenticeRebateAdapter only
 * has to call setText when it rebinds the row.
 */
package com.beltevo.armoury.adapter;

import android.view.View;
import android.widget.TextView;

import com.beltevo.armoury.R;

class ApprenticeRebateAdapterHolder {
    TextView my1Txt;
    TextView my2Txt;
    TextView my3Txt;
    TextView my4Txt;

    public ApprenticeRebateAdapterHolder(View view) {
        my1Txt = view.findViewById(R.id.my1_txt);
        my2Txt = view.findViewById(R.id.my2_txt);
        my3Txt = view.findViewById(R.id.my3_txt);
        my4Txt = view.findViewById(R.id.my4_txt);
    }
}
