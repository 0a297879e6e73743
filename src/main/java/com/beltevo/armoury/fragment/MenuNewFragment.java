/*
 * Drives a three-choice menu. Tapping one of three layouts stores the choice as "1", "2" or "3" in
 * the static MyURL.mybzw, shows only that choice's play image and switches the background to
 * match. Tapping any play image opens GameActivity. Because the field is static, the stored value
 * stays in MyURL after this fragment is gone.
 */
package com.beltevo.armoury.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.beltevo.armoury.R;
import com.beltevo.armoury.bean.MyURL;
import com.beltevo.armoury.newactivity.GameActivity;

public class MenuNewFragment extends Fragment {
    private RelativeLayout myLayout1,myLayout2,myLayout3;
    private ImageView myImg1,myImg2,myImg3;
    private LinearLayout menu_bg_layout;

    private String TAG="MenuFragment";

    public static MenuNewFragment build() {
        return new MenuNewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_newmenu, null, true);
        initm(view);
        return view;
    }

    private void initm(View view){
        myLayout1 = view.findViewById(R.id.layout1);
        myLayout2 = view.findViewById(R.id.layout2);
        myLayout3 = view.findViewById(R.id.layout3);
        menu_bg_layout=view.findViewById(R.id.menu_bg_layout);
        myImg1 = view.findViewById(R.id.play1_img);
        myImg2 = view.findViewById(R.id.play2_img);
        myImg3 = view.findViewById(R.id.play3_img);
        myLayout1.setOnClickListener(layout1OnclickListener);
        myLayout2.setOnClickListener(layout2OnclickListener);
        myLayout3.setOnClickListener(layout3OnclickListener);
        myImg1.setOnClickListener(btnOnclickListener);
        myImg2.setOnClickListener(btnOnclickListener);
        myImg3.setOnClickListener(btnOnclickListener);

    }

    /**
     * Hides all three play images, so each layout listener can then show exactly one.
     */
    private void goneV(){
        myImg1.setVisibility(View.GONE);
        myImg2.setVisibility(View.GONE);
        myImg3.setVisibility(View.GONE);
    }

    /**
     * Choice 1 sets the value "1", the first image and the first background. The other two
     * listeners follow the same pattern with their own value, image and background.
     */
    private View.OnClickListener layout1OnclickListener = (v)->{
        MyURL.mybzw="1";
        goneV();
        myImg1.setVisibility(View.VISIBLE);
        menu_bg_layout.setBackgroundResource(R.drawable.menu_bg1);
    };
    private View.OnClickListener layout2OnclickListener = (v)->{
        MyURL.mybzw="2";
        goneV();
        myImg2.setVisibility(View.VISIBLE);
        menu_bg_layout.setBackgroundResource(R.drawable.menu_bg2);
    };
    private View.OnClickListener layout3OnclickListener = (v)->{
        MyURL.mybzw="3";
        goneV();
        myImg3.setVisibility(View.VISIBLE);
        menu_bg_layout.setBackgroundResource(R.drawable.menu_bg3);
    };

    /**
     * All three images share this listener, so the game opens the same way whichever one is
     * tapped. The choice is passed only through MyURL.mybzw, not through the Intent.
     */
    private View.OnClickListener btnOnclickListener = (v)->{
        Intent intent = new Intent(getContext(), GameActivity.class);
        startActivity(intent);
    };

}
