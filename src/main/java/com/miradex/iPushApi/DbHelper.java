/*
 * Creates and upgrades the iLivedb SQLite database at version 1, which holds the shared-file and
 * device tables that LocalDataStore reads and writes.
 */
package com.miradex.iPushApi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * 数据库创建类
 */
final class DbHelper extends SQLiteOpenHelper {

	DbHelper(Context context) {
		super(context, "iLivedb", null, 1);
	}

	// 创建mydevTab\shareFileTab两张表
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE shareFileTab (_id INTEGER PRIMARY KEY AUTOINCREMENT,Name TEXT,Path TEXT,IShare INTERGER)");
		db.execSQL("CREATE TABLE mydevTab (_id INTEGER PRIMARY KEY AUTOINCREMENT,DevID TEXT,Name TEXT,Type INTERGER)");
	}

	/**
	 * An upgrade drops all three tables and rebuilds them through onCreate, so existing rows are
	 * not kept.
	 */
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS notes");
		db.execSQL("DROP TABLE IF EXISTS shareFileTab");
		db.execSQL("DROP TABLE IF EXISTS mydevTab");
		onCreate(db);
	}
}
