/*
 * Deferred task that speaks the item at a stored index of a JSON array. Unlike
 * ItemArrayCheckRunnable, it never checks whether the fragment is attached.
 */
package com.nornerio.learn;

import org.json.JSONArray;

final class ItemArrayRunnable implements Runnable {

    final ItemDetailFragment fragment;

    final JSONArray items;

    final int index;

    ItemArrayRunnable(ItemDetailFragment itemDetailFragment, JSONArray items, int index) {

        this.fragment = itemDetailFragment;
        this.items = items;
        this.index = index;
    }

    @Override
    public final void run() {

        fragment.speakItem(items, index);
    }
}
