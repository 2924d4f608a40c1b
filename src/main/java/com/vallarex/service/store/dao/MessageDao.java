package com.vallarex.service.store.dao;

import android.content.Context;

import com.vallarex.service.store.db.MessageDb;
import com.vallarex.service.store.model.UserMessage;

import org.kymjs.aframe.database.KJDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ids of the messages each user has already been shown.
 */
public class MessageDao {
	private final KJDB db;

	public MessageDao(Context context) {
		db = KJDB.create(context);
	}

	public List<MessageDb> findAll() {
		return db.findAll(MessageDb.class);
	}

	/** Records messages as shown to the user userId; a message already recorded is skipped. */
	public void saveMessage(ArrayList<UserMessage> messages, Long userId) {
		for (UserMessage message : messages) {
			// Looked up by message and user, so the same message can be recorded once for each
			// user.
			List<MessageDb> rows = db.findAllByWhere(MessageDb.class, "messageId=? and userid=?",
					String.valueOf(message.getMsgId()), String.valueOf(userId));
			// Saved only when absent, so saving the same messages again adds no rows.
			if (rows.isEmpty()) {
				MessageDb row = new MessageDb();
				row.setMessageId(message.getMsgId());
				row.setUserid(userId);
				db.save(row);
			}
		}
	}
}
