/*
 * Click handler that sends a tap to the detail activity's back navigation.
 */
package com.nornerio.learn;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final ItemDetailActivity activity;

    BackClickListener(ItemDetailActivity itemDetailActivity) {

        this.activity = itemDetailActivity;
    }

    @Override
    public final void onClick(View view) {

        // This is the same handling that the system Back key triggers.
        activity.onBackPressed();
    }
}
