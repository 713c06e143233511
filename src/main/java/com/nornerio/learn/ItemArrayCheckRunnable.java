/*
 * Deferred task that speaks the item at a fixed index of a JSON array, but only while the fragment
 * is still attached.
 */
package com.nornerio.learn;

import org.json.JSONArray;

final class ItemArrayCheckRunnable implements Runnable {

    final ItemDetailFragment fragment;

    final JSONArray items;

    final int index;

    ItemArrayCheckRunnable(ItemDetailFragment itemDetailFragment, JSONArray items, int index) {

        this.fragment = itemDetailFragment;
        this.items = items;
        // The array and index are captured now and read later, when run() executes.
        this.index = index;
    }

    @Override
    public final void run() {

        // Only continue while the fragment is still attached
        if (fragment.getActivity() != null && fragment.isAdded()) {

            fragment.speakItem(items, index);
        }
    }
}
