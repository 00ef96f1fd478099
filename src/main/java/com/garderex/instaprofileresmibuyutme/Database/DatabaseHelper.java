/*
 * Stores profiles as a name plus a photo blob in one SQLite table and converts rows to and from
 * Profile objects. insertProfile scans every row and inserts only when no row has the same name,
 * so names act as keys. updateProfile relies on that to replace a photo by name. getProfile reads
 * all rows into a list and returns null rather than an empty list when the table has no rows. Each
 * method first opens the writable database into the shared db field.
 */
package com.garderex.instaprofileresmibuyutme.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.garderex.instaprofileresmibuyutme.Model.Profile;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper{

    private static final String DATABASE_NAME = "instagramDB.db";
    private static final String TABLE_NAME = "profiles";
    private static final int DATABASE_VERSION = 1;

    private static String COL_1 = "ID";
    private static String COL_2 = "PNAME";
    private static String COL_3 = "PPHOTO";

    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has only the name and photo columns, and the other methods match rows by
        // PNAME.
        String sqlQuery="CREATE TABLE IF NOT EXISTS profiles (PNAME TEXT,PPHOTO BLOB)";
        db.execSQL(sqlQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all stored profiles, because the table is dropped and then recreated
        // empty.
        String query = "DROP TABLE IF EXISTS profiles";
        db.execSQL(query);
        onCreate(db);
    }

    public void insertProfile(Profile profile){

        db = this.getWritableDatabase();
        boolean IsThere=false;

        String sqlQueryForAdd="SELECT * FROM profiles ";
        Cursor sonuc = db.rawQuery(sqlQueryForAdd,null);

        // Compares every row's name exactly, so for example ali and Ali count as different
        // profiles and both would be stored.
        if(sonuc.moveToFirst()) {
            do {
                if (sonuc.getString(sonuc.getColumnIndex("PNAME")).equals(profile.getpName()))
                    IsThere=true;
            } while (sonuc.moveToNext());
        }

        if (!IsThere){
            // Bound parameters carry the name and photo bytes, so neither is placed into the SQL
            // text.
            String sql = "INSERT INTO profiles (PNAME,PPHOTO) VALUES(?,?)";
            SQLiteStatement insertStmt = db.compileStatement(sql);
            insertStmt.clearBindings();

            insertStmt.bindString(1,profile.getpName());
            insertStmt.bindBlob(2,profile.getpPhoto());
            insertStmt.executeInsert();
        }
        sonuc.close();
        db.close();
    }

    public List<Profile> getProfile(){
        List<Profile> profiles = new ArrayList<>();

        db=this.getWritableDatabase();
        String sqlQuery ="SELECT * FROM profiles";

        Cursor cursor = db.rawQuery(sqlQuery,null);

        if(cursor.moveToFirst()){
            do {

                Profile profile = new Profile();

                profile.setpName(cursor.getString(cursor.getColumnIndex("PNAME")));
                profile.setpPhoto(cursor.getBlob(cursor.getColumnIndex("PPHOTO")));

                profiles.add(profile);
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // The cursor's row count decides the result: zero rows gives null, which
        // RecyclerAdapter.getItemCount treats as no items.
        if(cursor.getCount()==0){
            profiles = null;
        }
        return profiles;
    }

    public void deleteAllProfile(){
        db = this.getWritableDatabase();
        // A null where clause removes every row.
        db.delete(TABLE_NAME,null,null);
    }

    /**
     * Only the photo changes: rows whose PNAME equals the profile's name get the new blob, and if
     * no row matches, nothing is written.
     */
    public void updateProfile(Profile profile){
        db=this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(COL_3,profile.getpPhoto());
        db.update(TABLE_NAME,cv,COL_2 + " = ?" ,new String[]{String.valueOf(profile.getpName())});

    }

}
