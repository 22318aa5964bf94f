/*
 * A stateless helper that any screen can call with its own Context; each copy replaces whatever
 * clip was on the system clipboard.
 */
package com.bravenix.barcodescanner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class Common {

    /**
     * Puts the given code on the system clipboard as plain text.
     */
    public static void copyToClipboard_method(Context context, String text) {
        ClipboardManager _clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        _clipboard.setPrimaryClip(ClipData.newPlainText("barcode", text));
    }
}
