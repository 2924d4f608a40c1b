/*
 * Shows one forum post with its replies loaded page by page, a video player, and a reply bar that
 * sends text, emoji and a picture. onCreate reads the post from the Intent extra "bbs" and builds
 * the views, player, list and editor; resetReplies then seeds the list with the post and asks for
 * page 1. Each request is a KJHttp POST of RequestSigner-signed parameters, and its answer goes to
 * a separate callback object that holds this activity. The fields replyLists, page and order drive
 * loading, and replyType decides whether submitReply posts a reply to the post or a comment on a
 * reply. Picture results reach the shared handler as messages.
 */
package com.vallarex.app.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.adapter.ForumAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.AppEnum;
import com.vallarex.app.framework.util.ContentDecoder;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.player.PlayerHost;
import com.vallarex.app.player.factory.PlayerFactory;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.app.ui.imageSelect.ImageViewActivity;
import com.vallarex.app.ui.imageSelect.SelectPicPopupWindow;
import com.vallarex.app.support.ImageCompressor;
import com.vallarex.app.support.ChannelNavigator;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.db.User;
import com.vallarex.service.store.model.BbsList;
import com.vallarex.service.store.model.BbsReply;
import com.vallarex.service.store.model.BbsReplyList;
import com.vallarex.service.store.model.ReplyComment;
import com.vallarex.service.store.model.Video;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.http.KJHttp;

/**
 * Receives clicks from the header, menu and reply-bar controls, and emoji key events from the
 * panel fragment placed in R.id.emojicons.
 */
