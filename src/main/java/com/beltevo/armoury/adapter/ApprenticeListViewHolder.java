/*
 * Caches the three text views of an apprentice row, so ApprenticeListAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.beltevo.armoury.adapter;

import android.view.View;
import android.widget.TextView;

import com.beltevo.armoury.R;

class ApprenticeListViewHolder {
    TextView my1Txt;
    TextView my2Txt;
    TextView my3Txt;

    public ApprenticeListViewHolder(View view) {
        my1Txt = view.findViewById(R.id.apprenticeist1_txt);
        my2Txt = view.findViewById(R.id.apprenticeist2_txt);
        my3Txt = view.findViewById(R.id.apprenticeist3_txt);
    }
}
