/*
 * Exercises the word screen opened for a category: its toolbar and menu, the grid or list of
 * words, tapping a word, the timed play chain and leaving the screen. Screens are opened the way a
 * user reaches them, by launching the list, clicking a row and building the word activity from the
 * intent that click started. Speech is observed through the shadow of the application's
 * text-to-speech engine, whose spoken list the tests read. Time moves only when a test idles the
 * main looper, and the timings show play speaking its first word 1500 ms after the button is
 * pressed.
 */
package com.nornerio.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerio.learngerman.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 5-9: the word screen, its words, tapping, play/pause, back and Up. */
@RunWith(RobolectricTestRunner.class)
public class WordScreenTest {

    /** Starts the launcher activity, clicks a category row and opens the screen it asks for. */
    private static ItemDetailActivity openCategory(int row) {
        // The intent carries the id and name the list put there, so the screen gets the same
        // extras as when a user opens it.
        return open(categoryIntent(row));
    }

    private static Intent categoryIntent(int row) {
        ItemListActivity list = ListScreenTest.launchList();
        ListScreenTest.clickRow(list, row);
        // Only the phone layout starts a new activity, so this helper relies on the default
        // configuration; on a wide screen no intent is started.
        return shadowOf(list).getNextStartedActivity();
    }

    private static ItemDetailActivity open(Intent intent) {
        ItemDetailActivity activity = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        // A zero idle runs tasks already due, such as the fragment's first layout, but none that
        // are delayed.
        idle(Duration.ZERO);
        return activity;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main thread's tasks up to the next spoken word, so that word is still in progress. */
    private static void startNextWord() {
        // Each pass runs one queued task, so the loop stops as soon as a word has been spoken,
        // before later tasks run; if no queued task ever speaks, the loop does not end.
        int before = spoken().size();
        while (spoken().size() == before) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static ItemDetailFragment fragment(ItemDetailActivity activity) {
        return (ItemDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
    }

    private static List<String> spoken() {
        // Reads the speech shadow of the engine the application holds, shared by every screen in a
        // test.
        return shadowOf(((LearnApp) RuntimeEnvironment.getApplication()).textToSpeech).getSpokenTextList();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int imageOf(View view) {
        // Images are compared by the resource id their drawable was made from.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void wordScreenHasCategoryTitleUpAdAndPlayMenu() {
        ItemDetailActivity activity = openCategory(2);
        Toolbar toolbar = activity.findViewById(R.id.detail_toolbar);
        assertEquals("Fruits", toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        assertNotNull(activity.findViewById(R.id.adViewD));
        assertNotNull(fragment(activity));

        // Play in the toolbar menu is checkable; selecting it flips its check state and its icon.
        MenuItem play = toolbar.getMenu().findItem(R.id.action_play);
        activity.onOptionsItemSelected(play);
        assertTrue(play.isChecked());
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getIcon()).getCreatedFromResId());
        // The menu play speaks its first word after a delay, so tasks are run until it does.
        startNextWord();
        assertEquals(Arrays.asList("der Apfel"), spoken());

        activity.onOptionsItemSelected(play);
        assertFalse(play.isChecked());
        assertEquals(android.R.drawable.ic_media_play, shadowOf(play.getIcon()).getCreatedFromResId());
        // Ten seconds covers the rest of the category's chain, so an unchanged list shows the
        // pause stopped it.
        idle(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("der Apfel"), spoken());
    }

    @Test
    public void firstTwoCategoriesShowGridOthersListAndFirstWordUnspoken() {
        View alphabets = fragment(openCategory(0)).requireView();
        RecyclerView grid = alphabets.findViewById(R.id.list);
        // The first two categories use a three-column grid with a sound icon in each cell;
        // position 0 is Alphabets.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertNotNull(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.music));
        // For Alphabets the header shows the spoken form and the letter, with the image hidden.
        assertEquals("ah", text(alphabets, R.id.text));
        assertEquals("A", text(alphabets, R.id.name));
        assertEquals(View.GONE, alphabets.findViewById(R.id.img).getVisibility());

        View fruits = fragment(openCategory(2)).requireView();
        RecyclerView list = fruits.findViewById(R.id.list);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertNull(row.findViewById(R.id.music));
        assertEquals("die Banane", text(row, R.id.text1));
        // The label text is compared with its trailing spaces.
        assertEquals("Banana   ", text(row, R.id.label));
        assertEquals("der Apfel", text(fruits, R.id.text));
        assertEquals(View.VISIBLE, fruits.findViewById(R.id.img).getVisibility());
        assertEquals(R.drawable.apple, imageOf(fruits.findViewById(R.id.img)));
        // Opening a category shows its first word but does not speak it.
        assertTrue(spoken().isEmpty());
    }

    @Test
    public void categoryWithNoSourceOpensEmptyScreen() {
        // Id 13 is past the twelve categories, so it has no word source; the screen is opened
        // directly rather than through a row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
                .putExtra(ItemDetailFragment.ARG_ITEM_ID, "13").putExtra(ItemDetailFragment.ARG_ITEM_NAME, "None");
        View view = fragment(open(intent)).requireView();
        // With no source, no adapter is set and the header text stays empty.
        assertNull(((RecyclerView) view.findViewById(R.id.list)).getAdapter());
        assertEquals("", text(view, R.id.text));
    }

    @Test
    public void tappingWordSpeaksItNowAndPlayResumesFromIt() {
        View view = fragment(openCategory(2)).requireView();
        RecyclerView list = view.findViewById(R.id.list);
        // Position 1 is the second word, die Banane.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(Duration.ZERO);
        // The tapped word is spoken at once, without the play delay.
        assertEquals(Arrays.asList("die Banane"), spoken());
        assertEquals("die Banane", text(view, R.id.text));
        assertEquals("Banana", text(view, R.id.name));
        assertEquals(View.GONE, view.findViewById(R.id.img).getVisibility());

        view.findViewById(R.id.play_btn).performClick();
        // Play resumes from the tapped word and speaks it again: the first 1500 ms step repeats
        // die Banane, the second moves on to die Erdbeere.
        idle(Duration.ofMillis(1500));
        idle(Duration.ofMillis(1500));
        assertEquals(Arrays.asList("die Banane", "die Banane", "die Erdbeere"), spoken());
    }

    @Test
    public void playSpeaksEachWordAfterTheLastThenRewindsAndResetsIcon() {
        View view = fragment(openCategory(2)).requireView();
        View play = view.findViewById(R.id.play_btn);
        play.performClick();
        // The button icon turns to pause while playing.
        assertEquals(R.drawable.ic_pause_black_24dp, imageOf(play));
        // Nothing is spoken before the full 1500 ms; the extra 1 ms brings the first word.
        idle(Duration.ofMillis(1499));
        assertTrue(spoken().isEmpty());
        idle(Duration.ofMillis(1));
        assertEquals(Arrays.asList("der Apfel"), spoken());
        idle(Duration.ofSeconds(10));
        // Fruits has three words; after the last one the chain stops and the icon returns to play.
        assertEquals(Arrays.asList("der Apfel", "die Banane", "die Erdbeere"), spoken());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, imageOf(play));

        play.performClick();
        idle(Duration.ofMillis(1500));
        // Playing again starts from the first word, so the fourth spoken entry is der Apfel.
        assertEquals("der Apfel", spoken().get(3));
    }

    @Test
    public void pauseLetsCurrentWordFinishAndStopsTheChain() {
        View view = fragment(openCategory(2)).requireView();
        View play = view.findViewById(R.id.play_btn);
        play.performClick();
        // Pausing while a word is in progress leaves that word spoken, but no next word follows.
        startNextWord();
        play.performClick();
        assertEquals(R.drawable.ic_play_arrow_black_24dp, imageOf(play));
        idle(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("der Apfel"), spoken());
    }

    @Test
    public void leavingTheScreenWhilePlayingSpeaksNoMore() {
        ActivityController<ItemDetailActivity> controller =
                Robolectric.buildActivity(ItemDetailActivity.class, categoryIntent(2)).setup();
        controller.get().findViewById(R.id.play_btn).performClick();
        // The screen is destroyed before the first word's delay runs out, so nothing is spoken.
        controller.pause().stop().destroy();
        idle(Duration.ofSeconds(10));
        assertTrue(spoken().isEmpty());

        // Left while a word is spoken: its end comes after the view is gone.
        controller = Robolectric.buildActivity(ItemDetailActivity.class, categoryIntent(2)).setup();
        controller.get().findViewById(R.id.play_btn).performClick();
        startNextWord();
        // Destroyed after a word began: that word's end comes once the view is gone and must not
        // start the next word.
        controller.pause().stop().destroy();
        idle(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("der Apfel"), spoken());
    }

    @Test
    public void indexPastTheEndOrNoUtteranceIdSpeaksNothing() {
        ItemDetailFragment fragment = fragment(openCategory(2));
        // Index 3 is one past Fruits' last word (indexes 0 to 2), so nothing is spoken and the
        // header keeps the first word.
        fragment.selectItem(3);
        // A finished utterance with a null id must not move the chain on.
        shadowOf(((LearnApp) RuntimeEnvironment.getApplication()).textToSpeech).getUtteranceProgressListener().onDone(null);
        idle(Duration.ofSeconds(10));
        assertTrue(spoken().isEmpty());
        assertEquals("der Apfel", text(fragment.requireView(), R.id.text));
    }

    @Test
    public void toolbarBackFinishesWithSlideAnimations() {
        ItemDetailActivity activity = openCategory(2);
        Toolbar toolbar = activity.findViewById(R.id.detail_toolbar);
        // The navigation button has no id, so the toolbar's children are searched for an
        // ImageButton and that is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        // Finishing is paired with the slide-in-right enter and slide-out-left exit animations.
        assertEquals(R.anim.slide_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    /** Records where Up leads: Robolectric's own Activity shadow does not. */
    @Implements(Activity.class)
    public static class UpShadow extends ShadowActivity {
        /**
         * Static so the test can read it after the call; it holds the intent from the latest
         * navigateUpTo.
         */
        static Intent up;

        @Implementation
        protected boolean navigateUpTo(Intent intent) {
            up = intent;
            // Returning true reports the navigation as done without performing it.
            return true;
        }
    }

    @Test
    @Config(shadows = UpShadow.class)
    public void homeItemNavigatesUpToList() {
        ItemDetailActivity activity = openCategory(2);
        // android.R.id.home is the Up item; handling it returns true.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(ItemListActivity.class.getName(), UpShadow.up.getComponent().getClassName());
        // Up uses the same enter animation as the toolbar back.
        assertEquals(R.anim.slide_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }
}
