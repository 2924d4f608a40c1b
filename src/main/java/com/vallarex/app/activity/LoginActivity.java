package com.vallarex.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.ScreenUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 登录：新浪微博授权（AuthListener），读取资料（UserDataListener），再由 DownloadHelper.loginWithPlatform
 * 在服务器登录；登录成功后本页关闭。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/** The "登录中..." toast, kept so the later steps can close it. */
	Toast toast;
	/** The sign-in service, the same one the user centre signs out with. */
	UMSocialService shareService;

	private void initViews() {
		// The bar's height comes from ScreenUtil, not from the layout.
		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getTitleBarHeight();
		findViewById(R.id.backImage).setOnClickListener(new LoginFinishListener(this));
		findViewById(R.id.login_sina).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only login_sina has this activity as its listener, so every click here starts a Sina
		// sign-in.
		shareService.doOauthVerify(this, SHARE_MEDIA.SINA, new AuthListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		shareService = UMServiceFactory.getUMSocialService("com.umeng.login");
		// Views are wired after the service exists, since a click uses it.
		initViews();
	}
}
