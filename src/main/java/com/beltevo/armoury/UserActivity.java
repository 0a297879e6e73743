/*
 * Lists the accounts returned by the server under the logged-in id and lets the user add a new one
 * at the level directly below their own. At start it sends two POSTs in parallel with the stored
 * id and token: one fetches level names and ids, the other fetches the account list. Their OkHttp
 * callbacks run on worker threads, fill the shared lists, then post a message code to mHandler,
 * which makes every view change on the main thread. Adding an account checks the phone number,
 * posts it with levelStr and the notes, and on code 200 hides the form again.
 */
package com.beltevo.armoury;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.beltevo.armoury.adapter.UserAdapter;
import com.beltevo.armoury.bean.GetAdminListInfo;
import com.beltevo.armoury.bean.MyURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserActivity extends AppCompatActivity {
    private TextView backTxt,areaTxt,addTxt,adduserTxt;
    private EditText phoneEt,phoneTxt;
    private String bank_number;
    private String bank;
    private String name;
    private OkHttpClient client = new OkHttpClient();
    private Handler mHandler = null;
    /**
     * Level id sent with a new account; stays "1" until the level reply (message 999) or the
     * dialog replaces it.
     */
    private String levelStr = "1";
    private RelativeLayout listLayout;
    /**
     * Index 0 is the header row built in init; rows from the list reply are appended after it, and
     * the adapter shows them in that order.
     */
    private List<GetAdminListInfo> fruitList;
    private UserAdapter adapter;
    /**
     * djList and djIdList are filled together in the level callback, so index i in one belongs to
     * index i in the other; the handler and the dialog both depend on this.
     */
    private List<String> djList;//等级列表
    private List<String> djIdList;//等级ID列表
    private ListView listView;
    /**
     * Message code the list callback posts; it starts at 2 so the first reply builds the adapter,
     * after which the handler sets it to 3.
     */
    private int myListint = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        initmHandler();
        // From API 21, content is laid out behind a transparent status bar instead of using the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        init();
    }

    private void initmHandler(){
        // Runs on the main thread and takes message codes posted by the network callbacks; any
        // exception thrown in a branch is caught and ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                Log.e("onRespons222222222222222",msg+"");
                try {
                    // Code 1 follows a successful add: the input form is hidden and the add button
                    // shown again.
                    if (msg.what == 1){
                        listLayout.setVisibility(View.GONE);
                        adduserTxt.setVisibility(View.VISIBLE);

                    }else if(msg.what == 2){
                        myListint = 3;
                        adapter = new UserAdapter(UserActivity.this,R.layout.item_salarydescription2,fruitList);
                        listView.setAdapter(adapter);
                    }else if(msg.what==3){
                        listView.notify();
                    }else if(msg.what == 999){
                        Log.e("Activity33455432112322",djList.size()+"aaa"+MyURL.mylevel);
                        // A level of 5 or more has no level below it to offer, so the add button
                        // is hidden.
                        if (MyURL.mylevel>=5){
                            Log.e("Activity334554321123222222222222222",djList.size()+"aaa"+MyURL.mylevel);
                            adduserTxt.setVisibility(View.GONE);
                        }else{
                            Log.e("Activity334554321123223333333333333",djIdList.size()+"aaa"+MyURL.mylevel);
                            // Only the next level is offered: with mylevel 2, index 3 supplies
                            // both the shown name and the id stored in levelStr.
                            areaTxt.setText(djList.get(MyURL.mylevel+1));//只显示下一级
                            levelStr = djIdList.get(MyURL.mylevel+1);
                        }

                    }
                }catch (Exception e){

                }
            }
        };
    }
    /**
     * Views must be found before the listeners are set and before any reply reaches the handler,
     * so both requests start last.
     */
    private void init(){
        backTxt = findViewById(R.id.back_txt);
        areaTxt = findViewById(R.id.area_txt);
        phoneTxt = findViewById(R.id.phone_txt);
        phoneEt = findViewById(R.id.phone_et);
        listLayout = findViewById(R.id.list_layout);
        adduserTxt = findViewById(R.id.adduser_txt);
        addTxt = findViewById(R.id.add_txt);
        backTxt.setOnClickListener(backOnclickListener);
        adduserTxt.setOnClickListener(addOnclickListener);
        addTxt.setOnClickListener(addUsOnclickListener);

        fruitList = new ArrayList<>();
        djList = new ArrayList<>();
        djIdList = new ArrayList<>();
        // Header row whose fields hold column titles, so the list's first line labels the columns.
        GetAdminListInfo info = new GetAdminListInfo();
        info.setTel("ID");
        info.setRemark("代理备注");
        info.setLevel_name("代理级别");
        info.setCreate_time("创建时间");
        fruitList.add(info);
        listView = findViewById(R.id.user_list);
        // Both requests run at once and their replies can come back in either order; each reply
        // posts its own message code.
        addDLdj();//添加代理等级列表
        initList();//绑定列表数据
    }

    /**
     * Posts app_id, the stored id and token to the admin-list endpoint; the reply goes to
     * callbackList.
     */
    private void initList(){
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_id", "1");
        formBody.add("id", MyURL.myPhoneStr);
        formBody.add("token",MyURL.mytokenStr);

        RequestBody requestBodyPost = formBody.build();
        Request.Builder requestPost = new Request.Builder()
                .url(MyURL.url+MyURL.get_admin_list)
                .post(requestBodyPost);
        executeList(requestPost);
    }
    private void executeList(Request.Builder request) {
        client.newCall(request.build()).enqueue(callbackList);
    }

    private Callback callbackList=new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("MainActivity","onFailure");
            e.printStackTrace();
        }
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Each entry of the "data" array becomes one row appended to fruitList on this worker
            // thread; a missing key throws JSONException, which stops the loop and skips
            // sendMessage.
            String str = new String(response.body().bytes(),"utf-8");
            Log.e("Activity12345666",str);
            try {
                JSONObject jsonObject = new JSONObject(str);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject obj = jsonArray.getJSONObject(i);
                    GetAdminListInfo info = new GetAdminListInfo();
                    info.setTel(obj.getString("tel"));
                    info.setRemark(obj.getString("remark"));
                    info.setLevel_name(obj.getString("level_name"));
                    info.setCreate_time(obj.getString("create_time"));
                    fruitList.add(info);
                    Log.e("Activity12345666",obj+"");
                }
                // Sends myListint, 2 on the first reply, so the handler builds the adapter on the
                // main thread.
                sendMessage(myListint);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
    private View.OnClickListener backOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    private View.OnClickListener addOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            listLayout.setVisibility(View.VISIBLE);
            adduserTxt.setVisibility(View.GONE);
        }
    };
    /**
     * Submits the form only if the phone field passes isValidPhoneNumber; otherwise a toast is
     * shown and nothing is sent.
     */
    private View.OnClickListener addUsOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isValidPhoneNumber(phoneTxt.getText().toString())){
                addUser();
            }else{
                Toast.makeText(UserActivity.this,"手机号不正确",Toast.LENGTH_SHORT).show();
            }

        }
    };
    private View.OnClickListener adduserOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.e("111111111111","22222222222222222");
        }
    };
    /**
     * Sends the new account's phone from phoneTxt, its notes from phoneEt, and the level from
     * levelStr along with the caller's id and token.
     */
    private void addUser(){
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_id", "1");
        formBody.add("id", MyURL.myPhoneStr);
        formBody.add("token",MyURL.mytokenStr);
        formBody.add("level",levelStr);
        formBody.add("tel",phoneTxt.getText().toString());
        formBody.add("notes",phoneEt.getText().toString());

        RequestBody requestBodyPost = formBody.build();
        Request.Builder requestPost = new Request.Builder()
                .url(MyURL.url+MyURL.get_level)
                .post(requestBodyPost);
        executeAdduser(requestPost);
    }
    private void executeAdduser(Request.Builder request) {
        client.newCall(request.build()).enqueue(callbackAddUser);
    }

    private Callback callbackAddUser=new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("MainActivity","onFailure");
            e.printStackTrace();
        }
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String str = new String(response.body().bytes(),"utf-8");
            try {
                JSONObject jsonObject = new JSONObject(str);
                Log.e("Activity33455432112322",str);
                // Only code "200" posts message 1; any other code leaves the form open without
                // notice.
                if (jsonObject.getString("code").equals("200")){
                    sendMessage(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Asks the server for the level list; the reply is parsed in callback.
     */
    private void addDLdj(){
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_id", "1");
        formBody.add("id",MyURL.myPhoneStr);
        formBody.add("token",MyURL.mytokenStr);
        RequestBody requestBody = formBody.build();
        Log.e("111111",requestBody.toString());
        Request.Builder request = new Request.Builder()
                .url(MyURL.url+MyURL.get_level)
                .post(requestBody);
        execute(request);
    }

    private void execute(Request.Builder request) {
        client.newCall(request.build()).enqueue(callback);
    }

    private Callback callback=new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("MainActivity","onFailure");
            e.printStackTrace();
        }
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String str = new String(response.body().bytes(),"utf-8");
            try {
                JSONObject jsonObject = new JSONObject(str);
                jsonObject.getString("code").equals("200");
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Appends each level's name and id at the same position so the two lists stay
                // paired.
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject obj = jsonArray.getJSONObject(i);
                    djList.add(obj.getString("level_name"));
                    djIdList.add(obj.getString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Posted after the try block, so the handler runs even when parsing stopped early.
            sendMessage(999);
        }
    };

    /**
     * 弹出列表选择的地区或等级
     */
    private void showListDialog() {
        // Items follow djList order, so the tapped position which selects the matching id from
        // djIdList.
        final  String[] items = djList.toArray(new String[djList.size()]);

        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("代理级别");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            // which 下角标
            @Override
            public void onClick(DialogInterface dialog, int which) {
                levelStr = djIdList.get(which);
            }
        });
        listDialog.show();
    }

    /**
     * Wraps the code in a Message with what set to a; nothing is sent while mHandler is null.
     */
    public void sendMessage(int a){
        if(mHandler!=null){
            Message message=Message.obtain(mHandler,a);
            mHandler.sendMessage(message);
        }
    }
    /**
     * Accepts 11 digits that start with 1 and then 3 to 9: "13812345678" passes, "12812345678"
     * fails on its second digit, and null or empty returns false.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return false;
        }
        String phoneRegex = "^1[3-9]\\d{9}$";
        return Pattern.matches(phoneRegex, phoneNumber);
    }
}
