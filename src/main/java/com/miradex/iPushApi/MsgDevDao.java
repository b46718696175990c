/*
 * Stores MsgRecord rows in the msgdevtab table through MsgDbHelper. open() must run before any
 * query, insert, update or delete, since they use the database field it sets, and close() releases
 * it. Reads return Cursors already moved to the first row, or build a MsgRecord from one. A static
 * changed flag, shared by all instances, is set by insertMessage and deleteMessage and read or
 * cleared through isChanged and resetChanged.
 */
package com.miradex.iPushApi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 聊天记录数据库接口
 */
public final class MsgDevDao {
	private Context context = null;
	private SQLiteDatabase database = null;
	private MsgDbHelper dbHelper = null;
	/**
	 * Not set by updateState, deleteByActionId or deleteAll.
	 */
	private static boolean changed = false;

	public MsgDevDao(Context context) {
		this.context = context;
	}

	public static boolean isChanged() {
		return changed;
	}

	public static void resetChanged() {
		changed = false;
	}

	public final long insertMessage(MsgRecord message) {
		ContentValues values = new ContentValues();
		values.put("m_action_id", Long.valueOf(message.getActionId()));
		values.put("m_session_id", Long.valueOf(message.getSessionId()));
		values.put("m_time", message.getTime());
		values.put("m_direction", Integer.valueOf(message.getDirection()));

		values.put("m_link_dev", message.getLinkDev());
		values.put("m_file_name", message.getFileName());
		values.put("m_http_src", message.getHttpSrc());
		values.put("m_save_path", message.getSavePath());
		values.put("m_state", Integer.valueOf(message.getState()));
		values.put("m_size", Long.valueOf(message.getSize()));
		values.put("m_total", Integer.valueOf(message.getTotal()));
		values.put("m_dev_id", message.getDevId());
		values.put("m_dev_type", Integer.valueOf(message.getDevType()));

		changed = true;
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return database.insert("msgdevtab", null, values);
	}

	public final Cursor queryMessage(int rowId) {
		// The row id is joined into the where clause as an integer; the caller owns and must close
		// the Cursor.
		Cursor cursor = database.query(true, "msgdevtab", new String[] { "_id",
				"m_action_id", "m_session_id", "m_time", "m_direction",
				"m_link_dev", "m_file_name", "m_http_src", "m_save_path",
				"m_state", "m_size", "m_total", "m_dev_id", "m_dev_type" },
				"_id=" + Integer.toString(rowId), null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public final void open() {
		dbHelper = new MsgDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Reads the whole record, changes its state, then writes every column back; returns false when
	 * the row is missing or no row was updated.
	 */
	public final boolean updateState(int rowId, int newState) {
		boolean res = false;
		MsgRecord message = getMessage(rowId);
		if (message != null) {
			message.setState(newState);
			ContentValues values = new ContentValues();
			values.put("m_action_id", Long.valueOf(message.getActionId()));
			values.put("m_session_id", Long.valueOf(message.getSessionId()));
			values.put("m_time", message.getTime());
			values.put("m_direction", Integer.valueOf(message.getDirection()));

			values.put("m_link_dev", message.getLinkDev());
			values.put("m_file_name", message.getFileName());
			values.put("m_http_src", message.getHttpSrc());
			values.put("m_save_path", message.getSavePath());
			values.put("m_state", Integer.valueOf(message.getState()));
			values.put("m_size", Long.valueOf(message.getSize()));
			values.put("m_total", Integer.valueOf(message.getTotal()));
			values.put("m_dev_id", message.getDevId());
			values.put("m_dev_type", Integer.valueOf(message.getDevType()));

			int affected = database.update("msgdevtab", values, "_id="
					+ Integer.toString(rowId), null);
			if (affected > 0)
				res = true;
		}
		return res;
	}

	public final boolean deleteByActionId(long actionId) {
		String[] whereArgs = { String.valueOf(actionId) };
		// All rows sharing this action id are removed; true if at least one was.
		int affected = database.delete("msgdevtab", "m_action_id=?", whereArgs);
		if (affected > 0) {
			return true;
		}
		return false;
	}

	public final boolean deleteMessage(int rowId) {
		String[] whereArgs = { String.valueOf(rowId) };
		// Deletes the one row with this _id. It returns true if the row was removed.
		int affected = database.delete("msgdevtab", "_id=?", whereArgs);
		changed = true;
		return affected > 0;
	}

	public final Cursor queryByActionId(long actionId) {
		Cursor cursor = database.query(true, "msgdevtab", new String[] { "_id",
				"m_action_id", "m_session_id", "m_time", "m_direction",
				"m_link_dev", "m_file_name", "m_http_src", "m_save_path",
				"m_state", "m_size", "m_total", "m_dev_id", "m_dev_type" },
				"m_action_id=" + Long.toString(actionId), null, null, null,
				null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public final MsgRecord getMessage(int rowId) {
		Cursor cursor = this.queryMessage(rowId);
		MsgRecord message = null;
		// 没有对应的记录时返回 null
		if (cursor == null || cursor.getCount() == 0) {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}

		message = new MsgRecord();
		// Indexes follow the projection order in queryMessage; index 0 (_id) is not copied.
		message.setActionId(cursor.getLong(1));
		message.setSessionId(cursor.getLong(2));
		message.setTime(cursor.getString(3));
		message.setDirection(cursor.getInt(4));
		message.setLinkDev(cursor.getString(5));
		message.setFileName(cursor.getString(6));
		message.setHttpSrc(cursor.getString(7));
		message.setSavePath(cursor.getString(8));
		message.setState(cursor.getInt(9));
		message.setSize(cursor.getLong(10));
		message.setTotal(cursor.getInt(11));
		message.setDevId(cursor.getString(12));
		message.setDevType(cursor.getInt(13));
		cursor.close();
		return message;
	}

	public final void close() {
		dbHelper.close();
	}

	/**
	 * Returns the number of rows removed; the changed flag is left as is.
	 */
	public final int deleteAll() {
		return database.delete("msgdevtab", null, null);
	}

	public final Cursor queryAll() {
		// No sort order is given, so "last" in the getters below is the last row in the order
		// SQLite returns.
		Cursor cursor = database.query("msgdevtab", new String[] { "_id",
				"m_action_id", "m_session_id", "m_time", "m_direction",
				"m_link_dev", "m_file_name", "m_http_src", "m_save_path",
				"m_state", "m_size", "m_total", "m_dev_id", "m_dev_type" },
				null, null, null, null, null);
		return cursor;
	}

	/**
	 * Returns 0 when the table is empty.
	 */
	public final long getLastActionId() {
		Cursor cursor = queryAll();
		if (cursor.moveToLast()) {
			long actionId = cursor.getLong(1);
			cursor.close();
			return actionId;
		} else {
			cursor.close();
			return 0;
		}
	}

	public final long getLastRowId() {
		Cursor cursor = queryAll();
		if (cursor.moveToLast()) {
			// Read as int and widened to long on return.
			int rowId = cursor.getInt(0);
			cursor.close();
			return rowId;
		} else {
			cursor.close();
			return 0;
		}
	}
}
