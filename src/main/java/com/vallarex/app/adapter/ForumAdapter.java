/*
 * Renders a thread detail list. An item holding a BbsList becomes the thread header, with a video
 * image, title, counters and a column of text and image blocks; every other item becomes a reply
 * row with its nested comments. Header views are inflated fresh on each call, while reply rows are
 * recycled through ReplyViewHolder. Clicks become Messages for the caller's event handler, and
 * deletions go to the server through requestReplyAction, whose ReplyDeleteCallback updates the
 * list. Reply pictures load asynchronously and reach ImageHandler, which finds the target view by
 * its tag.
 */
package com.vallarex.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.belles.R;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.framework.util.ContentDecoder;
import com.vallarex.app.framework.util.NumberFormatUtil;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.app.ui.widget.FilletImageView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.db.User;
import com.vallarex.service.store.model.BbsList;
import com.vallarex.service.store.model.BbsReplyList;
import com.vallarex.service.store.model.ReplyComment;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;

public class ForumAdapter extends BaseAdapter {
	
	/**
	 * Shared with the listener classes, which read entries by position; ReplyDeleteCallback
	 * removes entries from it.
	 */
	ArrayList<BbsReplyList> replies;
	/**
	 * ImageHandler searches this view with findViewWithTag to find rows whose picture has finished
	 * loading.
	 */
	CustomListView listView;
	Handler eventHandler;
	List<String> imagePaths;
	/**
	 * Reply and comment authors equal to this id are shown as '楼主'; it must be non-null, since
	 * createReplyView calls equals on it.
	 */
	private Long authorId;
	/**
	 * Filled on the first getView call; while it is null, reply delete buttons stay hidden.
	 */
	private User currentUser = null;
	/**
	 * Reassigned by each createHeaderView call; addTextBlock and addImageBlock append to it, so
	 * they must run after the header layout is inflated.
	 */
	private LinearLayout contentLayout;
	
	
	public ForumAdapter(ArrayList<BbsReplyList> replies, CustomListView listView,Long authorId,Handler eventHandler) {
		super();
		this.replies = replies;
		this.listView = listView;
		this.eventHandler = eventHandler;
		this.authorId = authorId;
	}
	
	/**
	 * convertView is ignored. Blocks are appended to contentLayout, so a reused header would stack
	 * its blocks a second time.
	 */
	private View createHeaderView(int position,View convertView,ViewGroup parent) {
		View baseView = null;
		baseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_item_header, null);
		FilletImageView videoImage = (FilletImageView) baseView.findViewById(R.id.video_image);
		videoImage.getLayoutParams().height = ScreenUtil.getVideoImageHeight();
		TextView title = (TextView) baseView.findViewById(R.id.bbs_title);
		
		TextView replyName = (TextView) baseView.findViewById(R.id.bbs_time);
		TextView viewCount = (TextView) baseView.findViewById(R.id.bbs_view);
		TextView replyCount = (TextView) baseView.findViewById(R.id.bbs_reply);
		contentLayout = (LinearLayout) baseView.findViewById(R.id.content_list);
		BbsList bbsList = replies.get(position).getBbsList();
		UrlImageLoader.display(videoImage, bbsList.getVideo().getHpic());
		title.setText(bbsList.getBbs().getTitle());
		String[] contentAll = bbsList.getContent();
		if(contentAll != null) {
			String[] content;
			for(int i = 0;i<contentAll.length;i++) {
				if(contentAll[i] != null && !"".equals(contentAll[i])) {
					// each block is "type_@_data[_@_ratio]": 1 = html text, 2 = image
					content = contentAll[i].split("_@_");
					if("1".equals(content[0])) {
						addTextBlock(parent.getContext(),content[1]); 
					} else if("2".equals(content[0])) {
						addImageBlock(parent.getContext(),content[1],Float.parseFloat(content[2]));
					}
				}
			}
		}
		
