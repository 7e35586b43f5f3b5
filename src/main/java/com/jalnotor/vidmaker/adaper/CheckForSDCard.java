/*
 * Reports whether primary external storage is currently mounted with read and write access.
 */
package com.jalnotor.vidmaker.adaper;

import android.os.Environment;

public class CheckForSDCard {
  public boolean isSDCardPresent() {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      return true;
    }
    return false;
  }
}
