/*
 * Collects a schedule note for a day passed in by the caller and saves it to a SharedPreferences
 * file for that day. onCreate reads the intent extras into static fields. initView then shows the
 * date in both day labels and wires the confirm, back and all-day switch controls. Confirm runs
 * addNotes, which refuses empty content; otherwise it writes the note with fixed start and end
 * times and closes the screen.
 */
package com.cn.weltero.jpsp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.app.MyApplication;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.dao.NotesManage;
import com.cn.weltero.jpsp.view.ClearEditText;

public class AddNotesActivity extends BaseActivity {
    private NotesManage mManage;
    private ClearEditText notes_content,notes_remark;
    private TextView star_day,end_day,tv_ok;
    private ImageView iv_back,iv_switch;
    private Boolean daySwitch = false;
    /**
     * These are static, so every instance shares them and they keep the values last loaded;
     * addNotes reads them to build the file name and to choose the user.
     */
    public static String type,year,month,day;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes);
        // loadData must run before initView, because initView writes year, month and day into both
        // date labels. Otherwise the labels would show "null".
        loadData();
        initView();
    }

    /**
     * 数据加载
     */
    private void loadData() {
        mManage = NotesManage.getManage(MyApplication.getApp().getSQLHelper());
        type = getIntent().getStringExtra("type");
        year = getIntent().getStringExtra("year");
        month = getIntent().getStringExtra("moth");
        day = getIntent().getStringExtra("day");
    }

    private void initView(){
        notes_content = (ClearEditText) findViewById(R.id.notes_content);
        notes_remark = (ClearEditText) findViewById(R.id.notes_remark);
        star_day = (TextView) findViewById(R.id.star_day);
        // Both labels get the same text, built as year年month月day日 from the extras.
        star_day.setText(year + "年" + month + "月" + day + "日");
        end_day = (TextView) findViewById(R.id.end_day);
        end_day.setText(year + "年" + month + "月" + day + "日");
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNotes();
            }
        });
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_switch = (ImageView) findViewById(R.id.iv_switch);
        iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全天开关状态
                if (daySwitch){
                    iv_switch.setImageResource(R.mipmap.switch_btn_off);
                    daySwitch = false;
                }else {
                    iv_switch.setImageResource(R.mipmap.switch_btn_on);
                    daySwitch = true;
                }
            }
        });
    }

    /**
     * 新增日程
     */
    private void addNotes (){
        // Only the content is required; TextUtils.isEmpty checks length only, so content of just
        // spaces passes and is saved.
        if (TextUtils.isEmpty(notes_content.getText().toString())){
            Toast.makeText(activity,"请输入日程内容",Toast.LENGTH_SHORT).show();
        }else {
            // The preference file name is type, year, month and day joined with no separator.
            // Saving a second note for the same type and day overwrites the first.
            SharedPreferences mSharedPreferences = getSharedPreferences(type+year+month+day, MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("content", notes_content.getText().toString());
            // A "type" of "leader" stores one fixed user name and any other value stores the
            // other; if the intent had no "type" extra, type is null and this call throws.
            if (type.equals("leader")){
                editor.putString("user", "李四");
            }else {
                editor.putString("user", "张三");
            }
            // The start and end times are constant strings and do not depend on anything entered
            // on this screen.
            editor.putString("star_time", "13:00");
            editor.putString("end_time", "14:00");
            // An empty remark is stored as a single space, so the "remark" key always holds a
            // non-empty value.
            if (TextUtils.isEmpty(notes_remark.getText().toString())){
                editor.putString("remark", " ");
            }else {
                editor.putString("remark", notes_remark.getText().toString());
            }
            // commit writes synchronously, so the note is stored before the toast shows and the
            // screen finishes.
            editor.commit();
            Toast.makeText(activity,"日程添加成功",Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
