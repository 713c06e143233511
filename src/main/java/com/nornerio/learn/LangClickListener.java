/*
 * Click handler for one row of the language adapter. Each instance keeps its row position and,
 * when clicked, selects that item in the adapter's fragment.
 */
package com.nornerio.learn;

import android.util.Log;
import android.view.View;

final class LangClickListener implements View.OnClickListener {

    final ItemDetailFragment.SimpleLangAdapter adapter;

    final int position;

    LangClickListener(ItemDetailFragment.SimpleLangAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Log.d("AA", "KK");
        adapter.getFragment().selectItem(this.position);
    }
}
