package com.vallarex.app.content;

import android.view.View;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.activity.UserGoldActivity;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.update.GoldManager;
import com.vallarex.service.store.model.UserStat;

import java.util.Map;

/**
 * 签到数据下载处理器
 */
class UserStatCallback extends HttpResponseHandler {

    final UserTaskFragment fragment;

    UserStatCallback(final UserTaskFragment fragment){
        super();
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(String t) {
        ResultModel resultModel=TaskResultHelper.parseResultModel(fragment.attachedActivity,t);
        if(resultModel!=null&&resultModel.getRespcode()==200){
            // The response must be a JSON object, since dataMap is used without a null check.
            Map<String, String> dataMap = JsonUtil.fromJson(resultModel.getJson(), Map.class);
            // A missing or empty userStat skips every view update, but the page is still marked as
            // loaded below.
            if(dataMap.get("userStat")!=null&&!"".equals(dataMap.get("userStat"))) {
                // The user is read as it is when the response arrives. If it is null by then, the
                // logged-out views set in onResume stay as they are.
                if(fragment.user!=null) {
                    UserStat userStat = JsonUtil.fromJson(dataMap.get("userStat"), UserStat.class);
                    //用户头像
                    UrlImageLoader.displaySquare(fragment.avatarView, fragment.user.getIco());
                    //设置用户名称
                    fragment.userNameView.setText(fragment.user.getUsername());
                    //隐藏登录按钮
                    fragment.loginButton.setVisibility(View.GONE);
                    //显示签到天数

                    fragment.signinDaysLayout.setVisibility(View.VISIBLE);
                    //设置美丽币数量
                    fragment.goldNumView.setText(userStat.getGold().toString());
                    //设置到内存中
                    UserGoldActivity.goldNum=userStat.getGold();
                    GoldManager.getInstance().setMessageCount(userStat.getMessageCount());
                }
            }
            // Any 200 response shows the page. Only a null or non-200 result shows the reload
            // view.
            fragment.toggleLoading(true);
        }else{
            fragment.toggleLoading(false);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo,
                          String strMsg) {
        if(errorNo==3721){	//业务逻辑错误，使用toast提示
            ToastHelper.getInstance(VallarexApp.getContext()).show(strMsg);
        }else {
            if (NetworkUtil.isNetworkAvailable()) {
                ToastHelper.getInstance(VallarexApp.getContext()).show("网络异常，请稍后重试") ;
            } else {
                ToastHelper.getInstance(VallarexApp.getContext()).show("当前的网络连接不可用，请检查网络连接") ;
            }
        }
        // toggleLoading acts only while the loading layout is visible, so only the first call to
        // reach it decides the page state.
        fragment.toggleLoading(false);
    }
}
