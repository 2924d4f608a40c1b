/*
 * Completion callback for the social sign-out started in UserCenterFragment.logout. Once
 * deleteOauth completes, whatever its status, it logs the current user out of the local store and
 * redraws the fragment's user panel. For source 3, which logout maps to SHARE_MEDIA.QQ, it also
 * clears the cache held by the QQ SSO handler. onStart does nothing.
 */
package com.vallarex.app.content;

import com.vallarex.app.VallarexApp;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.sso.UMQQSsoHandler;

/**
 * 用户退出处理器
 */
class LogoutListener implements SocializeClientListener{

    final UserCenterFragment fragment;
    final int source;

    LogoutListener(final UserCenterFragment fragment,final int source){
        this.fragment=fragment;
        this.source=source;
    }
    @Override
    public void onComplete(int status, SocializeEntity socializeEntity) {
        if(VallarexApp.getCurrentUser()!=null){
            fragment.userDao.logoutUser(VallarexApp.getCurrentUser());
        }
        /**重新加载用户信息**/
        fragment.refreshUserInfo();
        if (source == 3) {
            //QQ 登录的请求码
            UMQQSsoHandler qqSsoHandler = (UMQQSsoHandler) fragment.socialService.getConfig().getSsoHandler(5658);
            if(qqSsoHandler!=null){
                //刪除qq緩存
                qqSsoHandler.cleanQQCache();
            }
        }
    }

    @Override
    public void onStart() {

    }
}
