/*
 * Drives the Climax screens end to end under Robolectric against a local MediaCentre, whose calls
 * list and playing map the tests read. Each test starts a fresh centre and sets
 * ClimaxConstants.URL_PORT before any activity is built, then stops the centre afterwards. Replies
 * arrive on other threads, so every check that depends on one goes through await, which keeps
 * idling the main looper. calls counts requests by method name, and cell reads one column of a
 * list's first row.
 */
package com.talvilor.milan.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.TestHome;
import com.talvilor.milan.climax.AlbumDetailsActivity;
import com.talvilor.milan.climax.ClimaxConstants;
import com.talvilor.milan.climax.ClimaxHomeActivity;
import com.talvilor.milan.climax.ClimaxRemoteActivity;
import com.talvilor.milan.climax.MoviesDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.cloud.MediaCentre;

/** Milan Climax against the media-centre stand-in: movies and albums, their details and play. */
@RunWith(RobolectricTestRunner.class)
public class ClimaxTest {

    /**
     * A fresh centre for each test. Tests match its calls entries by method-name prefix and read
     * the label from its playing map, which is null while nothing plays.
     */
    private MediaCentre centre;

    @Before
    public void start() throws Exception {
        centre = new MediaCentre();
        centre.start(0).pointHosts();
        // URL_PORT is assigned through the class name, so it is static. It must be set here,
        // before any Climax activity is built, and each test sets it again.
        ClimaxConstants.URL_PORT = AppController.host("climax.example:8080");
    }

    @After
    public void stop() {
        centre.stop();
    }

    /** Runs the main looper until the condition holds (replies come from Volley's threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the main looper so posted reply callbacks run, then sleeps 20 ms so the
        // other threads can move on. 250 passes give the condition about 5 s (250 × 20 ms) before
        // the loop gives up.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle, then an assertion. A condition that is still false after the loop fails
        // the test instead of returning quietly.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Counts recorded calls that begin with the method name, so every request to that method
     * counts whatever follows the name. await compares this total with what a step expects.
     */
    private long calls(String method) {
        return centre.calls.stream().filter(c -> c.startsWith(method)).count();
    }

    /**
     * Builds the first row afresh from the adapter (position 0, no view to reuse) and reads the
     * TextView with the given id. The list must have at least one row.
     */
    private static String cell(ListView list, int id) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void moviesListSearchRefreshDetailsAndPlay() throws Exception {
        Robolectric.buildActivity(ClimaxHomeActivity.class).setup();
        // The first home only loads movies. Waiting for exactly one GetMovies call fixes the
        // starting count that the refresh check below relies on.
        await(() -> calls("VideoLibrary.GetMovies") == 1);
        AppController.getInstance().savePreferencesString(AppController.getInstance(), "room_id", "2");
        ClimaxHomeActivity home = Robolectric.buildActivity(ClimaxHomeActivity.class).setup().get(); // another room
        ListView list = (ListView) home.findViewById(R.id.list);
        // The adapter may still be null or empty until the reply is handled, so wait for both
        // before reading counts.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount()); // its three movies, once each
        assertEquals("The Quiet Harbour", cell(list, R.id.text1));

        ((EditText) home.findViewById(R.id.text1)).setText("orbit");
        // There is no await after the search text is set, so the list must narrow on the main
        // thread as the text changes.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Orbit of Nine", cell(list, R.id.text1));

        home.findViewById(R.id.imgRefreshInMovies).performClick();
        // The total of three counts every GetMovies request since setUp, the first home's
        // included. Because the check is equality, any extra request would make this wait fail.
        await(() -> calls("VideoLibrary.GetMovies") == 3);

        // Clicking the first row's image starts the details screen. getNextStartedActivity takes
        // that intent off the queue, and building MoviesDetailsActivity from it gives the screen
        // the same extras.
        list.getAdapter().getView(0, null, list).findViewById(R.id.image1).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(MoviesDetailsActivity.class.getName(), details.getComponent().getClassName());
        MoviesDetailsActivity movie = Robolectric.buildActivity(MoviesDetailsActivity.class, details).setup().get();
        assertEquals("Drama", ((TextView) movie.findViewById(R.id.txtValGenreInMovieDet)).getText().toString());

        movie.findViewById(R.id.play_movie_button).performClick();
        // Play reaches the centre over the network, so wait for its playing map before checking
        // the label.
        await(() -> centre.playing != null);
        assertEquals("The Quiet Harbour", centre.playing.get("label"));
        // The remote starts only later. Peeking leaves the intent queued, so the wait can poll
        // until one appears and the next line then takes it.
        await(() -> shadowOf(movie).peekNextStartedActivity() != null);
        Intent remoteIntent = shadowOf(movie).getNextStartedActivity();
        assertEquals(ClimaxRemoteActivity.class.getName(), remoteIntent.getComponent().getClassName());
        ClimaxRemoteActivity remote = Robolectric.buildActivity(ClimaxRemoteActivity.class, remoteIntent).setup().get();
        TextView playing = (TextView) remote.findViewById(R.id.remote_now_playing);
        await(() -> playing.getText().toString().equals("The Quiet Harbour"));
        remote.findViewById(R.id.remote_stop).performClick();
        // Stop on the remote clears what the centre plays, which shows up here as playing becoming
        // null.
        await(() -> centre.playing == null);

        // A second details screen from the same intent. It checks that a play request still
        // reaches the centre when its activity is destroyed before the reply.
        ActivityController<MoviesDetailsActivity> left = Robolectric.buildActivity(MoviesDetailsActivity.class, details).setup();
        left.get().findViewById(R.id.play_movie_button).performClick();
        left.pause().stop().destroy(); // the user leaves before the centre answers
        await(() -> centre.playing != null);
        TestHome.idle();
    }

    @Test
    public void albumsListDetailsAndPlay() throws Exception {
        ClimaxHomeActivity home = Robolectric.buildActivity(ClimaxHomeActivity.class).setup().get();
        home.findViewById(R.id.climax_music_tab).performClick();
        // Runs what the tab click posted to the main looper before the wait starts.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) home.findViewById(R.id.list);
        // Both must hold at once: exactly one GetAlbums request and a list with at least one row.
        await(() -> calls("AudioLibrary.GetAlbums") == 1 && list.getAdapter() != null && list.getAdapter().getCount() > 0);
        String title = cell(list, R.id.text1);

        list.getAdapter().getView(0, null, list).findViewById(R.id.image1).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumDetailsActivity.class.getName(), details.getComponent().getClassName());
        AlbumDetailsActivity album = Robolectric.buildActivity(AlbumDetailsActivity.class, details).setup().get();
        // The details screen must show the title read from the list row, so the album opened is
        // the one chosen in the list.
        assertEquals(title, ((TextView) album.findViewById(R.id.album_title)).getText().toString());
        ListView songs = (ListView) album.findViewById(R.id.album_songs);
        // The song list fills later than the screen, so wait for rows before pressing play.
        await(() -> songs.getAdapter() != null && songs.getAdapter().getCount() > 0);

        album.findViewById(R.id.album_play).performClick();
        await(() -> centre.playing != null);
        // The centre's label must equal the album title, which ties the play request to the album
        // shown.
        assertEquals(title, centre.playing.get("label"));
    }
}
