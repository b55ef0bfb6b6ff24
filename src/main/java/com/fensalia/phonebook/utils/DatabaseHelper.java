/*
 * Stores video records in the Videos table and reads single columns back by video id. The
 * constructor opens the writable database through MyDatabase once and keeps it for every later
 * call. saveData inserts one row per VideoModel. getThumbnailById and getVideoById each run a
 * parameterised query and join the values of every matching row into one string. clearRecords
 * empties the table but keeps it in place.
 */
package com.fensalia.phonebook.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fensalia.phonebook.phonebookmodels.VideoModel;

public class DatabaseHelper {
    SQLiteDatabase db;
    public static String TBName = "Videos";
    public static String colId = "id";
    public static String colCategoryId = "categoryId";
    public static String colName = "name";
    public static String colVideo = "video";
    public static String colThumbnail = "thumbnail";
    Context context;
    public DatabaseHelper(Context context) {
        this.context = context;
        MyDatabase mydb = new MyDatabase(context);
        this.db = mydb.getWritableDatabase();

    }
    public void saveData(VideoModel videoModel) {
        ContentValues values = new ContentValues();
        values.put(colName, videoModel.getTitle());
        values.put(colId, videoModel.getId());
        values.put(colVideo, videoModel.getVideo());
        values.put(colCategoryId, videoModel.getCategoryId());
        values.put(colThumbnail, videoModel.getThumbnail());
        // SQLiteDatabase.insert returns -1 rather than throwing when the row is rejected, and that
        // result is not checked here.
        db.insert(TBName, null, values);
    }
    public String getThumbnailById(int id) {
        StringBuffer buffer = new StringBuffer();
        // The id is turned into a string because rawQuery binds its selection arguments as
        // strings.
        String[] selectionArgs = {id + ""};

        Cursor cursor = db.rawQuery("SELECT " + colThumbnail + " FROM " + TBName + " where "+ colId +" = ?", selectionArgs);

        // Every matching row is appended, so duplicate ids yield concatenated values. No match
        // yields "", and a NULL column yields "null" because of StringBuffer.append.
        while (cursor.moveToNext()) {
            buffer.append(cursor.getString(0));
        }
        cursor.close();
        return buffer.toString();
    }

    public String getVideoById(int id) {
        StringBuffer buffer = new StringBuffer();
        String[] selectionArgs = {id + ""};

        Cursor cursor = db.rawQuery("SELECT " + colVideo + " FROM " + TBName + " where "+ colId +" = ?", selectionArgs);

        while (cursor.moveToNext()) {
            buffer.append(cursor.getString(0));
        }
        cursor.close();
        return buffer.toString();
    }

    // Function to clear record.
    public void clearRecords() {
        // Removes all rows without dropping the table, so saveData still works afterwards.
        db.execSQL("delete from " + TBName);
    }
}
