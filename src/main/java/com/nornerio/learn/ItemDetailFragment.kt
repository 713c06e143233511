/*
 * Shows one vocabulary category read from a JSON array string resource: a list of every entry plus
 * a large view of the current entry, which is spoken through the application's shared
 * TextToSpeech. onCreate reads the category number and title from the arguments, and onCreateView
 * picks the resource and list layout for that number and shows the first entry without speaking
 * it. togglePlayback starts a loop: playFrom posts a delayed runnable for the entry at
 * currentIndex, speakItem shows and speaks it using the index as utterance id, and
 * PlaybackProgressListener.onDone calls playFrom with the next index until the array runs out.
 * isPlaying and currentIndex are shared by these steps and the speech callbacks, so both are
 * volatile.
 */
package com.nornerio.learn

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nornerio.learngerman.R
import org.json.JSONArray

/**
 * A fragment representing a single Item detail screen.
 */
class ItemDetailFragment : Fragment() {

    /**
     * Taken from ARG_ITEM_NAME in onCreate; onCreateView builds the list only when this is
     * non-null.
     */
    private var itemName: String? = null
    /**
     * Parsed from the ARG_ITEM_ID string; it stays 0 when that key is absent, which matches no
     * category below.
     */
    private var categoryId = 0
    /**
     * Assigned only in onCreateView when the category resolves to a string, so playFrom and
     * selectItem need that to have happened first.
     */
    private lateinit var itemList: JSONArray

    /**
     * Only this fragment changes it; ItemDetailActivity reads it to pick the play or pause menu
     * icon.
     */
    @Volatile var isPlaying = false
        private set
    /**
     * Kept when playback is paused, so resuming starts from the same entry; reset to 0 only when
     * playback runs past the last entry.
     */
    @Volatile private var currentIndex = 0

