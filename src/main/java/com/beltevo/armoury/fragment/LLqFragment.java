/*
 * Runs a small in-app web browser. A JavaScript-enabled WebView opens a fixed home page, and a URL
 * field and a search box load other pages. A progress bar and a spinner dialog track loading.
 * myWebClient reports page starts and finishes by storing the page URL in myurl and sending
 * message 0 or 1 to handler. The handler then shows or hides pd and writes myurl into the URL
 * field. pd is created in onCreateView and dismissed in onDestroyView.
 */
package com.beltevo.armoury.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.beltevo.armoury.R;
import com.beltevo.armoury.bean.CheckNet;

import okhttp3.OkHttpClient;

public class LLqFragment extends Fragment {
    private WebView wv;
    private WebSettings webSettings;
    private OkHttpClient client = new OkHttpClient();

    private String ygzsStr="";
    private String ygxcStr="";
    private String TAG="browser";
    private CheckNet checkNet;

    /**
     * This page is loaded when the view is created and again whenever the home button is tapped.
     */
    private String homeAdd="https://www.sample-home.example/";
    private RelativeLayout select_layout,visit_layout,home_layout ;

    private InputMethodManager imm;//告别小键盘
    private ProgressBar loadProgressBar;
    private boolean noPicture;

    public static LLqFragment build() {
        return new LLqFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_llq, null, true);

        wv = view.findViewById(R.id.wv);

        wv.loadUrl(homeAdd);
        uriEditText = view.findViewById(R.id.url);
        select = view.findViewById(R.id.select);
        visit_layout = view.findViewById(R.id.visit_layout);
        home_layout = view.findViewById(R.id.home_layout);
        select_layout = view.findViewById(R.id.select_layout);
        select_layout.setOnClickListener(selectOnclickListener);
        loadProgressBar = view.findViewById(R.id.loadding_progress);


        checkNet = new CheckNet(getContext());
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The cache mode is chosen only once, at view creation. Online, LOAD_DEFAULT follows
        // normal HTTP caching. Offline, LOAD_CACHE_ELSE_NETWORK serves stored pages even if they
        // have expired.
        if (checkNet.isNetWorkConnected()){//连接网络
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{//没有网络
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        wv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i(TAG,"加载进度"+newProgress);
                loadProgressBar.setProgress(newProgress);
                // The bar is made fully transparent when a page is done and opaque again while the
                // next one loads.
                if(newProgress == 100){
                    loadProgressBar.setAlpha(0);
                } else {
                    loadProgressBar.setAlpha(1);
                }
            }
        });
        // Each setWebViewClient call replaces the previous client. After these three calls, only
        // myWebClient handles navigation and page events.
        wv.setWebViewClient(new WebViewClient());
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                wv.loadUrl(url);
                return true;
            }
        });
        wv.setWebViewClient(new myWebClient());


        pd=new ProgressDialog(getContext());
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("正在加载...");

        visit_layout.setOnClickListener(visitOnclickListener);
        home_layout.setOnClickListener(homeOnclickListener);

        return view;
    }

    private EditText uriEditText,select;

    @Override
    public void onDestroyView() {
        // Dismissing here removes the dialog window, so it does not outlive the views it was shown
        // over.
        pd.dismiss();
        super.onDestroyView();
    }


    /**
     * Keeps navigation inside this WebView and passes page start and finish events to handler.
     */
    class myWebClient extends WebViewClient
    {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            // http and https links load in this WebView. For any other scheme, returning true
            // tells the WebView the link was handled, so nothing is opened.
            if(url.startsWith("http:")||url.startsWith("https:") ) {
                view.loadUrl(url);
                return false;
            }
            // 非http(s)链接不加载
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // myurl is set before the message is sent, so the handler writes this page's URL into
            // the address field.
            myurl=url;
            handler.sendEmptyMessage(1);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            myurl=url;
            handler.sendEmptyMessage(0);
            super.onPageStarted(view, url, favicon);
        }

    }

    private ProgressDialog pd;

    /**
     * Message 0 shows the spinner and 1 hides it; any other value leaves it as it is. In every
     * case the handler then copies myurl into the address field.
     */
    Handler handler = new Handler(){     //主线程
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    pd.show();
                    break;
                case 1:

                    pd.hide();
                    break;
                default:
                    break;
            }
            uriEditText.setText(myurl);
        }
    };
    private String myurl="";



    private View.OnClickListener selectOnclickListener = (v)->{
        imm.hideSoftInputFromWindow(uriEditText.getWindowToken(), 0); //告别小键盘

        // Uri.encode percent-encodes the query, so typing "a b" sends wd=a%20b, and non-ASCII text
        // becomes UTF-8 escapes.
        String uriString="https://wap.baidu.com/s?ie=utf-8&f=8&rsv_bp=1&rsv_idx=1&tn=baidu&wd="+ Uri.encode(select.getText().toString());
        Log.i(TAG,"网页uri"+uriString);
        wv.loadUrl(uriString);

    };
    private View.OnClickListener visitOnclickListener = (v)->{
        imm.hideSoftInputFromWindow(uriEditText.getWindowToken(), 0); //告别小键盘

        // The typed text is loaded exactly as entered, with no scheme added.
        String uriString=uriEditText.getText().toString();
        Log.i(TAG,"网页uri"+uriString);
        wv.loadUrl(uriString);
    };
    private View.OnClickListener homeOnclickListener = (v)->{
        wv.loadUrl(homeAdd);
    };

}
