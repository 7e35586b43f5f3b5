package com.jalnotor.vidmaker.listener;

import android.view.View;

/**
 * Taps on an item of a list: on the item itself, or on its delete button.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);

    void onItemDeleteClick(View view, int position);
}