		replyName.setText(bbsList.getReplyName());
		// Counts are narrowed to int, formatted by NumberFormatUtil, then get the fixed label
		// appended.
		viewCount.setText((NumberFormatUtil.format(bbsList.getBbsStat().getViewCount().intValue()))+"围观");
		replyCount.setText((NumberFormatUtil.format(bbsList.getBbsStat().getReplyCount().intValue()))+"回复");
		// The listener keeps this BbsList and posts its video as message code 1000.
		videoImage.setOnClickListener(new VideoClickListener(this,bbsList));
		return baseView;
	}
	
	@SuppressLint("NewApi") 
	private void addTextBlock(Context context,String html) {
		// The view is built with the application context, while the text color comes from the
		// passed context.
		TextView textview= new TextView(VallarexApp.getInstance()); 
		textview.setText(Html.fromHtml(html));
		LinearLayout.LayoutParams vp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT); 
		vp.bottomMargin = 10;
		textview.setLayoutParams(vp); 
		textview.setTextSize(15.0F);
		textview.setTextColor(context.getResources().getColor(R.color.forum_title));
		contentLayout.addView(textview); 
	}
	
	@SuppressLint("NewApi") 
	private void addImageBlock(Context context,String url,float ratio) {
		FilletImageView image = new FilletImageView(VallarexApp.getInstance()); 
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setCornerRadius(R.dimen.image_radius);
		LinearLayout.LayoutParams vp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0); 
		// Height follows the screen width: ratio 0.75 on a 720 px screen gives 540 px, and the
		// width fills the parent.
		vp.height=Math.round(ScreenUtil.screenWidth*ratio);
		image.setLayoutParams(vp);
		// This is set after setLayoutParams, but on the same params object, so the margin still
		// applies at layout.
		vp.bottomMargin = 30;
		contentLayout.addView(image); 
		// The bitmap is requested at half the displayed size, for example 360x270 for a 720x540
		// view.
		UrlImageLoader.displaySized(image,url,ScreenUtil.screenWidth/2,vp.height/2);
	}
	
	/**
	 * Type "1" comes from DeleteReplyConfirm (id is the reply id, parentId the thread id) and "2"
	 * from CommentDeleteConfirm (id is the comment id, parentId the reply id). id and parentId
	 * must be non-null because toString is called on them.
	 */
	final void requestReplyAction(String type,Long id,Long parentId,int position) {
		KJHttp kjh = new KJHttp();
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("type", type);
		params.put("id", id.toString());
		params.put("parentId", parentId.toString());
		kjh.urlPost("http://api.forum.example/vk_app_api/bbsURI", RequestSigner.sign(params,RequestSigner.DELETE_BBS,"1"), new ReplyDeleteCallback(this,type,position));
	}
	
	@SuppressLint("NewApi") 
	private void fillComments(List<ReplyComment> datas,Long bbsUserId,LinearLayout commentList,Context context,Long replyUserId) {
		// The list may come from a recycled reply row that still holds another reply's comments,
		// so it is cleared first.
		commentList.removeAllViews();
		for(int i=0;i<datas.size();i++) {
			LinearLayout commentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.forum_comment_adapter, null);
			String name = datas.get(i).getUserName();
			Long id = datas.get(i).getReplyId();
			Long userid = datas.get(i).getUserid();
			String replys = "";
			// A commenter who is the thread author is shown with the fixed label instead of the
			// account name.
			if(bbsUserId.equals(userid)) {
				name = "楼主";
				replys = "<font color='#ff6a8d'>"+name;
			} else {
				replys = "<font color='#ff6a8d'>"+name;
			}
			replys += "</font>";
			// The target part appears only when the comment answers someone other than the reply's
			// author. For example, A answering B under C's reply shows 'A 回复 B:', while A
			// answering C shows 'A:'. getCommentUserid must be non-null whenever a target name is
			// present.
			if(datas.get(i).getCommentUserName() != null && !datas.get(i).getCommentUserid().equals(replyUserId)) {
				replys += " 回复 <font color='#ff6a8d'>";
				if(bbsUserId.equals(datas.get(i).getCommentUserid())) {
					replys += "楼主";
				} else {
					replys += datas.get(i).getCommentUserName();
				}
				replys += "</font>";
			}
			replys += ":";
			((TextView) commentView.findViewById(R.id.comment_title)).setText(Html.fromHtml(replys));
			String content = new String(ContentDecoder.decode(datas.get(i).getContent()));
			((EmojiconTextView) commentView.findViewById(R.id.comment_context)).setText(content);
			commentView.setOnClickListener(new CommentClickListener(this,name,id,userid));
			ImageView deleteView = (ImageView) commentView.findViewById(R.id.comment_del);
			// Only the comment's author gets the delete icon; otherwise its visibility stays as
			// the inflated layout sets it.
			if(currentUser != null && currentUser.getUserid().equals(userid)) {
				deleteView.setVisibility(View.VISIBLE);
			}
			// The listener keeps this same datas list and index i, so confirming removes exactly
			// this entry.
			deleteView.setOnClickListener(new CommentDeleteListener(this,context,datas,i,id));
			// A separator line is shown under every comment except the last.
			if(i<datas.size()-1) {
				commentView.findViewById(R.id.comment_line).setVisibility(View.VISIBLE);
			}
			commentList.addView(commentView);
		}
	}
	
	/**
	 * A row taken from convertView may still show another reply, so each field below is set or
	 * reset on every call.
	 */
	private View createReplyView(int position,View convertView,ViewGroup parent) {
		ReplyViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new ReplyViewHolder(this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_reply_adapter, null);
			viewHolder.commentList = (LinearLayout) convertView.findViewById(R.id.comment_list);
			viewHolder.userImage = (FilletImageView) convertView.findViewById(R.id.user_image);
			viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.themeMemo = (TextView) convertView.findViewById(R.id.theme_memo);
			viewHolder.replyContent = (EmojiconTextView) convertView.findViewById(R.id.reply_content);
			viewHolder.replyTime = (TextView) convertView.findViewById(R.id.reply_time);
			viewHolder.commentBlock = (RelativeLayout) convertView.findViewById(R.id.reply_comment);
			viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.reply_del);
			viewHolder.picView = (ImageView) convertView.findViewById(R.id.reply_pic);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ReplyViewHolder) convertView.getTag();
		}
		if(replies.get(position).getReplyUser() != null && replies.get(position).getReplyUser().getIco() != null) {
			UrlImageLoader.displaySquare(viewHolder.userImage,replies.get(position).getReplyUser().getIco());
		} else {
			viewHolder.userImage.setImageResource(R.drawable.default_image);
		}
		
		// getReplyUser may be null, as the icon check above allows; such a reply has no user id and
		// no name.
		Long replyUserId = replies.get(position).getReplyUser() != null ? replies.get(position).getReplyUser().getUserid() : null;
		// The button is hidden explicitly when there is no match, because a recycled row may have
		// shown it.
		if(currentUser != null && currentUser.getUserid().equals(replyUserId)) {
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			viewHolder.deleteButton.setVisibility(View.GONE);
		}
		// equals returns false for a null replyUserId, so a reply without a user falls to the name
		// branch.
		if(authorId.equals(replyUserId)) {
			viewHolder.userName.setText("楼主");
		} else {
			viewHolder.userName.setText(replies.get(position).getReplyUser() != null ? replies.get(position).getReplyUser().getUsername() : "");
		}
		viewHolder.themeMemo.setText(replies.get(position).getSeq()+"楼");
		
		viewHolder.replyContent.setText("");
		viewHolder.replyContent.setText((new String(ContentDecoder.decode(replies.get(position).getBbsReply().getContent()))));
		viewHolder.replyTime.setText(replies.get(position).getReplyTime());
		Context context = parent.getContext();
		if(replies.get(position).getReplyComment() != null && replies.get(position).getReplyComment().size()>0) {
			viewHolder.commentList.setVisibility(View.VISIBLE);
			fillComments(replies.get(position).getReplyComment(),authorId,viewHolder.commentList,context,replyUserId);
		} else {
			viewHolder.commentList.setVisibility(View.GONE);
		}
		
		// The picture starts hidden at 0x0; ImageHandler sizes it and shows it once the bitmap
		// arrives.
		viewHolder.picView.setVisibility(View.GONE);
		viewHolder.picView.getLayoutParams().height = 0;
		viewHolder.picView.getLayoutParams().width = 0;
		if(replies.get(position).getBbsReply().getPic() != null && !"".equals(replies.get(position).getBbsReply().getPic())) {
			viewHolder.picView.setImageBitmap(null);
			// the tag lets the image handler find this view once the bitmap is loaded
			viewHolder.picView.setTag(replies.get(position).getBbsReply().getPic());
			// The result is matched in ImageHandler's case 200 by the URL tag set just above.
			UrlImageLoader.loadWideSized(replies.get(position).getBbsReply().getPic(), imageHandler, 0, 0);
			String imagePath = replies.get(position).getBbsReply().getPic();
			viewHolder.picView.setOnClickListener(new ImagePreviewListener(this,parent,imagePath));
		} else {
			viewHolder.picView.setVisibility(View.GONE);
			viewHolder.picView.setTag(null);
		}
		// Tapping the comment area posts a prompt to reply to this floor.
		viewHolder.commentBlock.setOnClickListener(new ReplyNumberClickListener(this,position));
		viewHolder.deleteButton.setOnClickListener(new DeleteReplyListener(this,context,position));
		// A tap anywhere else on the row posts message code 3000.
		convertView.setOnClickListener(new ReplyClickListener(this));
		return convertView;
	}
	
	/**
	 * While the list is null, ImagePreviewListener opens the preview at index 0.
	 */
	public void setImagePaths(List<String> imagePaths) {
		this.imagePaths = imagePaths;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (replies==null)?0:replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// This must match the two values from getItemViewType, so ListView keeps header rows and
		// reply rows in separate recycle pools.
		return 2;
	}
	
	// 0 is the thread header, 1 a reply
	@Override
	public int getItemViewType(int position) {
		return (replies.get(position).getBbsList()!=null)?0:1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The user is fetched on the first call and cached; if none is available yet, it is tried
		// again on the next call.
		if(currentUser == null) {
			currentUser = VallarexApp.getCurrentUser();
		}
		return (getItemViewType(position)==0)?createHeaderView(position, convertView, parent):createReplyView(position, convertView, parent);
	}
	
	/**
	 * This is a field initializer, so it runs before the constructor body and is ready before any
	 * getView call.
	 */
	private Handler imageHandler = new ImageHandler(this);
}
