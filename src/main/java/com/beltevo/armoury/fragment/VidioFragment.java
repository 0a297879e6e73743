/*
 * Hosts a tabbed pager of seven video list pages. onCreateView inflates the pager and its tab
 * container, builds the seven child fragments and an array of seven tab title layouts, and hands
 * both to TabSubViewPagerAdapter together with the pager and container, which does the wiring.
 * This class keeps no other state.
 */
package com.beltevo.armoury.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltevo.armoury.R;
import com.beltevo.armoury.adapter.TabSubViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VidioFragment extends Fragment {
    private ViewPager                   mViewPager;
    private LinearLayout                mTabContainerLy;
    private TabSubViewPagerAdapter      mTabSubViewPagerAdapter;     //子Fragment，ViewPager适配器


    public static VidioFragment build() {
        return new VidioFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.fragment_vidio, null, true);

        mViewPager = view.findViewById(R.id.view_pager);
        mTabContainerLy = view.findViewById(R.id.tab_container_ly);
        // The fragment list and subLayout are matched by position, so adding or removing a page
        // means changing both at the same index; each holds seven entries here.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(Vidio1Fragment.build());
        fragmentList.add(Vidio2Fragment.build());
        fragmentList.add(Vidio3Fragment.build());
        fragmentList.add(Vidio4Fragment.build());
        fragmentList.add(Vidio5Fragment.build());
        fragmentList.add(Vidio6Fragment.build());
        fragmentList.add(Vidio7Fragment.build());

        //子Fragment tab 布局资源id
        int[] subLayout = new int[] {R.layout.fragment_sub_tab_title, R.layout.fragment_sub_tab_title1,R.layout.fragment_sub_tab_title2,R.layout.fragment_sub_tab_title3,R.layout.fragment_sub_tab_title4,R.layout.fragment_sub_tab_title5,R.layout.fragment_sub_tab_title6};

        // getChildFragmentManager is used because the pages are nested inside this fragment, so
        // they are managed along with it rather than by the activity.
        mTabSubViewPagerAdapter = new TabSubViewPagerAdapter(getChildFragmentManager(), mViewPager, mTabContainerLy, subLayout);
        mTabSubViewPagerAdapter.setFragmentList(fragmentList);


        return view;
    }
}
