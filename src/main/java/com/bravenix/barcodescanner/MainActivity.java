/*
 * Puts the list fragment into the container and keeps it as the callback to notify after a scan. A
 * click on Scan sends a SCAN intent to an external app. Only an OK reply is saved, stamped with
 * the current time and date, and the fragment is then told to reload. Cancelled replies store
 * nothing and leave the list as it was.
 */
package com.bravenix.barcodescanner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bravenix.barcodescanner.manager.BarcodeVO;
import com.bravenix.barcodescanner.manager.DbManager;
import com.bravenix.barcodescanner.view.FragmentProductListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the scan list, asks a scanner app for a code on Scan and stores each code it returns.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Callback fired after a scan has been written; the list fragment implements it so its shown
     * rows can be refreshed.
     */
    public interface ItemScannedInterface {
        void itemUpdated_method();
    }

    private ItemScannedInterface m_itemScannedInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentProductListView _fragment = new FragmentProductListView();
        // Kept so that onActivityResult, which has no other reference to the fragment, can notify
        // it.
        m_itemScannedInterface = _fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, _fragment).commit();

        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is never checked on return, so any OK reply counts as a scan.
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // One Date feeds both formats, so the time and date come from the same instant.
            // Locale.US keeps the digits ASCII whatever the device locale is.
            Date _now = new Date();
            new DbManager(this).addBarcode(new BarcodeVO(data.getStringExtra("SCAN_RESULT"),
                    new SimpleDateFormat("HH:mm:ss", Locale.US).format(_now),
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(_now)));
            // Runs only after addBarcode returns, so the fragment rereads a store that already
            // holds the new row.
            m_itemScannedInterface.itemUpdated_method();
        }
    }
}
