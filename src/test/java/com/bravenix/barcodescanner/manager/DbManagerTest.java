/*
 * Checks that DbManager deletes by code rather than by row. A code with no rows changes nothing,
 * and a code stored twice loses both rows while the others keep their order.
 */
package com.bravenix.barcodescanner.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    /**
     * Joins each code plus a space. Elements are cast to BarcodeVO because getAllBarcode returns a
     * list of Object.
     */
    private static String codes(ArrayList<Object> barcodes) {
        StringBuilder _codes = new StringBuilder();
        for (Object _barcode : barcodes) {
            _codes.append(((BarcodeVO) _barcode).getProductBarcodeNo_method()).append(' ');
        }
        return _codes.toString();
    }

    @Test
    public void deleteRemovesEachScanWithTheCodeAndNoOther() {
        DbManager _db = new DbManager(RuntimeEnvironment.getApplication());
        _db.addBarcode(new BarcodeVO("111", "10:00:00", "2026-12-01"));
        _db.addBarcode(new BarcodeVO("222", "11:00:00", "2026-12-01"));
        _db.addBarcode(new BarcodeVO("111", "12:00:00", "2026-12-01"));

        _db.delete("999");
        // The store lists rows oldest first, the reverse of the screen.
        assertEquals("111 222 111 ", codes(_db.getAllBarcode()));
        _db.delete("111");
        assertEquals("222 ", codes(_db.getAllBarcode()));
    }
}
