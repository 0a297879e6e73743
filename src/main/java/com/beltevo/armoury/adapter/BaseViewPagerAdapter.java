/*
 * Pairs a ViewPager with a row of tab views. The constructor inflates one tab per layout id into
 * the bar, with equal width and a fixed height, and makes a tap select that tab's page. A
 * page-change listener calls updateTabViewUI, so the selected flag follows swipes too.
 * setFragmentList must be called afterwards: it installs the pages, attaches this adapter and
 * paints the current tab.
 */
package com.beltevo.armoury.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list of fragments and keeps a tab bar in step: one tab view per layout id is inflated
 * into the bar, a tap on a tab selects its page, and every page change repaints the tabs.
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Protected so subclasses can repaint their tabs in updateTabViewUI; index i holds the tab of
     * page i.
     */
    protected List<View> mTabViews = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private final ViewPager mViewPager;

    public BaseViewPagerAdapter(FragmentManager fm, ViewPager viewPager, LinearLayout tabsBar, int[] tabLayoutIds) {
        // Only the visible fragment reaches RESUMED; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager = viewPager;
        // Converts dp to pixels: the default 50 dp at a density of 3.0 gives tabs 150 px tall.
        float density = tabsBar.getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabLayoutIds.length; i++) {
            View tab = LayoutInflater.from(tabsBar.getContext()).inflate(tabLayoutIds[i], tabsBar, false);
            // Copied into a final local so each click lambda keeps its own index.
            final int position = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            // Width 0 with weight 1 shares the bar equally, so three tabs take one third each.
            tabsBar.addView(tab, new LinearLayout.LayoutParams(0, (int) (getTabViewHeightDp() * density), 1));
            mTabViews.add(tab);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabViewUI(position);
            }
        });
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        mFragmentList = fragmentList;
        // Attaching the adapter here rather than in the constructor means the pager has no pages
        // until the list is set.
        mViewPager.setAdapter(this);
        // onPageSelected does not fire for the initial page, so the first selection is painted by
        // hand.
        updateTabViewUI(mViewPager.getCurrentItem());
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Read from the constructor, so an override runs before the subclass's own fields are set and
     * should return a constant.
     */
    protected int getTabViewHeightDp() {
        return 50;
    }

    /**
     * Marks the selected tab; subclasses repaint their tabs here.
     */
    public void updateTabViewUI(int selectedPosition) {
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).setSelected(i == selectedPosition);
        }
    }
}
