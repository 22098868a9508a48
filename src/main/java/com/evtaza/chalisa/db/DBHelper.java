/*
 * Copies the aarti database from the assets into the databases folder, opens it read-only and
 * reads every aarti row into ArtiDataModel objects. Calls must run in order: createDataBase, then
 * openDataBase, then getAllArti, and finally close.
 */
package com.evtaza.chalisa.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtaza.chalisa.KetanApplication;
import com.evtaza.chalisa.comman.Util;
import com.evtaza.chalisa.model.ArtiDataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The aarti database shipped in the assets, copied into the app's databases folder on first start.
 */
public class DBHelper {

    /**
     * The same name is used for the asset and for the copy in the databases folder.
     */
    private static final String DB_NAME = "chalisa.db";

    private KetanApplication application;
    private SQLiteDatabase database;

    public DBHelper(KetanApplication application) {
        this.application = application;
    }

    /**
     * Copies the bundled database unless a copy is already in place. A failed copy leaves no file.
     */
    public void createDataBase() throws IOException {
        File dbFile = application.getDatabasePath(DB_NAME);
        // Once a copy exists it is never replaced, so a changed asset reaches the device only when
        // the old file is gone.
        if (dbFile.exists()) {
            return;
        }
        // The databases folder may not exist on a fresh install, and FileOutputStream would fail
        // without it.
        dbFile.getParentFile().mkdirs();
        try {
            Util.copy(application.getAssets().open(DB_NAME), new FileOutputStream(dbFile));
        } catch (IOException e) {
            // A partial copy would pass for a complete one on the next start.
            dbFile.delete();
            throw e;
        }
    }

    public void openDataBase() {
        // Must follow createDataBase. Because the database is opened read-only, no write can
        // change the bundled data.
        database = SQLiteDatabase.openDatabase(application.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public void close() {
        // Safe to call before openDataBase has ever run.
        if (database != null) {
            database.close();
        }
    }

    /**
     * Every row of the aarti table, in table order.
     */
    public ArrayList<ArtiDataModel> getAllArti() {
        ArrayList<ArtiDataModel> artiList = new ArrayList<>();
        // The cursor indexes 0 to 4 below follow the column order of this SELECT.
        Cursor cursor = database.rawQuery("SELECT artiId, artiName, artiDesc, artiFile, artiImage FROM aarti", null);
        while (cursor.moveToNext()) {
            ArtiDataModel model = new ArtiDataModel();
            model.setArtiId(cursor.getString(0));
            model.setArtiName(cursor.getString(1));
            model.setArtiDesc(cursor.getString(2));
            model.setArtiFile(cursor.getString(3));
            model.setArtiImage(cursor.getString(4));
            artiList.add(model);
        }
        cursor.close();
        return artiList;
    }
}
