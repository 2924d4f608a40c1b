/*
 * Lists the current user's messages page by page. onCreate creates a UserMessageHelper. initViews
 * then wires the back and reload controls, creates the MessageDao, reads the current user and
 * clears the GoldManager message count. Last, initList sets up the list and sends the first
 * request. Responses go to UserMessageCallback, and pulling up triggers UserMessageLoadListener.
 */
package com.vallarex.app.activity;

import android.os.Bundle;
import android.view.View;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.adapter.MessageAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.update.GoldManager;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.dao.MessageDao;
import com.vallarex.service.store.db.User;
import com.vallarex.service.store.model.UserMessage;

import java.util.ArrayList;
import java.util.HashMap;

import org.kymjs.aframe.http.KJHttp;

/**
 * 用户消息
 */
public class UserMessageActivity extends BaseActivity{
	private static String TAG = "UserMessageActivity";
	/**
	 * The DAO and current user are created in initViews; UserMessageHelper reads the stored
	 * messages through them and saves each page under the user's id.
	 */
	MessageDao messageDao; //消息DAO
	User user;
	MessageAdapter adapter = null;
	CustomListView messageList;
	UserMessageHelper messageHelper;
	ArrayList<UserMessage> messages = new ArrayList<UserMessage>();
	/**
	 * Starts at 1 and is sent as a decimal string in loadPage.
	 */
	int page = 1;
    /**
     * 只初始化基本View
     */
    private void initViews() {
		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getTitleBarHeight();
		//返回
		findViewById(R.id.backImage).setOnClickListener(new UserMessageBackListener(this));
		findViewById(R.id.reload_logo).setOnClickListener(new UserMessageReloadListener(this));
    	messageDao = new MessageDao(this);
    	user = VallarexApp.getCurrentUser();
		// Opening this screen resets the stored message count to 0.
		GoldManager.getInstance().setMessageCount(0);
    }

	/**
	 * 显示加载中
	 */
	final void showLoading(){
		// Hides the reload layout and shows the loading one; nothing here switches them back.
		findViewById(R.id.reload_layout).setVisibility(View.GONE);
		findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化列表
	 */
	private void initList(){
		messageList = (CustomListView)findViewById(R.id.message_list);
		//设置内容为空提示
		messageList.init(this, null);
		messageList.setFocusable(false);
		// Only pull-to-load is enabled; pull-to-refresh is off and the dividers are removed.
		messageList.setPullLoadEnable(true);
		messageList.setPullRefreshEnable(false);
		messageList.setDividerHeight(0);
		messageList.setDivider(null);
		messageList.setOnRefreshListener(new UserMessageLoadListener(this));
		//加载页面
		loadPage();
	}


	final void loadPage() {
		KJHttp kjh = new KJHttp();
		HashMap<String,String> params = new HashMap<String,String>();
		//得到用户消息
		params.put("page",page+"");
		// Each call builds a new KJHttp and signs the page parameter with
		// RequestSigner.USER_MESSAGES.
		kjh.urlPost("http://api.app.example/vk_app_api/userURI", RequestSigner.sign(params,
				RequestSigner.USER_MESSAGES, "1"), new UserMessageCallback(this));
	}
	

    public void showEmpty(boolean showEmpty){
    	// Passing false does nothing, so this method never hides the empty layout.
    	if(showEmpty){
    		//显示空内容提示
        	findViewById(R.id.empty_layout	).setVisibility(View.VISIBLE);
    	}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermessage_activity);
		// messageHelper is created first and initList runs last, because initList sends the first
		// request.
		messageHelper = new UserMessageHelper(this);
		//初始化视图
		initViews();
		//初始化页面控件，列表
		initList();
	}
}
