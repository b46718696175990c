/*
 * Reads and writes the shareFileTab and mydevTab tables of the database that DbHelper creates.
 * open must be called before any other method, because it builds the helper and the writable
 * database that every query, insert, update and delete uses. close shuts the helper, after which
 * open is needed again.
 */
package com.miradex.iPushApi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/*
 * 数据库操作类
 */
public final class LocalDataStore {
	private Context context = null; 
	private SQLiteDatabase database = null;
    private DbHelper dbHelper = null;

	public LocalDataStore(Context context) {
		this.context = context;
	}

	/**
	 * New shared files always start with IShare 0. insert returns the new row id, or -1 if SQLite
	 * rejects the row.
	 */
	public final long insertShareFile(String name, String path) {
		ContentValues values = new ContentValues();
		values.put("Name", name);
		values.put("Path", path);
		values.put("IShare", Integer.valueOf(0));
		return this.database.insert("shareFileTab", null, values);
	}
	
	public final long insertDevice(String devID, String name, int type) {
		ContentValues values = new ContentValues();
		values.put("DevID", devID);
		values.put("Name", name);
		values.put("Type", Integer.valueOf(type));
		return this.database.insert("mydevTab", null, values);
	}

	public final void open() {
		this.dbHelper = new DbHelper(this.context);
		this.database = this.dbHelper.getWritableDatabase();
	}

	public final boolean deleteShareFile(int id) {
		String whereArgs[] = { String.valueOf(id) };
		return this.database.delete("shareFileTab", "_id=?", whereArgs) > 0;
	}

	/**
	 * DevID has no unique constraint, so this removes every row with that DevID; it returns true
	 * if at least one row went.
	 */
	public final boolean deleteDevice(String devID) {
		String whereArgs[] = { devID.toString() };
		return this.database.delete("mydevTab", "DevID=?", whereArgs) > 0;
	}

	public final void close() {
		this.dbHelper.close();
	}

	/**
	 * Rewrites all three columns of every row with that DevID. It returns false when no row
	 * matched and does not insert one.
	 */
	public final boolean updateDevice(String devID, String name, int type) {
		String whereArgs[] = { devID.toString() };
		ContentValues values = new ContentValues();
		values.put("DevID", devID);
		values.put("Name", name);
		values.put("Type", Integer.valueOf(type));
		return this.database.update("mydevTab", values, "DevID=?", whereArgs) > 0;
	}

	public final Cursor queryShareFiles() {
		return this.database.query("shareFileTab", new String[] { "_id",
				"Name", "Path", "IShare" }, null, null, null,
				null, null);
	}

	public final Cursor queryDevices() {
		return this.database.query("mydevTab", new String[] { "_id",
				"DevID", "Name", "Type" }, null, null, null, null,
				null);
	}	
}
