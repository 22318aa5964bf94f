/*
 * Seeds three scans before each test, two of them sharing code 111, then starts MainActivity. The
 * tests cover the list's order and numbering, pull-to-refresh, copying a card's code, and deleting
 * through a long-press dialog. card and longPress rely on MainActivityTest.cards idling the main
 * looper, so each read sees settled views. Delete works on a code, not a single row, so one
 * confirmed delete on 111 drops both of its cards.
 */
package com.bravenix.barcodescanner.view;

import static com.bravenix.barcodescanner.MainActivityTest.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravenix.barcodescanner.MainActivity;
import com.bravenix.barcodescanner.R;
import com.bravenix.barcodescanner.manager.BarcodeVO;
import com.bravenix.barcodescanner.manager.DbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The list's jobs through MainActivity, FragmentProductListView, BarcodeAdapter and DbManager. */
@RunWith(RobolectricTestRunner.class)
public class FragmentProductListViewTest {

    /**
     * Lets tests add and count rows directly, outside the UI.
     */
    private DbManager m_db;
    private MainActivity m_activity;

    @Before
    public void setUp() {
        m_db = new DbManager(RuntimeEnvironment.getApplication());
        m_db.addBarcode(new BarcodeVO("111", "10:00:00", "2026-12-01"));
        m_db.addBarcode(new BarcodeVO("222", "11:00:00", "2026-12-02"));
        m_db.addBarcode(new BarcodeVO("111", "12:00:00", "2026-12-03"));
        // Started after seeding, so the first list load already holds all three rows.
        m_activity = Robolectric.setupActivity(MainActivity.class);
    }

    private View card(int position) {
        // Called only for its looper idle, so the child at position exists and is current.
        cards(m_activity);
        return ((RecyclerView) m_activity.findViewById(R.id.product_list_recycler_view)).getChildAt(position);
    }

    /** Long-presses the card, answers the delete dialog with the button and returns the toast. */
    private String longPress(int position, int button) {
        // True only if the card consumed the long click, meaning a long-press handler is attached.
        assertTrue(card(position).performLongClick());
        AlertDialog _dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(m_activity.getString(R.string.str_barcode_delete1),
                ((TextView) _dialog.findViewById(android.R.id.message)).getText().toString());
        // BUTTON_NEGATIVE cancels and BUTTON_POSITIVE confirms; idling afterwards lets the list
        // update and the toast run.
        _dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listShowsStoredScansNewestFirst() {
        // Numbering starts at 1 at the top, and each card shows the date before the time, although
        // BarcodeVO takes the time first.
        assertEquals("1 111 2026-12-03 12:00:00\n2 222 2026-12-02 11:00:00\n3 111 2026-12-01 10:00:00\n", cards(m_activity));
        assertEquals(View.GONE, m_activity.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void pullingDownRereadsTheStoreAndStopsTheSpinner() throws Exception {
        m_db.addBarcode(new BarcodeVO("333", "13:00:00", "2026-12-04"));
        SwipeRefreshLayout _swipe = m_activity.findViewById(R.id.swipe_refresh_layout);
        _swipe.setRefreshing(true);
        // The private listener field is read so onRefresh can be called as a pull gesture would,
        // without simulating touch.
        Field _listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        _listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) _listener.get(_swipe)).onRefresh();

        // The row added after start can appear only if the refresh rereads the store.
        assertTrue(cards(m_activity).startsWith("1 333 2026-12-04 13:00:00\n2 111"));
        // The handler must also switch off the spinner turned on above.
        assertFalse(_swipe.isRefreshing());
    }

    @Test
    public void copyPutsTheCardsCodeOnTheClipboard() {
        // Position 1 is the middle card, code 222, so copying the wrong row would fail.
        card(1).findViewById(R.id.layout_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager _clipboard = (ClipboardManager) m_activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("222", _clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A Snackbar rather than a toast confirms the copy.
        TextView _snackbar = m_activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(m_activity.getString(R.string.str_copy), _snackbar.getText().toString());
    }

    @Test
    public void deleteRemovesEveryScanOfTheCodeAndCancelKeepsThem() {
        // Cancel shows its own toast and deletes nothing.
        assertEquals(m_activity.getString(R.string.str_barcode_delete_cancel), longPress(0, DialogInterface.BUTTON_NEGATIVE));
        assertEquals(3, m_db.getAllBarcode().size());

        assertEquals(m_activity.getString(R.string.str_barcode_delete_ok), longPress(0, DialogInterface.BUTTON_POSITIVE));
        // Confirming on the top card, code 111, removes both 111 rows, leaving 222 renumbered as
        // 1.
        assertEquals("1 222 2026-12-02 11:00:00\n", cards(m_activity));

        // Deleting the last code swaps the list for the empty layout.
        longPress(0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, m_activity.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, m_activity.findViewById(R.id.product_list_recycler_view).getVisibility());
    }
}
