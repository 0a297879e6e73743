/*
 * Shows the quiz result screen, picking one of two backgrounds from the score that GameActivity
 * passes as the string extra "myfs".
 */
package com.beltevo.armoury.newactivity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.beltevo.armoury.R;

public class JieGuoActivity  extends AppCompatActivity {
    private RelativeLayout game_bg_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jg);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        String myfs = getIntent().getStringExtra("myfs");
        // parseInt throws if the extra is absent or not a number. The pass mark is strictly above
        // 5, so a score of 6 to 9 shows jg_t and 0 to 5 shows jg_w.
        int myfsi = Integer.parseInt(myfs);
        game_bg_layout = findViewById(R.id.game_bg_layout);
        if (myfsi > 5) {// 及格
            game_bg_layout.setBackgroundResource(R.drawable.jg_t);
        }else {
            game_bg_layout.setBackgroundResource(R.drawable.jg_w);
        }
    }
}
