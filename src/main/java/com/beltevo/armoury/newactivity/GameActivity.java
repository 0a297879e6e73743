/*
 * Runs a nine-question, four-option quiz drawn from one of three question banks, chosen by the
 * value of MyURL.mybzw ("1", "2" or "3"). init builds the pool of bank positions with addArr,
 * wires the option and back listeners, and loads the first question. Each option tap goes through
 * torf, which counts the answer, scores it against myDA and calls initQuestion again. initQuestion
 * either draws a random unused entry and splits it into a question and four options, or, once nine
 * answers are counted, hands the score to JieGuoActivity and closes. The counters, indices and
 * myDA are shared between these steps, so indices must exist before initQuestion first runs.
 */
package com.beltevo.armoury.newactivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltevo.armoury.R;
import com.beltevo.armoury.bean.MyURL;
import com.beltevo.armoury.csj.BannerActivity;
import com.beltevo.armoury.newbean.GetInfo;
import com.beltevo.armoury.newbean.MyTK;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends AppCompatActivity {
    private String TAG = "GameActivity";
    private RelativeLayout game_bg_layout;// 背景布局
    private TextView back_txt;
    private TextView game_title_txt;
    private TextView titleTxt;
    private TextView aTxt;
    private TextView bTxt;
    private TextView cTxt;
    private TextView dTxt;

    private LinearLayout option_layout1;
    private LinearLayout option_layout2;
    private LinearLayout option_layout3;
    private LinearLayout option_layout4;

    private int answeredCount = 0;// 已答题数
    private int myfs = 0;// 答对题数
    /**
     * Bank positions not yet asked this round; addArr fills it with 0 to n-1 and initQuestion
     * removes each one it draws, so no entry repeats.
     */
    private List<Integer> indices;

    private String myDA;// 答案
    /**
     * The drawn entry without its first two characters and with every space removed; initQuestion
     * slices the question and the four options out of it.
     */
    private String mystr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置字体不随系统改动而改动
        Resources resources = getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // Done before setContentView so the inflated layout already sees the default
        // configuration.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        setContentView(R.layout.activity_game);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        GetInfo.getTocken(GameActivity.this);
        init();
    }

    /**
     * Looks up the banner_container frame and passes it, this activity and the given id to
     * BannerActivity.Inst().Init; init calls it last, after the first question is shown.
     */
    public void CallBanner(String adid) {
        Log.d(TAG, "CallBanner: " + adid);
        FrameLayout container = findViewById(R.id.banner_container);
        BannerActivity.Inst().Init(this, container, adid);
    }

    // 初始化数据
    private void init() {
        titleTxt = findViewById(R.id.title_txt);
        game_title_txt = findViewById(R.id.game_title_txt);
        aTxt = findViewById(R.id.a_txt);
        bTxt = findViewById(R.id.b_txt);
        cTxt = findViewById(R.id.c_txt);
        dTxt = findViewById(R.id.d_txt);
        back_txt = findViewById(R.id.back_txt);
        option_layout1 = findViewById(R.id.option_layout1);
        option_layout2 = findViewById(R.id.option_layout2);
        option_layout3 = findViewById(R.id.option_layout3);
        option_layout4 = findViewById(R.id.option_layout4);
        game_bg_layout = findViewById(R.id.game_bg_layout);

        // Each bank sets the pool size from its own array length, along with the title and the
        // background.
        if (MyURL.mybzw.equals("1")) {
            // 各题库数量不一样需要对应好题目数量
            addArr(MyTK.myQuestion1.length);
            game_title_txt.setText("防电诈考验");
            game_bg_layout.setBackgroundResource(R.drawable.game_bg1);
        } else if (MyURL.mybzw.equals("2")) {
            addArr(MyTK.myQuestion2.length);
            game_title_txt.setText("民法典测验");
            game_bg_layout.setBackgroundResource(R.drawable.game_bg2);
        } else if (MyURL.mybzw.equals("3")) {
            addArr(MyTK.myQuestion3.length);
            game_title_txt.setText("垃圾分类测试");
            game_bg_layout.setBackgroundResource(R.drawable.game_bg3);
        }


        // Options 1 to 4 map to the letters A to D through four listeners that differ only in the
        // letter passed to torf.
        option_layout1.setOnClickListener(myAOnclickListener);
        option_layout2.setOnClickListener(myBOnclickListener);
        option_layout3.setOnClickListener(myCOnclickListener);
        option_layout4.setOnClickListener(myDOnclickListener);

        back_txt.setOnClickListener(backOnclickListener);
        // Must come after addArr above, since initQuestion draws from indices.
        initQuestion();

        CallBanner("YOUR_BANNER_AD_ID");
    }

    // 初始化题目
    private void initQuestion() {
        // After the ninth answer the result opens and no further question loads.
        if (answeredCount >= 9) {
            Intent intent = new Intent(GameActivity.this, JieGuoActivity.class);
            // The score travels as a string extra and JieGuoActivity reads it back with
            // Integer.parseInt; finish() takes the quiz off the back stack.
            intent.putExtra("myfs", myfs + "");
            startActivity(intent);
            finish();
            return;
        }

        // If a bank has fewer entries than answers still to come, the pool empties, this block is
        // skipped, and the previous question and myDA stay in place.
        if (indices.size() != 0) {
            // Math.random() is below 1, so with 5 entries left the index is 0 to 4.
            int randNum = (int) (indices.size() * Math.random());  // 从剩余题目中随机取一个下标
            int n = indices.get(randNum);
            // randNum is an int, so remove(int) drops the element at that position, not the value
            // n.
            indices.remove(randNum);

            if (MyURL.mybzw.equals("1")) {
                // An entry holds the answer letter, then one skipped character, then the question
                // and options; substring(0,1) takes the letter and DeleString(..., 2) drops the
                // first two characters.
                myDA = MyTK.myQuestion1[n].substring(0, 1);
                mystr = DeleString(MyTK.myQuestion1[n], 2).replace(" ", "");
            } else if (MyURL.mybzw.equals("2")) {
                myDA = MyTK.myQuestion2[n].substring(0, 1);
                mystr = DeleString(MyTK.myQuestion2[n], 2).replace(" ", "");
            } else if (MyURL.mybzw.equals("3")) {
                myDA = MyTK.myQuestion3[n].substring(0, 1);
                mystr = DeleString(MyTK.myQuestion3[n], 2).replace(" ", "");
            }

            Log.e("mystr", myDA);
            Log.e("mystr", mystr);
            Log.e("mystr", mystr.substring(0, mystr.indexOf("A、")));

            // Each marker such as "A、" is two characters long, hence the +2, +4, +6 and +8
            // offsets. For example, mystr "Q?A、xB、yC、zD、w" gives myti "Q?" (length 2), mya =
            // substring(4,5) "x", myb = substring(7,8) "y", myc = substring(10,11) "z" and myd =
            // substring(13) "w".
            String myti = mystr.substring(0, mystr.indexOf("A、"));
            String mya = mystr.substring(myti.length() + 2, mystr.indexOf("B、"));
            String myb = mystr.substring(myti.length() + 4 + mya.length(), mystr.indexOf("C、"));
            String myc = mystr.substring(myti.length() + 6 + mya.length() + myb.length(), mystr.indexOf("D、"));
            String myd = mystr.substring(myti.length() + 8 + mya.length() + myb.length() + myc.length());

            titleTxt.setText(myti);
            aTxt.setText(mya);
            bTxt.setText(myb);
            cTxt.setText(myc);
            dTxt.setText(myd);


        }


    }

    //将字符从某个位置开始截取到最后一位
    public static String DeleString(String srcString, int locat) {
        // locat equal to the length gives an empty string, and a larger locat throws
        // StringIndexOutOfBoundsException.
        return srcString.substring(locat);
    }

    // 一个list数组
    private void addArr(int a) {
        // Replaces any earlier pool with the positions 0 to a-1; for example, a=3 gives [0, 1, 2].
        indices = new ArrayList<>(a);
        for (int i = 0; i < a; i++) {
            indices.add(i);
        }
    }

    /**
     * Returns the bank array matching MyURL.mybzw, or null when the flag is none of "1", "2" or
     * "3".
     */
    private String[] reStr() {
        if (MyURL.mybzw.equals("1")) {
            return MyTK.myQuestion1;
        } else if (MyURL.mybzw.equals("2")) {
            return MyTK.myQuestion2;
        } else if (MyURL.mybzw.equals("3")) {
            return MyTK.myQuestion3;
        }
        return null;

    }


    private View.OnClickListener myAOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            torf("A");
        }
    };

    private View.OnClickListener myBOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            torf("B");
        }
    };

    private View.OnClickListener myCOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            torf("C");
        }
    };

    private View.OnClickListener myDOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            torf("D");
        }
    };

    private void torf(String letter) {
        // Once finish() has run after the ninth answer, further taps return here without counting
        // an answer or opening the result again.
        if (isFinishing()) {
            return;
        }
        answeredCount += 1;
        // Scored only when the tapped letter equals myDA exactly, while answeredCount rises either
        // way, so after nine taps myfs holds 0 to 9.
        if (myDA.equals(letter)) {
            myfs += 1;
        }

        initQuestion();
    }


    private View.OnClickListener backOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Leaves without opening the result; the counters live only in this activity, so the
            // round is dropped.
            finish();
        }
    };
}
