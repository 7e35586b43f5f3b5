/*
 * Callback contract with one click method that receives the clicked View.
 */
package com.jalnotor.vidmaker.activities.frags;

import android.view.View;

public interface MyViewHolder {
    void onClick(View view);
}
