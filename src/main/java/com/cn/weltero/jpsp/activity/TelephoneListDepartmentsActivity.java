/*
 * Shows one company's departments, read from bundled asset JSON rather than the network. The
 * starting intent supplies the company id, passed to ReadFromFile.getFromAssets as the asset key,
 * and the name shown as the title. initView binds the views and then calls load, which parses the
 * list_datas array into DepartmentBean rows for a ListView. The back icon closes the screen, and
 * the search icon opens SearchActivity.
 */
package com.cn.weltero.jpsp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.adapter.DepartmentListAdapter;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.bean.DepartmentBean;
import com.cn.weltero.jpsp.utils.ReadFromFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelephoneListDepartmentsActivity extends BaseActivity {

	private TextView department_title;
	private ImageView iv_back,goto_search;
	private String companyID,companyName,departmentJson;
	private ListView department_listView;
	private List<DepartmentBean> departmentListData;
	private DepartmentListAdapter departmentListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_telephones_department);
		// A missing extra leaves companyID or companyName null, and load passes companyID on as it
		// is.
		companyID = getIntent().getStringExtra("id");
		companyName = getIntent().getStringExtra("name");
		initView();
	}
	
	private void initView() {
		department_title = (TextView) findViewById(R.id.department_title);
		department_title.setText(companyName);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		goto_search = (ImageView) findViewById(R.id.goto_search);
		goto_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity, SearchActivity.class);
				startActivity(intent);
			}
		});
		department_listView = (ListView) findViewById(R.id.department_listView);
                // A malformed asset, or one without list_datas, throws JSONException. The
                // exception is only printed, and the ListView is left without an adapter.
                try {
                    load();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
    }

    private void load() throws JSONException {
		departmentListData=new ArrayList<DepartmentBean>();
		departmentJson = ReadFromFile.getFromAssets(activity, companyID);
		JSONObject object = new JSONObject(departmentJson);
        // list_datas is read as a string and parsed again, so it may be either a JSON array value
        // or a string that holds array text.
        JSONArray jsonArray = new JSONArray(object.getString("list_datas"));
        for(int i = 0; i < jsonArray.length(); i++){
            DepartmentBean bean = new DepartmentBean();
            JSONObject obj = jsonArray.getJSONObject(i);
            // Each entry needs id, name and count. getString throws on a missing key, so one
            // incomplete entry aborts the whole list.
            bean.setId(obj.getString("id"));
            bean.setName(obj.getString("name"));
            bean.setCount(obj.getString("count"));
            departmentListData.add(bean);
        }
        departmentListAdapter = new DepartmentListAdapter(departmentListData, activity);
        department_listView.setAdapter(departmentListAdapter);
    }
}
