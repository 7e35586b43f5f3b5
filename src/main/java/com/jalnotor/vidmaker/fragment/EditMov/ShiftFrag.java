/*
 * Fills the option list with one text row per transition type and marks the row at selected. A tap
 * moves the mark, remembers the index and hands the matching TransferItem to the listener. Because
 * selected belongs to the fragment, a recreated view marks the last choice again.
 */
package com.jalnotor.vidmaker.fragment.EditMov;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalnotor.vidmaker.R;
import com.jalnotor.vidmaker.content.PhotoMovieFactory;
import com.jalnotor.vidmaker.model.TransferItem;

/**
 * The transitions tab: one entry per transition the engine offers; a tap marks it and passes it
 * on.
 */
public class ShiftFrag extends Fragment {

    public interface TransferFragmentListener {
        void onTransfer(TransferItem transferItem);
    }

    private TransferFragmentListener listener;
    /**
     * Index into items; 0 is the crossfade.
     */
    private int selected = 0;

    public void setTransferFragmentListener(TransferFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_options, container, false);
        LinearLayout list = view.findViewById(R.id.optionList);
        // Array order sets both the row order and the index kept in selected.
        TransferItem[] items = {
                new TransferItem(getString(R.string.edit_gradient), PhotoMovieFactory.PhotoMovieType.GRADIENT),
                new TransferItem(getString(R.string.edit_horizontal), PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS),
                new TransferItem(getString(R.string.edit_vertical), PhotoMovieFactory.PhotoMovieType.VERTICAL_TRANS),
                new TransferItem(getString(R.string.edit_scale), PhotoMovieFactory.PhotoMovieType.SCALE)};
        for (int i = 0; i < items.length; i++) {
            TextView option = (TextView) inflater.inflate(R.layout.item_edit_option, list, false);
            option.setText(items[i].name);
            option.setSelected(i == selected);
            // A per-row copy for the lambda, since the loop variable i cannot be captured.
            final int position = i;
            option.setOnClickListener(v -> {
                selected = position;
                // Clears every other row's mark so exactly one row shows as selected.
                for (int j = 0; j < list.getChildCount(); j++) {
                    list.getChildAt(j).setSelected(j == position);
                }
                if (listener != null) {
                    // The same TransferItem objects are passed on each tap for this view.
                    listener.onTransfer(items[position]);
                }
            });
            list.addView(option);
        }
        return view;
    }
}
