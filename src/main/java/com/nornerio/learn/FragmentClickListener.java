/*
 * Click handler that toggles playback on the detail fragment it was built with. The clicked view
 * argument is ignored.
 */
package com.nornerio.learn;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener {

    final ItemDetailFragment fragment;

    FragmentClickListener(ItemDetailFragment itemDetailFragment) {

        this.fragment = itemDetailFragment;
    }

    @Override
    public final void onClick(View view) {

        fragment.togglePlayback();
    }
}
