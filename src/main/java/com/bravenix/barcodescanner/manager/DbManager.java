/*
 * Keeps scans in a single SQLite table named product, one row per scan, with an autoincrement id.
 * addBarcode inserts a row, delete removes rows by barcode, and getAllBarcode reads every row
 * newest first into BarcodeVO objects. Each method opens the database and closes it before
 * returning.
 */
package com.bravenix.barcodescanner.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbManager extends SQLiteOpenHelper {

    public DbManager(Context context) {
        // Version 1; raising this number makes SQLite run onUpgrade on devices holding an older
        // version.
        super(context, "EmployeDatabase", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is assigned in insertion order, which getAllBarcode relies on to sort.
        db.execSQL("create table if not exists product (id integer primary key autoincrement, product_code varchar(30), scan_time varchar(30), " +
                " scan_date varchar(30)" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade drops the table, so every stored scan is lost before the empty table is
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS product");
        onCreate(db);
    }

    /**
     * Add Barcode to DB
     */
    public void addBarcode(BarcodeVO product) {
        SQLiteDatabase _db = this.getReadableDatabase();
        ContentValues _contentValues = new ContentValues();
        // Columns are filled by name; SQLite assigns the id.
        _contentValues.put("product_code", product.getProductBarcodeNo_method());
        _contentValues.put("scan_time", product.getScanTime_method());
        _contentValues.put("scan_date", product.getScanDate_method());
        _db.insert("product", null, _contentValues);
        _db.close();
    }

    /**
     * Delete Barcode From DB
     */
    public void delete(String barcodeNo) {

        SQLiteDatabase _db = getReadableDatabase();

        String _deleteQuery = "DELETE FROM product WHERE product_code = ?;";
        // The code is passed as a bound argument; every row with an equal product_code is removed.
        _db.execSQL(_deleteQuery, new Object[]{barcodeNo});

        _db.close();
    }

    public ArrayList<Object> getAllBarcode() {

        ArrayList<Object> _barcodeArrayList = new ArrayList<>();

        // Descending id puts the latest scan at index 0, so it appears first in the adapter.
        String _query = "SELECT  * FROM product ORDER BY id DESC";

        SQLiteDatabase _database = this.getWritableDatabase();
        Cursor _cursor = _database.rawQuery(_query, null);

        // On an empty table moveToFirst returns false and an empty list is returned.
        if (_cursor.moveToFirst()) {
            do {
                BarcodeVO _barcodeVO = new BarcodeVO();

                // Indexes follow the create-table column order, so 1 is product_code, 2 scan_time
                // and 3 scan_date; index 0, the id, is not read.
                _barcodeVO.setProductBarcodeNo_method(_cursor.getString(1));
                _barcodeVO.setScanTime_method(_cursor.getString(2));
                _barcodeVO.setScanDate_method(_cursor.getString(3));
                // Adding barcode to list
                _barcodeArrayList.add(_barcodeVO);
            } while (_cursor.moveToNext());
        }
        _cursor.close();
        _database.close();
        return _barcodeArrayList;
    }
}
