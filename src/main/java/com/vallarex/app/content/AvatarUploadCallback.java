/*
 * Handles the server reply to an avatar upload started by UserCenterFragment. When the reply
 * parses with respcode 200, the returned image address is shown in the fragment's avatar view and
 * saved onto the current user in the local store; any other outcome shows a toast. Both callbacks
 * dismiss the progress dialog passed in, so the caller shows it and this class closes it.
 */
package com.vallarex.app.content;

import android.app.ProgressDialog;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.service.store.dao.UserDao;
import com.vallarex.service.store.db.User;

/**
 * 头像上传回调处理
 */
class AvatarUploadCallback extends HttpResponseHandler {

    final UserCenterFragment fragment;
    final ProgressDialog dialog;


    AvatarUploadCallback(final UserCenterFragment fragment,final ProgressDialog dialog){
        super();
        this.fragment=fragment;
        this.dialog=dialog;
    }
    @Override
    public void onSuccess(String t) {
        ResultModel resultModel= TaskResultHelper.parseResultModel(fragment.attachedActivity, t);
        // The json field of the result carries the new avatar address. The same value is used for
        // the display and for the stored record, so the two stay in step.
        if(resultModel!=null&&resultModel.getRespcode()==200){
            /** 修改头像**/
            UrlImageLoader.displaySquare(fragment.userAvatar, resultModel.getJson());
            //修改本地的用户头像地址
            UserDao userDao=new UserDao(fragment.attachedActivity);
            User user= VallarexApp.getCurrentUser();
            user.setIco(resultModel.getJson());
            userDao.updateUser(user);
        }else{
            ToastHelper.getInstance(VallarexApp.getContext()).show("网络异常，请稍后重试") ;
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure(Throwable t, int errorNo,
                          String strMsg) {
        // Error number 3721 shows strMsg as it is. Every other failure picks its message by
        // whether NetworkUtil reports a usable connection.
        if(errorNo==3721){	//业务逻辑错误，使用toast提示
            ToastHelper.getInstance(VallarexApp.getContext()).show(strMsg);
        }else {
            if (NetworkUtil.isNetworkAvailable()) {
                ToastHelper.getInstance(VallarexApp.getContext()).show("网络异常，请稍后重试") ;
            } else {
                ToastHelper.getInstance(VallarexApp.getContext()).show("当前的网络连接不可用，请检查网络连接") ;
            }
        }
        dialog.dismiss();
    }
}
