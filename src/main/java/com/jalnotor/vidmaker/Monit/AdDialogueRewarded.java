package com.jalnotor.vidmaker.Monit;

import android.app.Activity;

import com.jalnotor.vidmaker.R;

/**
 * The small dialog shown for the two seconds before a rewarded ad.
 */
public class AdDialogueRewarded extends AdDialogue {

    public AdDialogueRewarded(Activity activity) {
        super(activity, R.string.loading_reward_ad);
    }
}
