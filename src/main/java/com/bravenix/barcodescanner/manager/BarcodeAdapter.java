/*
 * Binds stored barcode scans to cards in a RecyclerView and handles the two actions a card offers.
 * Each card shows the code, the scan date and time, and a 1-based row number, with its right-hand
 * strip colored by position. Tapping the copy area puts the code on the clipboard and shows a
 * snackbar. A long press opens a confirm dialog; confirming deletes the code through DbManager,
 * makes the product list fragment reload, and redraws the rows. The list comes from the caller and
 * its elements are read as BarcodeVO.
 */
package com.bravenix.barcodescanner.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravenix.barcodescanner.Common;
import com.bravenix.barcodescanner.R;
import com.bravenix.barcodescanner.view.FragmentProductListView;

import java.util.ArrayList;

public class BarcodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, the clipboard, toasts and as the context the delete dialog is built on.
     */
    private Context m_context;

    /**
     * Held by reference, not copied; every element is cast to BarcodeVO when bound, so any other
     * type would throw ClassCastException.
     */
    private ArrayList<Object> m_productArrayList;
    /**
     * Used only by the delete dialog's confirm button.
     */
    DbManager m_db;

    public BarcodeAdapter(Context context, ArrayList<Object> productArrayList) {
        m_db = new DbManager(context);
        m_context = context;
        m_productArrayList = productArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View _view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_barcode_item, parent, false);
        return new BarcodeViewHolder(_view);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type means every holder comes from onCreateViewHolder as a
        // BarcodeViewHolder, which keeps the cast in onBindViewHolder valid.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
        BarcodeViewHolder _barcodeViewHolder = (BarcodeViewHolder) holder;
        setProductView_method(_barcodeViewHolder, position);
    }

    private void setProductView_method(BarcodeViewHolder barcodeViewHolder, final int position) {
        // Final so the click listeners below capture the record for this position.
        final BarcodeVO _barcodeVO = (BarcodeVO) m_productArrayList.get(position);
        barcodeViewHolder.m_txtScanResult.setText(_barcodeVO.getProductBarcodeNo_method());
        // Date comes first, then time, joined by one space.
        barcodeViewHolder.m_txtScanTime.setText(_barcodeVO.getScanDate_method() + " " + _barcodeVO.getScanTime_method());
        // Row numbers are 1-based: position 0 shows "1", position 4 shows "5".
        barcodeViewHolder.m_txtScanNo.setText(String.valueOf(position + 1));

        // Positions that are multiples of 6 (0, 6, 12) pass both checks and end purple, because
        // the second check runs last. Positions like 1, 5 and 7 keep no color, even when the
        // holder is recycled from a colored card.
        barcodeViewHolder.m_layoutRightButtons.setBackgroundColor(Color.TRANSPARENT);
        if (position % 2 == 0) {
            barcodeViewHolder.m_layoutRightButtons.setBackgroundColor(m_context.getResources().getColor(R.color.color_card_right_blue));
        }
        if (position % 3 == 0) {
            barcodeViewHolder.m_layoutRightButtons.setBackgroundColor(m_context.getResources().getColor(R.color.color_card_right_purple));
        }

        // Listeners are set again on every bind, replacing those of a recycled holder, so they
        // always act on the record now shown.
        barcodeViewHolder.m_layoutCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.copyToClipboard_method(m_context, _barcodeVO.getProductBarcodeNo_method());
                Snackbar.make(v, m_context.getResources().getString(R.string.str_copy), Snackbar.LENGTH_SHORT).show();
            }
        });

        barcodeViewHolder.cardview_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog_method(_barcodeVO.getProductBarcodeNo_method());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Deleting by the barcode number removes every stored scan with that code, not just the
     * pressed card.
     */
    private void showDialog_method(final String barcodeNo) {
        // Builder needs a context that can show a dialog, so m_context must come from an activity.
        final AlertDialog.Builder _builder = new AlertDialog.Builder(m_context);
        _builder.setMessage(m_context.getResources().getString(R.string.str_barcode_delete1))
                .setTitle(m_context.getResources().getString(R.string.str_barcode_delete));

        _builder.setPositiveButton(R.string.str_ok_title, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Remove the barcode from the database and reload the list
                m_db.delete(barcodeNo);
                FragmentProductListView._FragmentProductListView.loadProductList_method();
                // Redraws every row, so the 1-based numbers and strip colors shift to match the
                // new positions.
                notifyDataSetChanged();
                Toast.makeText(m_context, m_context.getResources().getString(R.string.str_barcode_delete_ok), Toast.LENGTH_SHORT).show();
            }
        });
        _builder.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancelling changes nothing; it only shows a toast.
                Toast.makeText(m_context, m_context.getResources().getString(R.string.str_barcode_delete_cancel), Toast.LENGTH_SHORT).show();
            }
        });
        _builder.show();
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's size, so any change to that list must be followed by a notify
        // call for rows to stay in step.
        return m_productArrayList.size();
    }

    /**
     * Looks up the card's child views once per inflated card so binding does not search the view
     * tree again.
     */
    public class BarcodeViewHolder extends RecyclerView.ViewHolder {

        private TextView m_txtScanNo, m_txtScanResult, m_txtScanTime;
        private RelativeLayout m_layoutCopy;
        private LinearLayout m_layoutRightButtons;
        private CardView cardview_item;

        public BarcodeViewHolder(View itemView) {
            super(itemView);
            m_layoutRightButtons = itemView.findViewById(R.id.layout_right_buttons);
            m_layoutCopy = itemView.findViewById(R.id.layout_copy);
            m_txtScanNo = itemView.findViewById(R.id.txt_scan_no);
            m_txtScanResult = itemView.findViewById(R.id.txt_scan_result);
            m_txtScanTime = itemView.findViewById(R.id.txt_date_time);
            cardview_item = itemView.findViewById(R.id.cardview_item);
        }
    }
}
