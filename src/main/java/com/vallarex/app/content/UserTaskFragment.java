/*
 * Gold task screen: it shows the user's avatar, name, gold count and sign-in days, plus a list of
 * tasks that earn gold. loadStats and loadTasks post signed requests whose replies go to
 * UserStatCallback and GoldTypeCallback, which both receive this fragment. addTaskItem builds one
 * task row, and toggleLoading swaps the loading panel for either the page or the reload prompt.
 * onResume and reload both clear the task list before fetching again.
 */
package com.vallarex.app.content;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.ui.widget.FilletImageView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.db.User;
import com.vallarex.service.store.model.DictGoldType;
import com.vallarex.service.store.model.TaskUrl;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;

public class UserTaskFragment extends BaseFragment {

    private View rootView;

    /**当前用户**/
    User user;

    /**用户头像**/
    FilletImageView avatarView;
    /**用户名称**/
    TextView userNameView;
    /**用户登录按钮**/
    TextView loginButton;
    /**美丽币数量**/
    TextView goldNumView;

    /**签到的天数**/
    LinearLayout signinDaysLayout;

    /**任务列表**/
    private LinearLayout taskListLayout;

    /**规则说明**/
    private TextView memoView;

    /**
     * 添加任务和状态
     * @param goldType  //美丽币规则
     * @param hidden   //是否隐藏分割线
     */
    @SuppressLint("NewApi")
    final void addTaskItem(DictGoldType goldType,boolean hidden){
        // Each call inflates a task_item row and appends it to taskListLayout. Callers must clear
        // the list first to avoid duplicate rows, as reload and onResume do.
        LinearLayout layout= (LinearLayout) LayoutInflater.from(attachedActivity).inflate(R.layout.task_item,null);
        ((TextView)layout.findViewById(R.id.task_title)).setText(goldType.getName());
        ((TextView)layout.findViewById(R.id.task_gold)).setText(goldType.getGold().toString());
        // A missing limit hides the limit text with INVISIBLE rather than GONE, so the row keeps
        // that space.
        if(goldType.getLimitMax()!=null){
            ((TextView)layout.findViewById(R.id.task_limitmax)).setText(goldType.getLimitMax());
        }else{
            layout.findViewById(R.id.task_limitmax).setVisibility(View.INVISIBLE);
        }
        if(hidden){
            layout.findViewById(R.id.tasklist_line).setVisibility(View.GONE);
        }
        // A task with a redirect value shows the task_more marker. That value is parsed as JSON
        // into a TaskUrl, and only a successful parse makes the whole row clickable through
        // TaskUrlClickListener.
        if(goldType.getRedirectUrl()!=null){
            layout.findViewById(R.id.task_more).setVisibility(View.VISIBLE);
            TaskUrl taskUrl=JsonUtil.fromJson(goldType.getRedirectUrl(),TaskUrl.class);
            if(taskUrl!=null){
                layout.setOnClickListener(new TaskUrlClickListener(this,taskUrl));
            }
        }else{
            layout.findViewById(R.id.task_more).setVisibility(View.INVISIBLE);
        }
        taskListLayout.addView(layout);
    }

    /**
     * 加载页面
     * @param status 是否加载成功
     */
    void toggleLoading(boolean status){
        // Acts only while the loading panel is visible, so a later call after the page or the
        // reload prompt is already shown changes nothing. With status true the page, task list and
        // rule link appear; with false only the reload panel shows. In both cases the loading
        // panel is hidden.
        if(rootView.findViewById(R.id.loading_layout).getVisibility()==View.VISIBLE) {
            rootView.findViewById(R.id.page_layout).setVisibility(status?View.VISIBLE:View.GONE);
            rootView.findViewById(R.id.task_list).setVisibility(status?View.VISIBLE:View.GONE);
            memoView.setVisibility(status?View.VISIBLE:View.GONE);
            rootView.findViewById(R.id.reload_layout).setVisibility(status?View.GONE:View.VISIBLE);
            rootView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
        }
    }

    /**
     * 重新加载：显示加载中，再次加载用户状态和规则
     */
    final void reload(){
        // Puts the screen back into its loading state first, so that the next toggleLoading call
        // acts again.
        rootView.findViewById(R.id.reload_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
        taskListLayout.removeAllViews();
        loadStats();
        loadTasks();
    }

    /**
     * 加载用户状态
     */
    final void loadStats(){
          /**下载签到式状态**/
        KJHttp http = new KJHttp();
        Map<String, String> requestMap = new HashMap<String, String>();
        // The parameter map is empty, so the request is marked only by the USER_STAT action and
        // the "1" passed to RequestSigner.
        KJStringParams signParams = RequestSigner.sign(requestMap, RequestSigner.USER_STAT,"1");
        http.urlPost("http://api.videoapp.example/vk_app_api/userURI", signParams, new UserStatCallback(this));
    }

    /**
     * 加载规则
     */
    private void loadTasks(){
        /**下载美丽币规则**/
        KJHttp http = new KJHttp();
        Map<String, String> requestMap = new HashMap<String, String>();
        // Same pattern as loadStats, with the GOLD_TYPES action and GoldTypeCallback as the
        // receiver.
        KJStringParams signParams = RequestSigner.sign(requestMap, RequestSigner.GOLD_TYPES,"1");
        http.urlPost("http://api.videoapp.example/vk_app_api/userURI", signParams, new GoldTypeCallback(this));
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.usertask_fragment, null);
        avatarView= (FilletImageView) rootView.findViewById(R.id.user_image);
        userNameView= (TextView) rootView.findViewById(R.id.user_name);
        loginButton= (TextView) rootView.findViewById(R.id.login_button);
        goldNumView= (TextView) rootView.findViewById(R.id.gold_num);
        signinDaysLayout    = (LinearLayout) rootView.findViewById(R.id.sigin_days_layout);
        taskListLayout      = (LinearLayout) rootView.findViewById(R.id.task_list);
        memoView= (TextView) rootView.findViewById(R.id.task_memo);
        // The link text is HTML so the rule name can carry a font colour; a click opens the rule
        // page through GoldRuleClickListener.
        memoView.setText(Html.fromHtml("点击这里了解《  <font color='#ff6a8d'>美丽币规则</font> 》"));
        memoView.setOnClickListener(new GoldRuleClickListener(this));
        /**重新加载**/
        rootView.findViewById(R.id.reload_logo).setOnClickListener(new UserTaskReloadListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        user = VallarexApp.getCurrentUser();
        // For a logged-out user, the previous user's avatar and name are cleared and
        // toggleLoading(true) shows the page at once. The stats and task requests below are still
        // sent.
        if(user==null){		//用户未登录
            loginButton.setOnClickListener(new LoginClickListener(this));
            //清除上一个用户的信息，显示登录按钮
            avatarView.setImageResource(R.drawable.user_ico);
            userNameView.setText("");
            signinDaysLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            toggleLoading(true);
        }
        //移除所有的任务
        taskListLayout.removeAllViews();
        // Old rows are removed just above, so repeated resumes do not add the task rows twice.
        loadStats();
        loadTasks();
    }

}
