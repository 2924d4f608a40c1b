/*
 * Finishes a login request. TaskResultHelper parses the reply, and JsonUtil turns a code 200
 * payload into a UserList. Its profile fields are written into the User the caller built, and
 * UserDao saves it. A non-200 code, an unparsable payload and a transport failure all end in the
 * same error toast.
 */
package com.vallarex.app.support;

import android.app.Activity;
import android.widget.Toast;

import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.service.store.dao.UserDao;
import com.vallarex.service.store.db.User;
import com.vallarex.service.store.model.UserList;

/**
 * Completes a login. It copies the server profile into the caller's User, stores it and closes the
 * login activity. The progress toast is cancelled on every path, failures included.
 */
final class UserLoginCallback extends HttpResponseHandler {
    final Activity activity;
    final User user;
    final Toast toast;

    UserLoginCallback(Activity activity, User user, Toast toast) {
        this.activity = activity;
        this.user = user;
        this.toast = toast;
    }

    @Override
    public void onSuccess(String t) {
        ResultModel result = TaskResultHelper.parseResultModel(this.activity, t);
        if(result != null && result.getRespcode() == 200){
            UserList userList = JsonUtil.fromJson(result.getJson(), UserList.class);
            if(userList != null){
                UserDao userDao = new UserDao(this.activity);
                // Seven fields are copied into the caller's own User object, so the caller sees
                // the server values. Fields not listed keep what the caller set.
                user.setUserid(userList.getUserid());
                user.setUsername(userList.getUsername());
                user.setIco(userList.getIco());
                user.setTel(userList.getTel());
                user.setAddress(userList.getAddress());
                user.setPostno(userList.getPostno());
                user.setRelName(userList.getRelName());
                userDao.saveUser(user);
                // The login activity finishes before the progress toast is cancelled. The caller
                // creates that toast, and this class only cancels it.
                this.activity.finish();
                this.toast.cancel();
            } else {
                this.toast.cancel();
                ToastHelper.getInstance(this.activity).showError("登录失败，请重试");
            }
        } else {
            this.toast.cancel();
            ToastHelper.getInstance(this.activity).showError("登录失败，请重试");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        this.toast.cancel();
        ToastHelper.getInstance(this.activity).showError("登录失败，请重试");
    }
}
