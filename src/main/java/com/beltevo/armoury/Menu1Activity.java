/*
 * Builds the main two-tab screen: the Vidiogg1Fragment feed and MineFragment, paged by
 * MainViewPagerAdapter with the fragment_tab_main and fragment_tab_mine tab layouts.
 */
package com.beltevo.armoury;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltevo.armoury.adapter.MainViewPagerAdapter;
import com.beltevo.armoury.fragment.MineFragment;
import com.beltevo.armoury.fragment.Vidiogg1Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen of the earlier version: the material feed and "mine" tabs.
 */
public class Menu1Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Reloads the stored token, id and channel into MyURL before the fragments are created, so
        // their requests carry the signed-in user even when this screen opens without passing
        // MyActivity; the returned flag is ignored.
        MyActivity.loadTocken(this);
        ViewPager viewPager = findViewById(R.id.view_pager);
        LinearLayout tabs = findViewById(R.id.tab_container_ly);
        // Fragment order sets page order and must line up with the tab layout array passed below.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(Vidiogg1Fragment.build());
        fragmentList.add(MineFragment.build());
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager(), viewPager, tabs,
                new int[]{R.layout.fragment_tab_main, R.layout.fragment_tab_mine});
        adapter.setFragmentList(fragmentList);
    }
}
