/*
 * Base for mapping one SQLite table to keyed objects. Subclasses supply the row conversion in both
 * directions, the id column, the table name and the create and upgrade steps. The static helpers
 * read a named column from the cursor's current row.
 */
package com.galnorio.storage.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class SqliteTableLink<KeyType,Type> {
  public abstract ContentValues toSql(KeyType key, Type data);

  public abstract Type fromCursor(Cursor cursor);

  public abstract String getIdField();

  public abstract String getTableName();

  public abstract void createTable(SQLiteDatabase db);

  public abstract void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion);

  public void wipe(SQLiteDatabase db) {
    // IF EXISTS makes the drop a no-op when the table is absent.
    String query = "DROP TABLE IF EXISTS " + getTableName();
    db.execSQL(query);
  }

  protected static String getString(Cursor cursor, String key) {
    return cursor.getString(cursor.getColumnIndex(key));
  }

  protected static long getLong(Cursor cursor, String key) {
    return cursor.getLong(cursor.getColumnIndex(key));
  }

  protected static int getInt(Cursor cursor, String key) {
    return cursor.getInt(cursor.getColumnIndex(key));
  }

  protected static double getDouble(Cursor cursor, String key) {
    return cursor.getDouble(cursor.getColumnIndex(key));
  }

  /**
   * Booleans are stored as integers, and any non-zero value reads as true. For example, 1 gives
   * true and 0 gives false.
   */
  protected static boolean getBoolean(Cursor cursor, String key) {
    return cursor.getInt(cursor.getColumnIndex(key)) != 0;
  }
}
