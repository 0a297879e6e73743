/*
 * Styles the tab strip of a ViewPager for BaseViewPagerAdapter, which holds the tab views in
 * mTabViews. On a selection change, updateTabViewUI recolours every tab so that only the selected
 * one shows blue.
 */
package com.beltevo.armoury.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.beltevo.armoury.R;

public class TabSubViewPagerAdapter extends BaseViewPagerAdapter {


    public TabSubViewPagerAdapter(FragmentManager fm, ViewPager layoutViewPager, LinearLayout layoutTabs, int[] tabLayoutIds) {
        super(fm,layoutViewPager,layoutTabs,tabLayoutIds);
    }

    @Override
    protected int getTabViewHeightDp() {
        // Height value that the base class asks for through this hook.
        return 30;
    }

    @Override
    public void updateTabViewUI(int selectedPosition) {
        for (int i = 0; i < mTabViews.size(); i++) {
            View tabView = mTabViews.get(i);
            TextView textView = tabView.findViewById(R.id.tab_title);
            View line = tabView.findViewById(R.id.line);
            // The selected tab gets a blue title and underline; the rest get grey text and a white
            // line, so a position outside the list leaves no tab highlighted.
            if (i == selectedPosition) {
                textView.setTextColor(textView.getResources().getColor(R.color.colorBlue));
                line.setBackgroundColor(line.getResources().getColor(R.color.colorBlue));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.colorGrey));
                line.setBackgroundColor(line.getResources().getColor(R.color.white));
            }
        }
    }
}
