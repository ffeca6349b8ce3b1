/*
 * SQLite store for chat contacts, with one database file per chat account. Rows are keyed by
 * username and written with CONFLICT_REPLACE, so saving a username again overwrites its nick and
 * header. Each public method opens the database through the helper and closes it in a finally
 * block, so one UserDao can serve several calls.
 */
package com.qualevex.gl.hx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualevex.gl.hx.applib.controller.HXSDKHelper;
import com.qualevex.gl.hx.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人表（SQLite）：每个聊天账号一个数据库，同一 username 再次保存时覆盖
 *
 */
public class UserDao {

	private static final String DB_NAME = "hx_users.db";
	private static final String TABLE_NAME = "users";
	private static final String COLUMN_USERNAME = "username";
	private static final String COLUMN_NICK = "nick";
	private static final String COLUMN_HEADER = "header";

	private final SQLiteOpenHelper helper;

	public UserDao(Context context) {
		// The file name is the current HXId plus "_" plus DB_NAME, so id "abc" gives
		// "abc_hx_users.db". The HXId is read once here, so a UserDao stays on the account active
		// when it was made.
		helper = new SQLiteOpenHelper(context, HXSDKHelper.getInstance().getHXId() + "_" + DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Runs only when the file is first created; username is the primary key that the
				// replace-on-conflict inserts rely on.
				db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_USERNAME + " TEXT PRIMARY KEY, "
						+ COLUMN_NICK + " TEXT, " + COLUMN_HEADER + " TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** 保存联系人列表 */
	public void saveContactList(List<User> users) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// All inserts are committed together, and if one throws, endTransaction rolls back every
		// row of this batch.
		db.beginTransaction();
		try {
			for (User user : users) {
				insert(db, user);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			// The helper is closed only after the transaction has ended.
			helper.close();
		}
	}

	/** 保存一个联系人 */
	public void saveContact(User user) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			insert(db, user);
		} finally {
			helper.close();
		}
	}

	private void insert(SQLiteDatabase db, User user) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_USERNAME, user.getUsername());
		values.put(COLUMN_NICK, user.getNick());
		values.put(COLUMN_HEADER, user.getHeader());
		// CONFLICT_REPLACE turns a second save of the same username into an overwrite instead of
		// an error.
		db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 全部联系人：username → User */
	public Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		// Reads every row and every column of the table.
		Cursor cursor = helper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				// Columns are found by name, so their order in the table does not matter.
				User user = new User(cursor.getString(cursor.getColumnIndex(COLUMN_USERNAME)));
				user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NICK)));
				user.setHeader(cursor.getString(cursor.getColumnIndex(COLUMN_HEADER)));
				// username is the primary key, so no row can overwrite another in the map.
				users.put(user.getUsername(), user);
			}
		} finally {
			cursor.close();
			// The cursor is closed before the helper, even when reading throws.
			helper.close();
		}
		return users;
	}
}