public class ForumItemActivity extends BaseActivity implements
View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
	
	private static String TAG = "ForumItemActivity";
	
	private ImageView orderImage;
	private TextView orderText;
	ImageView replyEmojiImage;
	ImageView replyAddImage;
	ImageView replyKeyboardImage;
	FrameLayout emojiconsLayout;
	SelectPicPopupWindow picPopup;
	/**
	 * Paths of pictures chosen for the reply. When it is non-empty, the add button opens the
	 * viewer instead of the chooser, and sendReply attaches the first compressed picture.
	 */
	List<String> picPaths;
	CustomListView listView;
	ForumAdapter adapter;
	
	RelativeLayout menuLayout;

	
	private BbsList bbsList;

	private PlayerListenerImpl playerStateListener;
	private VideoActionCallbackImpl playerActionCallback;
	
	PlayerHost player;

	private AppEnum.PlayType playType;
	
	ArrayList<Video> videos;
	
	RelativeLayout playerLayout;
	
	RelativeLayout topLayout;
	
	RelativeLayout bbsLayout;
	
	EmojiconEditText replyEdit;
	
	/**
	 * Re-read in resetReplies and onResume. sendReply and sendComment use its id, so they run only
	 * after the login check in submitReply.
	 */
	private User user;
	
	/**
	 * Mirrors the visibility of menuLayout. Both places that toggle the menu flip this flag and
	 * then apply it, so the two must stay in step.
	 */
	boolean menuVisible = false;
	
	int replyType = 1;//1:回复 2:评论
	
	/**
	 * The reply a comment is aimed at. It is read only when replyType is 2, and it must be set
	 * together with commentUserId before such a submit.
	 */
	Long replyId;
	
	Long commentUserId;
	
	/**
	 * The list the adapter shows. Both reset paths first put in an entry that wraps bbsList, so
	 * the post itself sits at position 0 and the replies follow it.
	 */
	ArrayList<BbsReplyList> replyLists = new ArrayList<BbsReplyList>();
	
	/**
	 * The page number sent by loadReplies. It goes back to 1 whenever the list is reseeded.
	 */
	int page = 1;
	
	private int order = 1;//1：倒序 2：正序
	
	boolean pending = false;
	
	ImageView favoriteImage;
	
	/**
	 * toggleFavorite asks for removal only when this equals the string "true". Any other value
	 * makes the request add a favorite.
	 */
	String favoriteFlag = "false";
	
	/**
	 * Stays null until showEmojiPanel runs. The emoji button uses that to tell whether the panel
	 * fragment is already installed.
	 */
	private FragmentManager fragmentManager = null; 
	
	List<String> selectedPics = new ArrayList<String>();
	
	private View.OnClickListener popupClickListener = new PhotoChooserClickListener(this);
	
	/**
	 * Created with the activity and also handed to ForumAdapter, so list rows and picture results
	 * (what 4000 or 5000) post to the same ForumItemHandler.
	 */
	private Handler handler = new ForumItemHandler(this);
	
	private void initViews() {
		View view = findViewById(R.id.navigation);
		// The navigation bar and the menu icon are sized from ScreenUtil before their listeners
		// are attached.
		view.getLayoutParams().height = ScreenUtil.getNavigationHeight();
		view = findViewById(R.id.backImage);
		view.setOnClickListener(new BackClickListener(this));
		view = findViewById(R.id.iv_more);
		view.getLayoutParams().width = ScreenUtil.getMenuIconSize();
		view.getLayoutParams().height = ScreenUtil.getMenuIconSize();
		view.setOnClickListener(this);
		view = findViewById(R.id.favorite_layout);
		view.setOnClickListener(this);
		view = findViewById(R.id.order_layout);
		view.setOnClickListener(this);
		
		replyAddImage = (ImageView) findViewById(R.id.reply_add);
		replyAddImage.setOnClickListener(this);
		
		replyEmojiImage = (ImageView) findViewById(R.id.reply_add_emoji);
		replyEmojiImage.setOnClickListener(this);
		replyKeyboardImage = (ImageView) findViewById(R.id.reply_show_keyboard);
		replyKeyboardImage.setOnClickListener(this);
		emojiconsLayout = (FrameLayout) findViewById(R.id.emojicons);
		
		favoriteImage = (ImageView) findViewById(R.id.favorite_image);
		orderImage = (ImageView) findViewById(R.id.order_image);
		orderText = (TextView) findViewById(R.id.order_text);
		
		menuLayout = (RelativeLayout) findViewById(R.id.menu_layout);
		playerLayout = (RelativeLayout) findViewById(R.id.player_layout);
		bbsLayout = (RelativeLayout) findViewById(R.id.bbs_layout);
		
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		topLayout.setOnClickListener(this);
		
		this.user = VallarexApp.getCurrentUser();
		
		// The post to show, passed by the caller as the serializable extra "bbs". Loading and
		// sending later read its bbs id without a null check, so the caller must supply this
		// extra.
		bbsList = (BbsList) getIntent().getSerializableExtra("bbs");
		
		// Only bbsType 1 changes the title. Other types keep the title from the layout.
		if(bbsList != null && bbsList.getBbs().getBbsType() == 1) {
			((TextView)findViewById(R.id.title)).setText("话题");
		}
		
	}
	
	@SuppressLint("NewApi")
	private void scrollToPosition(int position) {// 平滑滚动到指定位置
        // smoothScrollToPosition exists from API 8. Older devices jump straight to the row
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        	listView.smoothScrollToPosition(position);
        } else {
        	listView.setSelection(position);
        }
    }
	
	private void sendReply(String reply) {
		// getBytes turns the text into bytes with the platform default charset before
		// ContentDecoder encodes it. sendComment does the same.
		String content = ContentDecoder.encode(reply.getBytes());
		KJHttp kjHttp = new KJHttp();
		Map<String, String> params = new HashMap<String, String>();
		BbsReply bbsReply = new BbsReply();
		bbsReply.setBbsid(bbsList.getBbs().getBbsid());
		bbsReply.setContent(content);
		bbsReply.setUserid(user.getUserid());
		// Only the first picture that ImageCompressor returns is attached, even if several were
		// chosen. With no pictures, the reply carries text only.
		if(picPaths != null && picPaths.size() > 0) {
			List<String> picList = ImageCompressor.compressImages(picPaths, 100);
			if(picList != null && picList.size() > 0) {
				bbsReply.setPic(picList.get(0));
			}
		}
		params.put("json", JsonUtil.toJson(bbsReply));
		// The dialog is shown before the request starts and is handed to ForumReplyCallback
		// together with the activity.
		ProgressDialog progressDialog = ProgressDialog.show(this, null,
				"数据上传中...");
		kjHttp.urlPost("http://api.forum.example/vk_app_api/bbsURI",
				RequestSigner.sign(params, RequestSigner.ADD_REPLY, "1"), new ForumReplyCallback(this, progressDialog));
	}
	
	private void showEmojiPanel(boolean keyboard) {
		// Uses replace, not add, so a repeat call swaps in a fresh EmojiconsFragment instead of
		// stacking a second one.
		fragmentManager = this.getSupportFragmentManager();
	    fragmentManager.beginTransaction()
        .replace(R.id.emojicons, EmojiconsFragment.newInstance(keyboard))
        .commit();
	}
	
	private void resetReplies() {
		// Builds a new adapter on the reseeded list, goes back to page 1 and requests it. It is
		// called from onCreate once listView and bbsList exist.
		if (replyLists != null) {
			replyLists.clear();
		}
		page = 1;
		BbsReplyList replyList = new BbsReplyList();
		replyList.setBbsList(bbsList);
		replyLists.add(replyList);
		// The adapter receives the post author's user id and the shared handler.
		adapter = new ForumAdapter(replyLists, listView, bbsList.getBbs().getUserid(), handler);
		listView.setAdapter(adapter);
		if (listView != null) {
			listView.getFooterView().setVisibility(View.VISIBLE);
		}
		// Re-reads the current user so that a login made in the meantime is picked up.
		user = VallarexApp.getCurrentUser();
		loadReplies();
		if(player!=null) {
			player.getPlayerView().getController().close();
		}
	}

	/**
	 * Posts a comment on reply replyId addressed to commentUserId. The post id is added as a
	 * separate bbsId parameter next to the JSON. Unlike sendReply, no progress dialog is shown.
	 */
	private void sendComment(String comment) {
		String content = ContentDecoder.encode(comment.getBytes());
		KJHttp kjHttp = new KJHttp();
		Map<String, String> params = new HashMap<String, String>();
		ReplyComment replyComment = new ReplyComment();
		replyComment.setContent(content);
		replyComment.setReplyId(replyId);
		replyComment.setCommentUserid(commentUserId);
		replyComment.setUserid(user.getUserid());
		params.put("json", JsonUtil.toJson(replyComment));
		params.put("bbsId", bbsList.getBbs().getBbsid().toString());
		kjHttp.urlPost("http://api.forum.example/vk_app_api/bbsURI",
				RequestSigner.sign(params, RequestSigner.ADD_COMMENT, "1"), new ForumCommentCallback(this));
	}
	
	private void initReplyEdit() {
		replyEdit = (EmojiconEditText) findViewById(R.id.reply_edit);
		// Focus changes and touches on the editor go to helper listeners. The send button and the
		// keyboard's editor action each get their own listener object.
		replyEdit.setOnFocusChangeListener(new FocusKeyboardHider(this));
		replyEdit.setOnTouchListener(new TouchPanelHider(this));
		View replyButton = findViewById(R.id.reply_send);
		replyButton.setOnClickListener(new ReplySendClickListener(this));
		replyEdit.setOnEditorActionListener(new ReplySendEditorListener(this));
	}
	
    /**
     * Does nothing unless ChannelNavigator.ensureLoggedIn returns true. It then closes the
     * keyboard and the emoji panel before the length check, so both close even when the text is
     * rejected.
     */
    final void submitReply() {
		if(ChannelNavigator.ensureLoggedIn(this)) {
			if(this.getCurrentFocus()!=null) {
				InputMethodManager methodManager = (InputMethodManager) this.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				methodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			}
			
			replyKeyboardImage.setVisibility(View.INVISIBLE);
			replyEmojiImage.setVisibility(View.VISIBLE);
			emojiconsLayout.setVisibility(View.GONE);
			
			// A length over 4 means at least five chars. For example, "hello" (5) is sent, while
			// "hi" (2) only shows the toast.
			if(replyEdit.getText().length() > 4) {
				
				// The editor is disabled so the same text cannot be submitted twice while the
				// request runs. Nothing in this method enables it again.
				replyEdit.setEnabled(false);
				
				if(replyType == 1) {
					sendReply(replyEdit.getText().toString());
				} else if(replyType == 2) {
					sendComment(replyEdit.getText().toString());
				}
				
			} else {
				Toast.makeText(getApplicationContext(), "回复不能少于5个字", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void initListView() {
		listView = (CustomListView) this.findViewById(R.id.forumItem_list);
		// Pull-to-load at the bottom is turned on and pull-to-refresh is turned off.
		// LoadMoreListener handles the bottom pull.
		listView.init(this, null);
		listView.setFocusable(false);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setOnRefreshListener(new LoadMoreListener(this));
		listView.setOnScrollListener(new ReplyScrollListener(this));
	}

	/**
	 * Asks for the current page of the post's replies, five per page, in the current order, and
	 * passes ReplyResponseHandler this activity. Right after a reset it sends page=1, order=1,
	 * size=5.
	 */
	final void loadReplies() {
		KJHttp kjHttp = new KJHttp();
		Map<String, String> params = new HashMap<String, String>();
		params.put("bbsId", bbsList.getBbs().getBbsid().toString());
		params.put("page", page + "");
		params.put("order", order + "");
		params.put("size", 5 + "");
		kjHttp.urlPost("http://api.forum.example/vk_app_api/bbsURI",
				RequestSigner.sign(params, RequestSigner.LIST_REPLIES, "1"), new ReplyResponseHandler(this));
	}
	
	private void toggleFavorite() {
		KJHttp kjHttp = new KJHttp();
		Map<String, String> params = new HashMap<String, String>();
		params.put("bbsId", bbsList.getBbs().getBbsid().toString());
		// A flag of "true" means the post is already a favorite, so del=true asks for removal.
		// Without del, the same call adds it.
		if(("true").equals(favoriteFlag)) {
			params.put("del", "true");
		}
		kjHttp.urlPost("http://api.forum.example/vk_app_api/bbsURI",
				RequestSigner.sign(params, RequestSigner.FAVORITE_BBS, "0"), new ForumFavoriteCallback(this));
	}
	
	/**
	 * Builds a new map on every call. playType stays null until initPlayer runs, and referpage is
	 * a fixed value.
	 */
	final Map<String, Object> getPlayParams(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("playType", this.playType);
		params.put("referpage", "19.2");
		return params;
	}
	
	private void initPlayer() {
		// The play type is fixed to recommend here. The state listener and getPlayParams both use
		// it.
		this.playType = AppEnum.PlayType.recommend;
		playerStateListener = new PlayerListenerImpl(this, this, playType);
		playerActionCallback = new VideoActionCallbackImpl(this);
		player = PlayerFactory.create(this, playerStateListener, playerActionCallback);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_item_activity);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The order matters: initViews reads bbsList and user, and initListView creates listView.
		// Only after both can resetReplies build the adapter and request page 1.
		initViews();
		initPlayer();
		initListView();
		initReplyEdit();
		resetReplies();
		
		// Installs the emoji fragment at startup. This sets fragmentManager, so the emoji button
		// does not install the fragment a second time.
		showEmojiPanel(false);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 102, any non-null path string is forwarded as message 4000. For request 200,
		// the viewer started from the add button, the code sends 5000 with no obj when the path
		// extra is missing or empty. Otherwise it sends 4000 with the string in obj.
		switch (requestCode) {
		case 102:
			if (data != null) {

				String imagePaths = (String) data
						.getSerializableExtra("imagePathList");
				if (imagePaths != null) {
					Message msg = new Message();
					msg.obj = imagePaths;
					msg.what = 4000;
					handler.sendMessage(msg);
				}
			}
			break;
		case 200:
			
			if (data == null
					|| data.getSerializableExtra("imagePathList") == null) {
				Message msg = new Message();
				msg.what = 5000;
				handler.sendMessage(msg);
				return;
			}
			
			String imagePaths = (String) data
					.getSerializableExtra("imagePathList");
			if (imagePaths != null && !"".equals(imagePaths)) {
				Message msg = new Message();
				msg.obj = imagePaths;
				msg.what = 4000;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 5000;
				handler.sendMessage(msg);
			}

			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A user who signed in from this screen is used for the next reply.
		user = VallarexApp.getCurrentUser();
	}

	@Override
	public void onBackPressed() {
		// Back finishes the activity only when the player layout is not visible. While it is
		// visible, Back just closes the player controller.
		if(playerLayout.getVisibility()==View.VISIBLE){
			if(player!=null) {
				player.getPlayerView().getController().close();
			}
		}else{
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.order_layout:
			// Switches order between 1 and 2 and updates the icon and label. It then clears
			// replyLists in place and reseeds the post entry before requesting page 1. Unlike
			// resetReplies, it keeps the existing adapter.
			if(order == 1) {
				order = 2;
				orderImage.setImageResource(R.drawable.post_detail_forward);
				orderText.setText("正序");
			} else {
				order = 1;
				orderImage.setImageResource(R.drawable.menu_fallback);
				orderText.setText("倒序");
			}
			replyLists.clear();
			BbsReplyList replyList = new BbsReplyList();
			replyList.setBbsList(bbsList);
			replyLists.add(replyList);
			page = 1;
			loadReplies();
			// Flipping menuVisible here closes the menu from which the order item was picked.
			menuVisible = menuVisible ? false : true;
			menuLayout.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
			break;
		case R.id.favorite_layout:
			// The icon is switched before the request, based on the old flag, so it shows the
			// expected new state. This method does not change favoriteFlag itself.
			if(ChannelNavigator.ensureLoggedIn(this)) {
				if (("true").equals(favoriteFlag)) {
					favoriteImage.setImageResource(R.drawable.menu_favorite);
				} else {
					favoriteImage.setImageResource(R.drawable.post_detail_favorite_selected);
				}
				toggleFavorite();
			}
			break;
		case R.id.top_layout:
			scrollToPosition(0);
			break;
		case R.id.iv_more:
			menuVisible = menuVisible ? false : true;
			menuLayout.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
			break;
		case R.id.reply_add:
			
			// If pictures are already chosen, the viewer opens under request 200 with the list as
			// JSON. Otherwise the keyboard and emoji panel close, and the chooser popup opens at
			// the bottom of forum_item_layout, with its clicks going to popupClickListener.
			if(picPaths != null && picPaths.size() > 0) {
				Intent intent = new Intent(this, ImageViewActivity.class);
				intent.putExtra("imagePathList", JsonUtil.toJson(this.picPaths));
				startActivityForResult(intent, 200);
			} else {
				
				if(this.getCurrentFocus()!=null) { 
					InputMethodManager methodManager = (InputMethodManager) this.getSystemService(
							Context.INPUT_METHOD_SERVICE);
					methodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
				}
				replyKeyboardImage.setVisibility(View.INVISIBLE);
				replyEmojiImage.setVisibility(View.VISIBLE);
				emojiconsLayout.setVisibility(View.GONE);
				
				picPopup = new SelectPicPopupWindow(this, popupClickListener);
				//显示窗口
			    picPopup.showAtLocation(findViewById(R.id.forum_item_layout), 
			    		Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			
			break;
			
		case R.id.reply_add_emoji:
			
			replyEmojiImage.setVisibility(View.INVISIBLE);
			replyKeyboardImage.setVisibility(View.VISIBLE);
			
			if(this.getCurrentFocus()!=null) { 
				InputMethodManager methodManager = (InputMethodManager) this.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				methodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			}
			// Installs the panel only if showEmojiPanel never ran. ForumItemShowRunnable is then
			// posted on the handler with a 50 ms delay rather than run at once.
			if (fragmentManager == null) {
				showEmojiPanel(false);
			}
			handler.postDelayed(new ForumItemShowRunnable(this), 50);
			break;
		case R.id.reply_show_keyboard:
			replyKeyboardImage.setVisibility(View.INVISIBLE);
			replyEmojiImage.setVisibility(View.VISIBLE);
			InputMethodManager methodManager = (InputMethodManager) this.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's current state rather than forcing it open. The
			// emoji panel is hidden afterwards.
			methodManager.toggleSoftInput(
					InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			emojiconsLayout.setVisibility(View.GONE);
			
			break;
		}
	}
	
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Emoji keys from the panel are applied to replyEdit through the library's static helpers.
		// Backspace below works the same way.
		EmojiconsFragment.input(replyEdit, emojicon);
	}
	
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(replyEdit);
	}

}
