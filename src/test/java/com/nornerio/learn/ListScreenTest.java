/*
 * Covers the app's start and its category list: the German speech engine the application makes,
 * the launcher screen's toolbar and twelve rows, the item list built from the string array, and
 * what a row click does on a phone-size screen versus a wide one. launchList and clickRow are
 * shared with the word-screen tests; both idle the main looper after acting, so layout and click
 * handling have run before any assertion.
 */
package com.nornerio.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerio.learn.objects.MainContent;
import com.nornerio.learngerman.R;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 1-4: the speech engine at start, the category list, and opening a category. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    /** Starts the manifest's launcher activity, as the launcher does. */
    static ItemListActivity launchList() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity is built from the class directly, so this check ties it to what the
        // manifest actually launches.
        assertEquals(ItemListActivity.class.getName(), launch.getComponent().getClassName());
        ItemListActivity activity = Robolectric.buildActivity(ItemListActivity.class, launch).setup().get();
        // Lets posted work run so the list has laid out its rows before callers look for view
        // holders.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void clickRow(ItemListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.item_list);
        // findViewHolderForAdapterPosition gives null for a row not laid out, so position must be
        // one on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A click's result, a started intent or a fragment transaction, only shows after idling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartMakesGermanSpeechEngine() {
        LearnApp app = (LearnApp) RuntimeEnvironment.getApplication();
        // The language is read from Robolectric's shadow of the engine the application holds.
        assertEquals(Locale.GERMANY, shadowOf(app.textToSpeech).getCurrentLanguage());
    }

    @Test
    public void launcherShowsToolbarAndTwelveCategoryRowsWithImages() {
        ItemListActivity activity = launchList();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Learn German", toolbar.getTitle());
        // The logo is compared by the resource it was made from.
        assertEquals(R.mipmap.ic_launcher, shadowOf(toolbar.getLogo()).getCreatedFromResId());
        RecyclerView list = activity.findViewById(R.id.item_list);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(2, list.getItemDecorationCount());
        // Position 2 is the third row, the Fruits category, which most tests in both screens use.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        assertEquals("Fruits", ((TextView) row.itemView.findViewById(R.id.content)).getText().toString());
        ImageView image = row.itemView.findViewById(R.id.id_text);
        assertEquals(R.drawable.apple, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void createItemsNumbersTitlesFromOneWithTheirImages() {
        List<MainContent.SimpleItem> items = MainContent.INSTANCE.createItems(
                RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.list));
        assertEquals(12, items.size());
        // Ids count from 1, so the first and last of the twelve entries get 1 and 12.
        assertEquals(new MainContent.SimpleItem("1", "Alphabets", "ic_abc"), items.get(0));
        assertEquals(new MainContent.SimpleItem("12", "Weather", "ic_weather"), items.get(11));
        // A null array gives an empty list rather than an error.
        assertTrue(MainContent.INSTANCE.createItems(null).isEmpty());
    }

    @Test
    public void rowClickOnPhoneStartsWordScreenWithCategory() {
        ItemListActivity activity = launchList();
        // No detail container in the default layout marks the phone case, where a click starts a
        // new screen.
        assertNull(activity.findViewById(R.id.item_detail_container));
        clickRow(activity, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row position 2 carries id 3, since ids count from 1.
        assertEquals("3", next.getStringExtra(ItemDetailFragment.ARG_ITEM_ID));
        assertEquals("Fruits", next.getStringExtra(ItemDetailFragment.ARG_ITEM_NAME));
    }

    @Test
    @Config(qualifiers = "w900dp")
    public void rowClickOnLargeScreenShowsWordsBesideList() {
        ItemListActivity activity = launchList();
        clickRow(activity, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        assertNotNull(fragment);
        assertEquals("3", fragment.requireArguments().getString(ItemDetailFragment.ARG_ITEM_ID));
        assertEquals("Fruits", fragment.requireArguments().getString(ItemDetailFragment.ARG_ITEM_NAME));
        // The fragment shows the category's first word right away.
        assertEquals("der Apfel", ((TextView) fragment.requireView().findViewById(R.id.text)).getText().toString());
        // Showing the words beside the list leaves the list screen's title unchanged.
        assertEquals("Learn German", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }
}
