/*
 * The user centre screen: it inflates the settings layout, routes every row to one onClick
 * dispatcher, and shows either the logged-in panel or a login prompt, depending on
 * VallarexApp.getCurrentUser. The logged-in panel holds the avatar, name, unread message count and
 * logout row. An avatar change runs from the popup to PhotoPickClickListener, then to
 * ImageActivity, onActivityResult, uploadAvatar and finally AvatarUploadCallback, which updates
 * the view and the stored user. Logout goes through socialService and LogoutListener, which clears
 * the local user and calls refreshUserInfo. userDao and socialService are created in onCreateView
 * and read by those helper classes.
 */
package com.vallarex.app.content;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.activity.FeedbackActivity;
import com.vallarex.app.activity.LoginActivity;
import com.vallarex.app.activity.MyBbsActivity;
import com.vallarex.app.activity.MyVideoActivity;
import com.vallarex.app.activity.SettingActivity;
import com.vallarex.app.activity.UserGoldActivity;
import com.vallarex.app.activity.UserInfoActivity;
import com.vallarex.app.activity.UserMessageActivity;
import com.vallarex.app.belles.R;
import com.vallarex.app.support.ChannelNavigator;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.support.ShareUtil;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.framework.util.AppInfoUtil;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.ui.imageSelect.SelectPicPopupWindow;
import com.vallarex.app.ui.widget.FilletImageView;
import com.vallarex.app.update.GoldManager;
import com.vallarex.service.store.dao.UserDao;
import com.vallarex.service.store.db.User;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;

import com.vallarex.service.api.RequestSigner;