    /**
     * Does nothing when the view does not exist yet or has been destroyed.
     */
    private fun animateContainer(){
        view?.findViewById<LinearLayout>(R.id.view_container)?.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.slide_in_left))
    }

    /**
     * Entries are arrays where element 1 is the name and the spoken word is element 2 when
     * present, else element 0; needs a created view and an attached activity.
     */
    fun speakItem(json: JSONArray, id: Int) {
        val name = json.optString(1)
        val word = if (json.length() > 2) json.optString(2) else json.optString(0)
        // Element 1 becomes a drawable name, e.g. " Red Apple " gives "red_apple"; getIdentifier
        // returns 0 when no such drawable exists, which hides the image.
        val drawableName: String = json.optString(1).toLowerCase().trim().replace(" ", "_")
        val resId = resources.getIdentifier(drawableName, "drawable", activity?.packageName)
        if (resId != 0) {
            requireView().findViewById<ImageView>(R.id.img).setImageResource(resId)
            requireView().findViewById<ImageView>(R.id.img).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.img).visibility = View.GONE
        }
        // When either text view is missing, nothing is spoken and the container is not animated.
        if (requireView().findViewById<TextView>(R.id.text) != null && requireView().findViewById<TextView>(R.id.name) != null) {
            requireView().findViewById<TextView>(R.id.text).text = word
            requireView().findViewById<TextView>(R.id.name).text = name
            // The item index is passed as the utterance id so SpeechProgressListener can advance
            // to the next item. QUEUE_FLUSH drops any speech still queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                (activity?.application as LearnApp).textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, id.toString())
            } else {
                (activity?.application as LearnApp).textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null)
            }
            animateContainer()
        }
    }

    /**
     * Returns at once unless playback is on, so a late utterance callback after pausing does not
     * restart it.
     */
    fun playFrom(id: Int) {
        if (!isPlaying) return
        currentIndex = id
        // optJSONArray returns null past the end, e.g. playFrom(3) on a three-entry list ends
        // playback.
        val currentItem = itemList.optJSONArray(currentIndex)
        if (currentItem != null) {
            // The 1500 ms delay leaves a pause between spoken entries; nothing is posted if the
            // view is gone.
            view?.findViewById<TextView>(R.id.text)?.postDelayed(ItemArrayCheckRunnable(this, currentItem, id), 1500L)
        } else {
            this.isPlaying = false
            this.currentIndex = 0
            // The icon change is posted to the view's UI queue because this branch can be reached
            // from a speech callback.
            view?.findViewById<ImageView>(R.id.play_btn)?.post(ResetPlayButtonRunnable(this))
        }
    }

    fun togglePlayback() {
        if (!this.isPlaying) {
            // isPlaying must be set before playFrom, which returns early while it is false.
            this.isPlaying = true
            this.playFrom(this.currentIndex)
            requireView().findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.ic_pause_black_24dp)
            return
        }
        requireView().findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.ic_play_arrow_black_24dp)
        // Pausing does not cancel a runnable already posted by playFrom.
        this.isPlaying = false
    }

    /**
     * Shows and speaks the entry at once whatever isPlaying is; currentIndex changes even when no
     * entry exists at that index.
     */
    fun selectItem(id: Int) {
        this.currentIndex = id
        val currentItem = itemList.optJSONArray(this.currentIndex)
        if (currentItem != null) {
            requireView().findViewById<TextView>(R.id.text).post(SeekItemRunnable(this, currentItem, id))
        }
    }

    /**
     * Puts the play icon back once playFrom finds no further entry.
     */
    private inner class ResetPlayButtonRunnable internal constructor(private val detailFragment: ItemDetailFragment) : Runnable {
        override fun run() {
            requireView().findViewById<ImageView>(R.id.play_btn).setImageResource(R.drawable.ic_play_arrow_black_24dp)
        }
    }

    /**
     * Asserts currentItem non-null and hands it to speakItem together with its index.
     */
    private inner class PlayItemRunnable internal constructor(private val detailFragment: ItemDetailFragment?, private val currentItem: JSONArray?, private val id: Int) : Runnable {
        override fun run() {
            speakItem(currentItem!!, id)
        }
    }

    /**
     * Chains playback: each finished utterance id is parsed as an integer, so ids must be item
     * indexes.
     */
    private class PlaybackProgressListener internal constructor(private val detailFragment: ItemDetailFragment) : UtteranceProgressListener() {
        override fun onDone(utteranceId: String) {
            // The utterance id is the index of the spoken item; continue with the next one.
            detailFragment.playFrom(utteranceId.toInt() + 1)
        }

        override fun onError(utteranceId: String) {
        }


        override fun onStart(utteranceId: String) {

        }
    }

    /**
     * Runs speakItem for a chosen entry, posted by selectItem so the update happens on the UI
     * queue.
     */
    private inner class SeekItemRunnable internal constructor(private val detailFragment: ItemDetailFragment?, private val currentItem: JSONArray?, private val id: Int) : Runnable {
        override fun run() {
            speakItem(currentItem!!, id)
        }
    }

    /**
     * Toggles playback from the on-screen play button.
     */
    private inner class PlayButtonClickListener internal constructor(private val detailFragment: ItemDetailFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            detailFragment.togglePlayback()
        }
    }


    /**
     * Without itemName, or for an unknown categoryId, no list is built and only the play button
     * listener is attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.item_detail, container, false)

        if (itemName != null) {
            val recyclerView = rootView.findViewById<LinearLayout>(R.id.item_details).findViewById<RecyclerView>(R.id.list)
            recyclerView.setLayoutManager(LinearLayoutManager(context))
            // E.g. categoryId 5 reads R.string.animals with a linear list, while 1 and 2 switch to
            // a three-column grid.
            val src = when (categoryId) {
                1 -> {
                    rootView.findViewById<LinearLayout>(R.id.item_details).findViewById<RecyclerView>(R.id.list).setLayoutManager(GridLayoutManager(context, 3))
                    getString(R.string.alphabates)
                }
                2 -> {
                    rootView.findViewById<LinearLayout>(R.id.item_details).findViewById<RecyclerView>(R.id.list).setLayoutManager(GridLayoutManager(context, 3))
                    getString(R.string.numbers)
                }
                3 -> getString(R.string.fruits)
                4 -> getString(R.string.vegetables)
                5 -> getString(R.string.animals)
                6 -> getString(R.string.colors)
                7 -> getString(R.string.conversations)
                8 -> getString(R.string.classroom)
                9 -> getString(R.string.house)
                10 -> getString(R.string.kitchen)
                11 -> getString(R.string.clothing)
                12 -> getString(R.string.weather)
                else -> null
            }

            // Style 1 selects R.layout.list_item in the adapter; every other category gets
            // R.layout.list_item_hr.
            val viewStyle = when(categoryId){
                1,2->1
                else->2
            }

            if (src != null) {
                itemList = JSONArray(src)
                // The first entry is shown the same way speakItem shows one, but without speech or
                // animation.
                val currentItem = itemList.optJSONArray(0)
                if (currentItem != null) {

                    val drawableName: String = currentItem.optString(1).toLowerCase().trim().replace(" ", "_")
                    val resId = resources.getIdentifier(drawableName, "drawable", activity?.packageName)
                    if (resId != 0) {
                        rootView.findViewById<ImageView>(R.id.img).setImageResource(resId)
                        rootView.findViewById<ImageView>(R.id.img).visibility = View.VISIBLE
                    } else {
                        rootView.findViewById<ImageView>(R.id.img).visibility = View.GONE
                    }

                    val name = currentItem.optString(1)
                    val word = if (currentItem.length() > 2) currentItem.optString(2) else currentItem.optString(0)
                    rootView.findViewById<TextView>(R.id.text).text = word
                    rootView.findViewById<TextView>(R.id.name).text = name
                }
                rootView.findViewById<LinearLayout>(R.id.item_details).findViewById<RecyclerView>(R.id.list).adapter = SimpleLangAdapter(context, itemList,viewStyle)
                rootView.findViewById<LinearLayout>(R.id.item_details).findViewById<RecyclerView>(R.id.list)
                        .addItemDecoration(DividerItemDecoration(context!!,DividerItemDecoration.VERTICAL))
            }
        }
        // Attached even when no list was built.
        rootView.findViewById<ImageView>(R.id.play_btn).setOnClickListener(PlayButtonClickListener( this@ItemDetailFragment))
        return rootView
    }


    /**
     * Plays the slide-in animation once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animateContainer()
    }

    /**
     * Binds each entry of the JSON array to one row; the row layout depends on style.
     */
    inner class SimpleLangAdapter(private val context: Context?, private val items: JSONArray, style: Int) : RecyclerView.Adapter<SimpleLangAdapter.ViewHolder>() {

        private var layoutOut: Int = R.layout.list_item_hr
        val fragment: ItemDetailFragment get() = this@ItemDetailFragment

        init {
            when (style) {
                1 -> layoutOut = R.layout.list_item
                else ->  layoutOut = R.layout.list_item_hr
            }
        }


        private fun getItem(i: Int): JSONArray? {
            return items.optJSONArray(i)
        }

        /**
         * Every row reports id 0.
         */
        override fun getItemId(i: Int): Long {
            return 0
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(layoutOut, null))
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
            // Reloads the font asset on every bind; skipped when the row has no R.id.music view.
            viewHolder.musicView?.typeface = Typeface.createFromAsset(context?.assets, "lg.ttf")
            val currentItem = getItem(i)
            viewHolder.text1View.text = currentItem!!.optString(0)
            // E.g. ["a","b","c"] gives "b   c"; a missing element 2 leaves trailing spaces since
            // optString returns an empty string.
            viewHolder.labelView.text = currentItem.optString(1) + "   " + currentItem.optString(2)
            viewHolder.itemView.setOnClickListener(LangClickListener(this , i))
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        inner class ViewHolder(tv: View) : RecyclerView.ViewHolder(tv) {
            val text1View: TextView = tv.findViewById(R.id.text1)
            val labelView: TextView = tv.findViewById(R.id.label)
            /**
             * Nullable because findViewById returns null when the inflated layout lacks
             * R.id.music.
             */
            val musicView: TextView? = tv.findViewById(R.id.music)
        }
    }

    companion object {
        /**
         * Holds the category number as a string; onCreate parses it with toInt.
         */
        const val ARG_ITEM_ID = "item_id"
        const val ARG_ITEM_NAME = "item_name"
    }

    /**
     * Throws when there are no arguments or the id is not numeric; also registers a speech
     * progress listener on the shared TextToSpeech.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments!!.containsKey(ARG_ITEM_ID)){
            itemName = arguments?.getString(ARG_ITEM_NAME)
            categoryId = arguments!!.getString(ARG_ITEM_ID)!!.toInt()
            activity?.findViewById<Toolbar>(R.id.detail_toolbar)?.title = itemName
        }
        (activity?.application as LearnApp).textToSpeech.setOnUtteranceProgressListener(SpeechProgressListener(this))
    }
}
