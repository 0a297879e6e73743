/*
 * Holds the same three views as ViewHolderVoid (player, title and date), looked up once per
 * inflated row for Video1Adapter.
 */
package com.beltevo.armoury.adapter;

import android.view.View;
import android.widget.TextView;

import com.beltevo.armoury.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

class ViewHolderVoid1 {
    JCVideoPlayerStandard player;
    TextView titleTxt,videoDataTxt;

    public ViewHolderVoid1(View view) {
        player = view.findViewById(R.id.player_list_video);
        titleTxt =  view.findViewById(R.id.video_title_txt);
        videoDataTxt = view.findViewById(R.id.video_data_txt);
    }
}
