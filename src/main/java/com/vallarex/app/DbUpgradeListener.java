package com.vallarex.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.kymjs.aframe.database.KJDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades the app's database: the tables of the older version are dropped and made again, in the
 * current form, the first time each is used.
 */
public class DbUpgradeListener implements KJDB.DbUpdateListener {
	public DbUpgradeListener(VallarexApp app) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The names are collected and the cursor closed before any table is dropped, so the schema
		// does not change while the query is read.
		List<String> tables = new ArrayList<String>();
		// Only the app's own tables: SQLite's internal sqlite_ tables and android_metadata stay.
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name<>'android_metadata'", null);
		while (cursor.moveToNext()) {
			tables.add(cursor.getString(0));
		}
		cursor.close();
		for (String table : tables) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
	}
}
