/*
 * Opens the message database and defines its single msgdevtab table.
 */
package com.miradex.iPushApi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class MsgDbHelper extends SQLiteOpenHelper {

	MsgDbHelper(Context context) {
		// Database version 1; raising this number makes onUpgrade run on existing installs.
		super(context, "anypush_msg_db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE msgdevtab (_id INTEGER PRIMARY KEY AUTOINCREMENT,m_action_id INTERGER,m_session_id INTERGER,m_time TEXT,m_direction INTERGER,m_link_dev TEXT,m_file_name TEXT,m_http_src TEXT,m_save_path TEXT,m_state INTERGER,m_size INTERGER,m_total INTERGER,m_dev_id TEXT,m_dev_type INTERGER)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the tables and recreates msgdevtab empty, so all stored messages are
		// lost.
		db.execSQL("DROP TABLE IF EXISTS notes");
		db.execSQL("DROP TABLE IF EXISTS msgdevtab");
		db.execSQL("CREATE TABLE msgdevtab (_id INTEGER PRIMARY KEY AUTOINCREMENT,m_action_id INTERGER,m_session_id INTERGER,m_time TEXT,m_direction INTERGER,m_link_dev TEXT,m_file_name TEXT,m_http_src TEXT,m_save_path TEXT,m_state INTERGER,m_size INTERGER,m_total INTERGER,m_dev_id TEXT,m_dev_type INTERGER)");
	}
}
