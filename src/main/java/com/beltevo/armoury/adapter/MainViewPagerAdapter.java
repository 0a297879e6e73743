package com.beltevo.armoury.adapter;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

/**
 * Only forwards its arguments. All paging and tab indicator behaviour comes from
 * BaseViewPagerAdapter.
 */
public class MainViewPagerAdapter extends BaseViewPagerAdapter {

    /**
     * @param fm            This is FragmentManager
     * @param viewPager     This is ViewPager in MainActivity
     * @param tabsBar       This is indicator View
     * @param fragmentArray This is Fragment IDArray
     */
    public MainViewPagerAdapter(FragmentManager fm, ViewPager viewPager, LinearLayout tabsBar, int[] fragmentArray) {
        super(fm, viewPager, tabsBar, fragmentArray);
    }

}
