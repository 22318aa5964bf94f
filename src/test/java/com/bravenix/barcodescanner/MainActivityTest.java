/*
 * Drives MainActivity end to end under Robolectric. scan clicks the button, checks that the SCAN
 * intent was started for a result and feeds a reply back into onActivityResult. cards turns the
 * RecyclerView's laid-out children into text lines. The test expects the empty view at start, then
 * two OK scans shown newest first while a cancelled scan is dropped. cards is public static so the
 * fragment test can reuse it.
 */
package com.bravenix.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Each card as "number code date time", top first. */
    public static String cards(Activity activity) {
        // Runs pending main-looper work so adapter updates posted after a scan are laid out before
        // the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView _list = activity.findViewById(R.id.product_list_recycler_view);
        StringBuilder _cards = new StringBuilder();
        // Reads only the child views the RecyclerView has laid out, not the adapter's whole data
        // set.
        for (int i = 0; i < _list.getChildCount(); i++) {
            View _card = _list.getChildAt(i);
            _cards.append(((TextView) _card.findViewById(R.id.txt_scan_no)).getText()).append(' ')
                    .append(((TextView) _card.findViewById(R.id.txt_scan_result)).getText()).append(' ')
                    .append(((TextView) _card.findViewById(R.id.txt_date_time)).getText()).append('\n');
        }
        return _cards.toString();
    }

    private static void scan(MainActivity activity, int result, String code) {
        activity.findViewById(R.id.btn_scan).performClick();
        ShadowActivity _shadow = shadowOf(activity);
        Intent _scan = _shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", _scan.getAction());
        // Delivers the reply as if the scanner app returned. The code extra is set even for a
        // cancel, so a wrongly stored code would show up.
        _shadow.receiveResult(_scan, result, new Intent().putExtra("SCAN_RESULT", code));
    }

    @Test
    public void scansAreStoredAndShownNewestFirst() {
        MainActivity _activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, _activity.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("", cards(_activity));

        scan(_activity, Activity.RESULT_OK, "4006381333931");
        scan(_activity, Activity.RESULT_OK, "9780201379624");
        scan(_activity, Activity.RESULT_CANCELED, "5901234123457");

        assertEquals(View.GONE, _activity.findViewById(R.id.empty_layout).getVisibility());
        // Date and time come from the real clock, so only their shape is matched; the newline ends
        // each card.
        String _dateTime = " \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n";
        String _cards = cards(_activity);
        // Exactly two cards, numbered from 1, with the later scan on top and the cancelled code
        // absent.
        assertTrue(_cards, _cards.matches("1 9780201379624" + _dateTime + "2 4006381333931" + _dateTime));
    }
}
