/*
 * Defines a single blur operation that turns a bitmap into a blurred bitmap.
 */
package com.jalnotor.vidmaker.content.util.stackblur;

import android.graphics.Bitmap;

interface BlurProcess {

	Bitmap blur(Bitmap original, float radius);
}
