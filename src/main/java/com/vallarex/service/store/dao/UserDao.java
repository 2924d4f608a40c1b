package com.vallarex.service.store.dao;

import android.content.Context;

import com.vallarex.service.store.db.User;

import org.kymjs.aframe.database.KJDB;

import java.util.List;

/**
 * Keeps the signed-in user: at most one row.
 */
public class UserDao {
	private final KJDB db;

	public UserDao(Context context) {
		db = KJDB.create(context);
	}

	/** The signed-in user, or null when nobody is signed in. */
	public User findUser() {
		List<User> users = db.findAll(User.class);
		// When there are several rows, the first one found is taken.
		return users.isEmpty() ? null : users.get(0);
	}

	/** Makes user the one signed-in user. */
	public void saveUser(User user) {
		// All user rows are removed first, so at most one user is kept.
		db.deleteByWhere(User.class, null);
		db.save(user);
	}

	/** Writes the changed profile of the signed-in user. */
	public void updateUser(User user) {
		db.update(user);
	}

	/** Signs user out: its row is removed. */
	public void logoutUser(User user) {
		db.delete(user);
	}
}
