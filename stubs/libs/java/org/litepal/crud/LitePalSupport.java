/*
 * Stand-in for LitePal's LitePalSupport (org.litepal.crud), written from the app's callers; not the real
 * library. Base class of stored models: save() inserts a new row or updates the model's own row,
 * delete() removes it. Values go to SQLite as bound parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {

    /**
     * The row id of this model, 0 while it is not stored. Set by save() and LitePal.findAll.
     */
    private long baseObjId;

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = LitePal.tableName(getClass());
            ContentValues values = LitePal.toValues(this);
            if (baseObjId > 0
                    && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table, null, values);
            if (id == -1) return false;
            baseObjId = id;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * @return the number of rows removed
     */
    public int delete() {
        if (baseObjId <= 0) return 0;
        int rows = LitePal.getDatabase().delete(LitePal.tableName(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
