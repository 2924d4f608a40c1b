/*
 * Receives the gold detail list for UserGoldFragment and writes straight into that fragment's
 * fields. On a respcode 200 result it parses the json into UserGoldItem objects, replaces the
 * fragment's list and adapter, and binds the adapter to the list view. When exactly 100 items
 * arrive, a footer note is added below the list once. Failures only show a toast and leave the
 * fragment's list as it was.
 */
package com.vallarex.app.content;

import android.widget.TextView;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.adapter.UserGoldAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.service.store.model.UserGoldItem;

/**
 * 体现明细下载回调处理器
 */
class GoldLoadCallback extends HttpResponseHandler {

    final UserGoldFragment fragment;

    GoldLoadCallback(final UserGoldFragment fragment){
        super();
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(String t) {
        ResultModel resultModel= TaskResultHelper.parseResultModel(fragment.attachedActivity,t);
        if(resultModel!=null&&resultModel.getRespcode()==200){
            //明细列表
            fragment.goldItems = JsonUtil.parseList(resultModel.getJson(), UserGoldItem.class);
            // A fresh adapter is made on each successful load, so every onResume of the fragment
            // rebuilds the list from the newest reply.
            if(fragment.goldItems!=null){
                fragment.adapter = new UserGoldAdapter(fragment.attachedActivity, fragment.goldItems);
                fragment.listView.setAdapter(fragment.adapter);
                // The footerView null check stops the note from being added twice: the first
                // 100-item reply creates and adds it, and later replies find it already set.
                if(fragment.goldItems.size()==100 && fragment.footerView==null){
                    fragment.footerView=new TextView(fragment.attachedActivity);
                    fragment.footerView.setText("只显示最新100条明细，需要更多明细请联系管理员");
                    fragment.footerView.setTextSize(13);
                    fragment.footerView.setPadding(18, 5, 18, 5);
                    fragment.footerView.setTextColor(fragment.attachedActivity.getResources().getColor(R.color.video_memo));
                    //加入脚注
                    fragment.listView.addFooterView(fragment.footerView);
                }
            }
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
    }
}
