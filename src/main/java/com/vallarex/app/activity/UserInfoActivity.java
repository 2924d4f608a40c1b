/*
 * Screen for viewing and editing the current user's profile. onCreate finds the views first, then
 * loadUserInfo fills the five edit fields from VallarexApp.getCurrentUser and attaches text
 * watchers that show or hide the OK button. Tapping OK requires a non-empty username, copies the
 * field values into the user object and posts it as JSON in a signed request. A 200 response
 * closes the screen and caches the user.
 */
package com.vallarex.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.db.User;

import java.util.HashMap;

import org.kymjs.aframe.http.KJHttp;

/**
 * 用户资料
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener{
	private static String TAG = "UserInfoActivity";
	//用户信息
	User user;
	//编辑域
	EditText usernameEdit;
	private EditText mobileEdit,realNameEdit,postNoEdit,addressEdit;
	ImageView okImage;

    /**
     * 只初始化基本View
     */
    private void initViews() {

		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getTitleBarHeight();
		findViewById(R.id.iv_ok).getLayoutParams().width = ScreenUtil.getTitleIconSize();
		findViewById(R.id.iv_ok).getLayoutParams().height = ScreenUtil.getTitleIconSize();
		//返回
		findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//返回
				finish();
			}
		});
		usernameEdit = (EditText)findViewById(R.id.username_text);
		mobileEdit =(EditText) findViewById(R.id.mobile_text);
		realNameEdit =(EditText) findViewById(R.id.realname_text);
		postNoEdit =(EditText) findViewById(R.id.postno_text);
		addressEdit = (EditText)findViewById(R.id.address_text);
		okImage = (ImageView)findViewById(R.id.iv_ok);
		okImage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//保存用户信息
				String username = usernameEdit.getText().toString();
				// getText().toString() does not return null, so only the empty check matters; a
				// name made only of spaces passes.
				if(username == null || username.length() == 0){
					ToastHelper.getInstance(UserInfoActivity.this).showMessage("昵称不能为空");
				}else{
					//保存用户信息
					saveUserInfo(username);
				}
			}
		});

    }


	/**
	 * Each field gets its own watcher, and each one sets OK visibility from its own text alone.
	 * For example, clearing the address hides OK even when the username still has text, and typing
	 * in any field shows it again.
	 */
	private void bindEditListeners(EditText editText){
		editText.setOnTouchListener(new EditTextTouchListener(this,editText));
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String text = s.toString();
				if(text != null && text.length() >0){
					//显示OK 按钮
					okImage.setVisibility(View.VISIBLE);
				}else{
					//隐藏OK按钮
					okImage.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
	}

	/**
	 * 保存用户信息
	 */
	private void saveUserInfo(final String username){
		//保存用户信息
		KJHttp kjh = new KJHttp();
		HashMap<String,String> params = new HashMap<String,String>();
		// The user fields are set before the request is sent, so they hold the edited values
		// whether or not the save succeeds.
		user.setUsername(username);
		user.setAddress(addressEdit.getText().toString());
		user.setPostno(postNoEdit.getText().toString());
		user.setRelName(realNameEdit.getText().toString());
		user.setTel(mobileEdit.getText().toString());
		// The whole user object is sent as JSON under the key json and signed with
		// RequestSigner.UPDATE_USER_INFO.
		params.put("json",JsonUtil.toJson(user));
		kjh.urlPost("http://api.app.example/vk_app_api/userURI", RequestSigner.sign(params,
				RequestSigner.UPDATE_USER_INFO, "1"),new HttpResponseHandler(){
			@Override
            public void onSuccess(String t){
				ResultModel rm = TaskResultHelper.parseResultModel(UserInfoActivity.this, t);
				// A null ResultModel shows no message at all.
				if(rm != null){
					if(rm.getRespcode() == 200){
						// finish comes before caching, but the cache and toast calls still run,
						// because finish only schedules the close.
						finish();
						//保存用户信息
						VallarexApp.cacheUserInfoIntoPreference(UserInfoActivity.this, user);
						ToastHelper.getInstance(UserInfoActivity.this).showMessage("保存成功");
					}else{
						ToastHelper.getInstance(UserInfoActivity.this).showMessage("保存失败");
					}
				}
			}
			@Override
			public void onFailure(Throwable t,				
			int errorNo,			
			String strMsg){
				Log.e(TAG,t.getMessage(),t);
				super.onFailure(t, errorNo, strMsg);
				ToastHelper.getInstance(UserInfoActivity.this).showMessage("保存失败");
			}
		});
	}


	/**
	 * 加载用户信息
	 */
	private void loadUserInfo(){
		//加载用户信息
		user = VallarexApp.getCurrentUser();
		// With no current user the fields stay empty and no watchers are attached, so the OK
		// button's visibility never changes.
		if(user != null){
			usernameEdit.setText(user.getUsername());
			mobileEdit.setText(user.getTel());
			realNameEdit.setText(user.getRelName());
			postNoEdit.setText(user.getPostno());
			addressEdit.setText(user.getAddress());
			// Watchers are attached after the fields are filled, so filling them does not toggle
			// the OK button.
			bindEditListeners(usernameEdit);
			bindEditListeners(mobileEdit);
			bindEditListeners(realNameEdit);
			bindEditListeners(postNoEdit);
			bindEditListeners(addressEdit);
			//账户来源
			if(user.getUserSource() == 4){
				((TextView)findViewById(R.id.user_account)).setText("新浪微博账号");
			}else if(user.getUserSource() == 3){
				((TextView)findViewById(R.id.user_account)).setText("QQ账号");
			}
			//去掉焦点
			usernameEdit.clearFocus();
			mobileEdit.clearFocus();
			realNameEdit.clearFocus();
			postNoEdit.clearFocus();
			addressEdit.clearFocus();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before loadUserInfo, which writes into the edit fields that initViews
		// finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_activity);
		//初始化视图
		initViews();
		//加载用户信息
		loadUserInfo();
	}
}
