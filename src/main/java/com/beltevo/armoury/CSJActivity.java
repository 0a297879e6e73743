/*
 * Fullscreen host screen that inflates a fixed list of layouts as overlay views pinned to the top
 * centre, keeps them in an array in the order they were added, and then passes the
 * express_container frame and one code id to Stream's singleton. Destoryview hides one of those
 * views by index, or all of them, and always does so on the UI thread. onDestroy uses its hide-all
 * form.
 */
package com.beltevo.armoury;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.beltevo.armoury.csj.Stream;

public class CSJActivity extends Activity {
    /**
     * The order here sets the index Destoryview takes: csjbbb_layout is 0 and csjaaa_layout is 1.
     */
    private int[] sdkIds;
    private View[] views;
    private int viewIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the status bar turns transparent and the layout extends beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        sdkIds = new int[]
                {R.layout.csjbbb_layout,R.layout.csjaaa_layout
                };
        // Sized to the layout count before the loop, so each addView call has a slot to fill.
        views = new View[sdkIds.length];
        for (int id :sdkIds){
            addView(id);
        }
        Stream("953031030");
    }

    public void addView(int layout){
        // With a null parent the root layout params in the XML are not applied, so the params
        // below decide size and placement.
        View view = LayoutInflater.from(this).inflate(layout,null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 0;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // addContentView layers the view over the current content instead of replacing it.
        addContentView(view,params);
        // The index advances on each call, so a call beyond sdkIds.length throws
        // ArrayIndexOutOfBoundsException.
        views[viewIndex] = view;
        viewIndex++;
    }

    // id == -1 hides every added view
    public void Destoryview( final int id){
        // Posting to the UI thread lets callers on other threads use this, since view visibility
        // must change on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (id == -1){
                    for (View view:views){
                        // INVISIBLE keeps the view's layout space, unlike GONE.
                        view.setVisibility(View.INVISIBLE);
                    }
                } else if (views[id]!=null){
                    views[id].setVisibility(View.INVISIBLE);
                }else {
                    Log.d("Unity", "lts.get(id) == null");
                }
            }
        });
    }

    public void Stream(String codeId){
        // The result of the lookup goes to Init without a null check.
        FrameLayout container = findViewById(R.id.express_container);
        String[] ids = new String[]{codeId};
        Stream.Inst().Init(this,container,ids);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Destoryview(-1);
    }
}
