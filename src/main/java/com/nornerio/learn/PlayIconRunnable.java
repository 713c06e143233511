/*
 * Task that resets the fragment's play button to the play-arrow icon.
 */
package com.nornerio.learn;

import android.widget.ImageView;

import com.nornerio.learngerman.R;

final class PlayIconRunnable implements Runnable {

    final ItemDetailFragment fragment;

    PlayIconRunnable(ItemDetailFragment itemDetailFragment) {

        this.fragment = itemDetailFragment;
    }

    /**
     * requireView() throws IllegalStateException if the fragment has no view when this runs.
     */
    @Override
    public final void run() {

        ((ImageView) fragment.requireView().findViewById(R$id.play_btn)).setImageResource(R.drawable.ic_play_arrow_black_24dp);
    }
}
