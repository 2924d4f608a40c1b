/*
 * Fetches and lists feedback entries and posts new feedback text. The list is requested from
 * initList during onCreateView and again on every onResume, each time with a new
 * QuestionLoadCallback. sendFeedback posts one message under the content key, with a
 * SubmitCallback that also holds the text. The send button's click goes to a SubmitClickListener
 * holding this fragment, and setEmptyState swaps the list for the empty view.
 */
package com.vallarex.app.content;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.vallarex.app.adapter.QuestionAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.db.Question;

import java.util.ArrayList;
import java.util.HashMap;

import org.kymjs.aframe.http.KJHttp;

/** 意见反馈 **/
@SuppressLint("ValidFragment")
public class FeedbackFragment extends BaseFragment {

    /** 反馈列表 **/
    CustomListView feedbackList;
    EditText suggestionInput;
    private Button sendButton;

    QuestionAdapter adapter;
    private View rootView;
    ArrayList<Question> questions = new ArrayList<Question>();

    /** Handler **/
    Handler handler = new FeedbackHandler(this);


    private void initList(View view) {
        feedbackList = (CustomListView) view.findViewById(R.id.feedback_list);
        feedbackList.init(getActivity(), null);
        feedbackList.setFocusable(false);
        // The list neither pulls to refresh nor pulls to load more; it changes only through
        // loadFeedback.
        feedbackList.setPullLoadEnable(false);
        feedbackList.setPullRefreshEnable(false);
        feedbackList.setDividerHeight(0);
        feedbackList.setDivider(null);


        loadFeedback();
    }

    /**
     * 设置空白状态
     * @param isEmpty 是否为空的画面
     */
    void setEmptyState(boolean isEmpty) {
        // The feedback image is set only when showing the empty view; leaving that state does not
        // reset it.
        if(isEmpty) {
            ImageView emptyLogo = (ImageView) rootView.findViewById(R.id.empty_logo);
            emptyLogo.setImageResource(R.drawable.feedback);
        }
        rootView.findViewById(R.id.empty_layout).setVisibility(isEmpty ? View.VISIBLE :  View.GONE);
        rootView.findViewById(R.id.feedback_list).setVisibility(isEmpty ? View.GONE :  View.VISIBLE);
    }

    private void loadFeedback() {

        KJHttp http = new KJHttp();
        HashMap<String,String > param = new HashMap<String, String>();

        // The list request puts no parameters of its own and is signed with "1", while
        // sendFeedback signs with "0".
        http.urlPost("http://api.site.example/vk_app_api/resourcesURI", RequestSigner.sign(param, "vk.app.feedbackList","1"), new QuestionLoadCallback(this));
    }

    final void sendFeedback(String msg) {
        KJHttp http = new KJHttp();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("content", msg);
        // msg is sent exactly as passed in, and is also handed to SubmitCallback.
        http.urlPost("http://api.site.example/vk_app_api/resourcesURI", RequestSigner.sign(param, "vk.app.feedback","0"), new SubmitCallback(this, msg));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.feedback_fragment, null);

        // initList runs before the input and button are looked up, so the first list request is
        // already sent by the time the send listener is attached.
        initList(rootView);
        suggestionInput = (EditText) rootView.findViewById(R.id.et_sugestion);
        sendButton = (Button) rootView.findViewById(R.id.bt_send);

        sendButton.setOnClickListener(new SubmitClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFeedback();
    }
}
