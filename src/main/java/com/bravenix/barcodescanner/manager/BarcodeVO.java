/*
 * Serializable holder for one scan: the barcode text, the scan time and the scan date, all kept as
 * strings. The constructor takes time before date, the reverse of how the adapter displays them.
 */
package com.bravenix.barcodescanner.manager;

import java.io.Serializable;

public class BarcodeVO implements Serializable {
    private String m_BarcodeNo;
    private String m_scanTime;
    private String m_scanDate;

    public BarcodeVO(String barcodeNo, String scanTime, String scanDate) {
        this.m_BarcodeNo = barcodeNo;
        this.m_scanTime = scanTime;
        this.m_scanDate = scanDate;
    }

    /**
     * DbManager uses this form and then fills each field through the setters.
     */
    public BarcodeVO() {
    }

    public String getProductBarcodeNo_method() {
        return m_BarcodeNo;
    }

    public void setProductBarcodeNo_method(String productBarcodeNo) {
        m_BarcodeNo = productBarcodeNo;
    }

    public String getScanTime_method() {
        return m_scanTime;
    }

    public void setScanTime_method(String scanTime) {
        m_scanTime = scanTime;
    }

    public String getScanDate_method() {
        return m_scanDate;
    }

    public void setScanDate_method(String scanDate) {
        m_scanDate = scanDate;
    }
}
