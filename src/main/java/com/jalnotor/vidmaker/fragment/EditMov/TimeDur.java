/*
 * Lists seconds-per-photo choices as text rows, marks the row at selected, and on a tap moves the
 * mark, remembers the index and reports the choice in milliseconds.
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

/**
 * The duration tab: a choice of seconds per photo; a tap marks it and passes it on in
 * milliseconds.
 */
public class TimeDur extends Fragment {

    public interface DurationFragmentListener {
        void onDurationSelect(int millis);
    }

    /**
     * Row order and the index kept in selected both follow this array.
     */
    private static final int[] SECONDS = {2, 3, 4, 5, 6};

    private DurationFragmentListener listener;
    // 2 s is the editor's starting duration.
    private int selected = 0;

    public void setDurationFragmentListener(DurationFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_options, container, false);
        LinearLayout list = view.findViewById(R.id.optionList);
        // One row per entry, labelled through a format string with the seconds.
        for (int i = 0; i < SECONDS.length; i++) {
            TextView option = (TextView) inflater.inflate(R.layout.item_edit_option, list, false);
            option.setText(getString(R.string.edit_seconds, SECONDS[i]));
            option.setSelected(i == selected);
            final int position = i;
            option.setOnClickListener(v -> {
                selected = position;
                // Clears every other row's mark so one row stays selected.
                for (int j = 0; j < list.getChildCount(); j++) {
                    list.getChildAt(j).setSelected(j == position);
                }
                if (listener != null) {
                    // For example, the row at index 2 is 4 seconds and passes 4000.
                    listener.onDurationSelect(SECONDS[position] * 1000);
                }
            });
            list.addView(option);
        }
        return view;
    }
}
