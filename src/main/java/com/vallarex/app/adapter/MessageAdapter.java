/*
 * Lists a user's messages, styling each row as unread or read and loading sender avatars
 * asynchronously. A row counts as unread only when its status is 0 and its id is absent from
 * dbMessages. MessageClickListener flips the status to 1 on tap and redraws the list. Avatar loads
 * are tagged position_url, and MessageImageHandler finds the view by that tag in listView to set
 * the bitmap.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.app.ui.widget.FilletImageView;
import com.vallarex.service.store.db.MessageDb;
import com.vallarex.service.store.model.UserMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<UserMessage> messages;
	CustomListView listView;
	/**
	 * Messages recorded locally; any id found here is shown as read whatever its status.
	 */
	List<MessageDb> dbMessages;

	/**
	 * Receives what 300 avatar results for this adapter's listView.
	 */
	private Handler imageHandler = new MessageImageHandler(this);

	public MessageAdapter(Context context, CustomListView listView,ArrayList<UserMessage> messages, List<MessageDb> dbMessages) {
		super();
		this.messages = messages;
		this.listView = listView;
		this.context = context;
		this.dbMessages = dbMessages;
	}
	/**
	 * 检测是是否为新信息
	 */
	private boolean isNewMessage(Long msgId){
		// A linear scan that compares Long ids with equals, so boxed values match by value. A null
		// list makes every message new.
		if(dbMessages!=null){
			boolean isNew = true;
			for(MessageDb message:dbMessages){
				if(message.getMessageId().equals(msgId)){
					isNew = false;
					break;
				}
			}
			return isNew;
		}
		return true;
	}
	/**
	 * 根据索引获取Message
	 */
	public UserMessage getMessage(int i) {
		return messages.get(i);
	}
	/**
	 * 刷新当前列表页面
	 */
    public void refresh(){
    	this.notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = new MessageViewHolder();
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.usermessage_adapter, null);
			holder.avatar = (FilletImageView) convertView.findViewById(R.id.user_img);
			holder.layout=(LinearLayout)convertView.findViewById(R.id.message_layout);
			holder.userName=(TextView)convertView.findViewById(R.id.user_name);
			holder.content=(TextView)convertView.findViewById(R.id.message_content);
			holder.time=(TextView)convertView.findViewById(R.id.message_time);
			holder.type=(TextView)convertView.findViewById(R.id.message_type);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// Unread styling needs both conditions: status 0 and no local record. For example, a
		// message with status 0 whose id 42 is already in dbMessages is drawn as read.
		if(getMessage(position).getStatus()==0&&isNewMessage(getMessage(position).getMsgId())){//未读
			holder.layout.setBackgroundResource(R.drawable.message_post_read);
			holder.userName.setTextColor(context.getResources().getColor(R.color.white));
			holder.content.setTextColor(context.getResources().getColor(R.color.white));
			holder.type.setTextColor(context.getResources().getColor(R.color.white));
			holder.time.setTextColor(context.getResources().getColor(R.color.white));
		}else {//已读
			holder.layout.setBackgroundResource(R.drawable.message_read);
			holder.userName.setTextColor(context.getResources().getColor(R.color.black));
			holder.content.setTextColor(context.getResources().getColor(R.color.message_content));
			holder.type.setTextColor(context.getResources().getColor(R.color.forum_memo));
			holder.time.setTextColor(context.getResources().getColor(R.color.forum_memo));
		}
		//姓名
		holder.userName.setText(getMessage(position).getFromUserName());
		//消息内容
		holder.content.setText(getMessage(position).getContent());
		//消息时间
		holder.time.setText(getMessage(position).getTimeMemo());
		//消息类型
		if(getMessage(position).getMsgType()==1){
			holder.type.setText("系统消息");
		}else {
			// Any other type clears the label so that a recycled row does not keep "系统消息".
			holder.type.setText("");
		}
		//用户头像
		if(messages.get(position).getFromUserPic()!=null){
			// The tag matches what MessageImageHandler searches for; including the position keeps
			// two rows with the same sender picture apart.
			holder.avatar.setTag(position+"_"+messages.get(position).getFromUserPic());
			UrlImageLoader.loadWithPositionSmall(messages.get(position).getFromUserPic(), position, imageHandler);
		}else {
			// No picture: the layout's default avatar, and no tag for a late load of the row's
			// previous sender to find.
			holder.avatar.setImageResource(R.drawable.default_image);
			holder.avatar.setTag(null);
		}
		// Each bind creates a new listener that carries the current position.
		convertView.setOnClickListener(new MessageClickListener(this,position));
		return convertView;
	}
}
