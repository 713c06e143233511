package com.nornerio.learn

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.nornerio.learn.objects.MainContent
import com.nornerio.learngerman.R

/**
 * An activity representing a list of items. This activity
 * has different presentations for handset and tablet-size devices. On
 * handsets, the activity presents a list of items, which when touched,
 * lead to a [ItemDetailActivity] representing
 * item details. On tablets, the activity presents the list of items and
 * item details side-by-side using two vertical panes.
 */
class ItemListActivity : BaseActivity() {

    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    private var isTwoPane: Boolean = false
	
	
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_list)
		//To Set toolbar
        (findViewById(R.id.toolbar) as Toolbar).apply {
			setSupportActionBar(this)
			supportActionBar?.setIcon(R.mipmap.ic_launcher)
			setTitle(this@ItemListActivity.title)	//Setting Page Title
		}
		
        // The detail container exists only in large-screen layouts, so its presence alone decides
        // two-pane mode. This check must run before setupRecyclerView, because the adapter copies
        // isTwoPane when it is built.
        if (findViewById<FrameLayout>(R.id.item_detail_container) != null) {
            // The detail container view will be present only in the
            // large-screen layouts.
            // If this view is present, then the
            // activity should be in two-pane mode.
            isTwoPane = true
        }
		//Set layout
        setupRecyclerView(findViewById(R.id.item_list) as RecyclerView)

		//Loading Google Add
		MobileAds.initialize(this)
		//Loading Add in to AdView
		val adView = findViewById(R.id.adView)as AdView
		val adRequest = AdRequest.Builder().build()
		adView.loadAd(adRequest)
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // Item ids are 1-based positions in R.array.list. For example, the third string gets id
        // "3".
        recyclerView.adapter = SimpleItemRecyclerViewAdapter(this, MainContent.createItems(resources.getStringArray(R.array.list)), isTwoPane)
		recyclerView.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL));	//To add divider between items
		recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));	//To add divider between items
    }

    class SimpleItemRecyclerViewAdapter(private val mParentActivity: ItemListActivity,
                                        private val mValues: List<MainContent.SimpleItem>,
                                        private val twoPane: Boolean) :
            RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder>() {

        /**
         * One listener is shared by all rows. It reads the clicked item from the view tag that
         * onBindViewHolder sets, so a recycled row always opens its current item.
         */
        private val onClickListener: View.OnClickListener = View.OnClickListener { v ->
            val item = v.tag as MainContent.SimpleItem
            // In two-pane mode the detail fragment is swapped into the side container, and no new
            // activity is started.
            if (twoPane) {
                val fragment = ItemDetailFragment().apply {
                    arguments = Bundle().apply {
                        // These are the same keys as the intent extras below, so both detail paths
                        // receive the same values.
                        putString("item_name", item.content)
						putString("item_id", item.id)
                    }
                }
                mParentActivity.supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.item_detail_container, fragment)
                        .commit()
            } else {
                val intent = Intent(v.context, ItemDetailActivity::class.java).apply {
                    putExtra("item_id", item.id)
					putExtra("item_name", item.content)
                }
				
				// Scene transition animations need API 21 or later.
				var options: Bundle? = null
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					options = ActivityOptions.makeSceneTransitionAnimation(this.mParentActivity,v,"robot").toBundle()
				}
                v.context.startActivity(intent, options)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // still passed so the row's layout params are applied.
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_content, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = mValues[position]
			
			//Setting Image
			val resourceID = mParentActivity.getResources().getIdentifier(item.details.toLowerCase().trim(), "drawable", mParentActivity.getPackageName())
			// details holds a drawable name here, lowercased and trimmed to match resource naming.
			// getIdentifier returns 0 when no drawable matches.
			holder.imageView.setImageResource(resourceID)
			
			//Setting Text
            holder.contentView.text = item.content

            with(holder.itemView) {
                // The tag and listener are reset on every bind because views are reused for other
                // positions.
                tag = item
                setOnClickListener(onClickListener)
            }
        }

        override fun getItemCount() = mValues.size

        inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
            val imageView: ImageView = itemView.findViewById(R.id.id_text)
            val contentView: TextView = itemView.findViewById(R.id.content)
        }
    }
}
