package com.nornerio.learn

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.nornerio.learngerman.R

/**
 * An activity representing a single Item detail screen.
 */
class ItemDetailActivity : BaseActivity() {

    // super.onBackPressed() finishes the activity first, so the transition set right after it
    // replaces the default closing animation.
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_detail)
        title = intent.getStringExtra(ItemDetailFragment.ARG_ITEM_NAME)
        setSupportActionBar(findViewById(R.id.detail_toolbar))

        // Show the Up button in the action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        findViewById<Toolbar>(R.id.detail_toolbar).setNavigationOnClickListener(BackClickListener(this@ItemDetailActivity))
        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            val arguments = Bundle()
            // The fragment's onCreate asserts ARG_ITEM_ID is present and parses it as an integer,
            // so the launching intent must carry it as a numeric string.
            arguments.putString(ItemDetailFragment.ARG_ITEM_ID,
                    intent.getStringExtra(ItemDetailFragment.ARG_ITEM_ID))
            // This literal key equals ItemDetailFragment.ARG_ITEM_NAME. The fragment reads it for
            // the toolbar title and to decide whether to load any list.
            arguments.putString("item_name",
                    intent.getStringExtra(ItemDetailFragment.ARG_ITEM_NAME))
            val fragment = ItemDetailFragment()
            fragment.arguments = arguments
            supportFragmentManager.beginTransaction()
                    .add(R.id.item_detail_container, fragment)
                    .commit()
        }
        MobileAds.initialize(this, getString(R.string.app_id))
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adViewD).loadAd(adRequest)
        // This entry animation mirrors the slide directions used on back and Up.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown. Use NavUtils to allow users
                // to navigate up one level in the application structure.
                NavUtils.navigateUpTo(this,
                        Intent(this, ItemListActivity::class.java))
                return true
            }
            else -> {
                // The first attached fragment must be the detail fragment added above, or the cast
                // fails.
                val fragment = supportFragmentManager.fragments[0] as ItemDetailFragment
                // Every other menu item acts as the play/pause toggle. Its checked state tracks
                // playback, and it shows the pause icon while checked.
                item.isChecked = !fragment.isPlaying
                item.icon = ContextCompat.getDrawable(this,if (!item.isChecked)android.R.drawable.ic_media_play else android.R.drawable.ic_media_pause)
                fragment.togglePlayback()
            }
        }


        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (menu.size() == 0) menuInflater.inflate(R.menu.menu_details,menu)
        return super.onPrepareOptionsMenu(menu)
    }
}