/**-用户中心**/
public class UserCenterFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Root of the inflated layout. It is set in onCreateView and read by bindViews, so bindViews
	 * must run after inflation.
	 */
	private View rootView;

	private boolean active=true;
	/**工具类**/
	//用户处理类
	UserDao userDao;
	//媒体类
	UMSocialService socialService;

	 /**组件**/
	FilletImageView userAvatar;
	/**
	 * The logged-in avatar container and the default login avatar container; refreshUserInfo keeps
	 * exactly one of them visible.
	 */
	private LinearLayout userImageLayout,loginImageLayout;
	private LinearLayout userLayout;		//用户信息
	private LinearLayout loginLayout;		//登录按钮
	private TextView userNameView;      //用户名
	private LinearLayout logoutLayout;	//退出按钮
	private RelativeLayout userModifyLayout;	//修改信息按钮
	private TextView messageNumView;		//信息数量

	/**弹出层**/
	SelectPicPopupWindow popupWindow;			//弹出图片选择菜单


	/**图片选择**/
	private View.OnClickListener photoPickListener=new PhotoPickClickListener(this);


	/*-- 初始化组件 --*/
	private void bindViews() {

		//调整图片select的高度
		rootView.findViewById(R.id.setting_image).getLayoutParams().height=ScreenUtil.getSettingImageHeight();

		// Each of these rows goes to this fragment's onClick, which picks the action by view id.
		rootView.findViewById(R.id.myvideo_layout).setOnClickListener(this);
		rootView.findViewById(R.id.setting_layout).setOnClickListener(this);
		rootView.findViewById(R.id.feedback_layout).setOnClickListener(this);
		rootView.findViewById(R.id.share_layout).setOnClickListener(this);
		rootView.findViewById(R.id.gold_layout).setOnClickListener(this);
		rootView.findViewById(R.id.logout_layout).setOnClickListener(this);
		rootView.findViewById(R.id.support_layout).setOnClickListener(this);
		rootView.findViewById(R.id.bbs_layout).setOnClickListener(this);
		rootView.findViewById(R.id.message_layout).setOnClickListener(this);
		rootView.findViewById(R.id.user_image).setOnClickListener(this);
        /**绑定组件**/
		userAvatar=(FilletImageView)rootView.findViewById(R.id.user_image);		 //头像
		userModifyLayout=(RelativeLayout) rootView.findViewById(R.id.user_modify_layout);
		loginLayout=(LinearLayout) rootView.findViewById(R.id.login_layout);
		logoutLayout=(LinearLayout)rootView.findViewById(R.id.logout_layout);
		userLayout=(LinearLayout)rootView.findViewById(R.id.user_layout);
        userNameView=(TextView)rootView.findViewById(R.id.user_name);	//用户名
		userImageLayout=(LinearLayout)rootView.findViewById(R.id.user_image_layout);	//已登录头像
		loginImageLayout=(LinearLayout)rootView.findViewById(R.id.login_image_layout);	//未登录头像
		messageNumView=(TextView)rootView.findViewById(R.id.message_num);
		/**初始化事件**/
		loginLayout.setOnClickListener(this);			//登录
		// The login row and the login avatar container share one onClick case that opens
		// LoginActivity.
		loginImageLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);			//退出
		userModifyLayout.setOnClickListener(this);		//修改信息
	}


	/**
	 * 点赞
	 */
	private void openMarket() {
		try {
			// The market scheme asks an app store to open this package's page.
			// FLAG_ACTIVITY_NEW_TASK starts it in its own task.
			Uri marketUri = Uri.parse("market://details?id="+ attachedActivity.getPackageName());
			Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
			marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(marketIntent);
		}catch (ActivityNotFoundException e){
			// When no installed app handles the market link, the click shows a thank-you toast
			// instead of failing.
			ToastHelper.getInstance(attachedActivity).showInfo("谢谢你的支持");
		}
	}

	/*-- 退出 --*/
	private void logout() {
        // Does nothing when no user is logged in.
        User user = VallarexApp.getCurrentUser();
        if(user!=null) {
            //用户的来源
            int userSource = user.getUserSource();
            // Only sources 4 and 3 are mapped, to SHARE_MEDIA.SINA and SHARE_MEDIA.QQ. For any
            // other source, platform is still null when it is passed to deleteOauth.
            SHARE_MEDIA platform = null;
            if (userSource == 4) {
                platform = SHARE_MEDIA.SINA;
            }else if(userSource == 3){
                platform = SHARE_MEDIA.QQ;
            }

			//对用户做退出处理
			socialService.deleteOauth(attachedActivity, platform, new LogoutListener(this, userSource));

        }
	}


	/**刷新用户信息**/
	public void refreshUserInfo(){
        // Called from onCreateView, onResume and LogoutListener, so the panel follows the current
        // user whenever the screen is shown or a logout completes.
        User user= VallarexApp.getCurrentUser();
        if(user!=null) {				 //用户登录，现实退出登录
			userImageLayout.setVisibility(View.VISIBLE);
			loginImageLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.VISIBLE);
            UrlImageLoader.displaySquare(userAvatar, user.getIco());
            userNameView.setText(user.getUsername());
            // The unread count comes from GoldManager. For example, a count of 3 shows the badge
            // with the text "3", and a count of 0 hides it.
            if(GoldManager.getInstance().getMessageCount()>0){
            	messageNumView.setVisibility(View.VISIBLE);
				messageNumView.setText(""+GoldManager.getInstance().getMessageCount());
			}else{
            	messageNumView.setVisibility(View.GONE);
			}
        }else{							//用户未登录,显示登录
            // Resets to the default icon so a previous user's picture does not stay on screen
            // after logout.
            userAvatar.setImageResource(R.drawable.user_ico);
            userImageLayout.setVisibility(View.GONE);
			loginImageLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.GONE);
			messageNumView.setVisibility(View.GONE);
        }
    }




	/**上传头像**/
	private void uploadAvatar(String imageString){
		// The dialog stays on screen until AvatarUploadCallback dismisses it in either of its
		// callbacks.
		final ProgressDialog dialog=ProgressDialog.show(attachedActivity, null, "图片上传中...");
		KJHttp http=new KJHttp();
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("ico", imageString);
		// The ico parameter carries the image string from ImageActivity. RequestSigner.sign wraps
		// it with UPDATE_ICO and "0" before it is posted to the user endpoint.
		KJStringParams signParams=RequestSigner.sign(params,RequestSigner.UPDATE_ICO,"0");
		http.urlPost("http://api.videoapp.example/vk_app_api/userURI", signParams, new AvatarUploadCallback(this,dialog));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			// PhotoPickClickListener uses request code 101 for both the camera and the gallery.
			// The image arrives as a String in the "bitmap" extra, and a null intent skips the
			// upload.
			case 101:			//图片上传返回后
				if(data!=null){
					/**上传头像**/
					String imageString=(String)data.getSerializableExtra("bitmap");
					uploadAvatar(imageString);
				}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
			case R.id.myvideo_layout:			//我的视频
				intent=new Intent(attachedActivity,MyVideoActivity.class);
				startActivity(intent);
				break;
			case R.id.gold_layout:				//明细
				intent=new Intent(attachedActivity,UserGoldActivity.class);
				startActivity(intent);
				break;
			case R.id.setting_layout:			//设置
				intent=new Intent(attachedActivity,SettingActivity.class);
				startActivity(intent);
				break;
			case R.id.feedback_layout:			//意见反馈
				intent=new Intent(attachedActivity,FeedbackActivity.class);
				startActivity(intent);
				break;
			case R.id.logout_layout:			//退出
				logout();
				break;
			case R.id.login_layout:			//登录
			case R.id.login_image_layout:
				intent=new Intent(attachedActivity,LoginActivity.class);
				startActivity(intent);
				break;
			case R.id.support_layout:			//点赞
				openMarket();
				break;
			case R.id.bbs_layout:				//我的评论
                // Both this screen and the messages screen first check
                // ChannelNavigator.ensureLoggedIn, and the activity starts only when it returns
                // true.
                if(ChannelNavigator.ensureLoggedIn(attachedActivity)){
                    intent = new Intent(attachedActivity, MyBbsActivity.class);
                    startActivity(intent);
                }
				break;
			case R.id.message_layout:		//消息
				if(ChannelNavigator.ensureLoggedIn(attachedActivity)){
					intent = new Intent(attachedActivity, UserMessageActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.share_layout:	 			//分享
				ShareUtil.shareApp(attachedActivity);
				break;
			case R.id.user_modify_layout:			//修改信息
				intent=new Intent(attachedActivity,UserInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.user_image:					//修改头像
				// Each avatar click creates a new popup and stores it in popupWindow, which
				// PhotoPickClickListener dismisses before acting on a choice. The popup is
				// anchored at the bottom centre of the activity's ScrollView.
				popupWindow = new SelectPicPopupWindow(attachedActivity, photoPickListener);
				popupWindow.showAtLocation(
						attachedActivity.findViewById(R.id.ScrollView),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.setting_fragment, null);
		((TextView)rootView.findViewById(R.id.version)).setText("V"+ AppInfoUtil.getVersionName());
		// userDao and socialService must exist before any click or LogoutListener uses them, so
		// they are built before bindViews attaches the listeners.
		userDao=new UserDao(attachedActivity);
		socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
		bindViews();
		// refreshUserInfo reads the views that bindViews looks up, so it must come after
		// bindViews.
		refreshUserInfo();
		return rootView;
	}

	@Override
	public void onResume() {
		// Redrawing on resume picks up any change to the current user made while another screen
		// was in front.
		super.onResume();
		/**刷新用户信息**/
		refreshUserInfo();
	}
}
