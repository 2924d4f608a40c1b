/*
 * Stores and lists Prize rows through a KJDB database opened for the given context; each savePrize
 * call inserts the row it is given without looking for an existing one.
 */
package com.vallarex.service.store.dao;

import android.content.Context;

import com.vallarex.service.store.db.Prize;

import org.kymjs.aframe.database.KJDB;

import java.util.List;

/**
 * Keeps the prizes exchanged on this device.
 */
public class PrizeDao {
	private final KJDB db;

	public PrizeDao(Context context) {
		db = KJDB.create(context);
	}

	public List<Prize> findAll() {
		return db.findAll(Prize.class);
	}

	public void savePrize(Prize prize) {
		db.save(prize);
	}
}
