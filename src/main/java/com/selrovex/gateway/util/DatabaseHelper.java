/*
 * Defines and creates the schema of a single SQLite device table through the SQLiteOpenHelper
 * lifecycle, keyed by device name with remark, IP address and sort columns.
 */
package com.selrovex.gateway.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    public static SQLiteDatabase db;
    public static DatabaseHelper dbHelper;
    /**
     * DeviceName is the primary key, so a plain insert of a second row with an existing name is
     * rejected.
     */
    public static final String CREATE_TABLE = "create table newsTable (DeviceName text primary key ," +
        " remark text," +
        " IPAddress text," +
        " sort integer)";


    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Old versions 1 to 3 upgrade without any schema change; any other old version throws.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                throw new IllegalStateException("onUpgrade() with unknown oldVersion " + oldVersion);
        }
    }
}
