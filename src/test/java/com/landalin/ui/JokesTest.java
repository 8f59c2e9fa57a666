/*
 * Robolectric tests of the joke screens against the Firebase jokes node and the app's preferences:
 * the main list with votes, read colours, the heart and swipes, the read table behind
 * FavoritesRVAdapter, and the liked-jokes screen with delete, share and detaching on destroy. Each
 * test starts from joke a with 5 votes and joke b with 2.
 */
package com.landalin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.data.FavoritesRVAdapter;
import com.landalin.data.Joke;
import com.landalin.data.MySQLite;
import com.landalin.pozitiv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Анекдоты: список, лайки, прочитанные и понравившиеся
@RunWith(RobolectricTestRunner.class)
public class JokesTest {
    /**
     * This is the same jokes node that MainActivity listens to, so writes here reach an open
     * screen's listener.
     */
    DatabaseReference jokes = FirebaseDatabase.getInstance().getReference().child("jokes");
    /**
     * The tests seed and check read and like flags in this file, expecting the screens to use the
     * same one.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.landalin.pozitiv", Context.MODE_PRIVATE);

    @Before
    public void putJokes() {
        // Clearing the whole database first keeps jokes added by an earlier test, such as c, out
        // of the next one.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        addJoke("a", "Первый анекдот", 5);
        addJoke("b", "Второй анекдот", 2);
    }

    void addJoke(String key, String text, int votes) {
        Joke joke = new Joke(text);
        joke.jokeVotes = votes;
        jokes.child(key).setValue(joke);
    }

    long votes(String key) {
        // The listener writes into a one-element array because an anonymous class cannot assign a
        // local. The value is read as soon as the call returns, so the test relies on the listener
        // having run by then; if it has not, 0 is returned.
        final long[] votes = new long[1];
        jokes.child(key).child("jokeVotes").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                votes[0] = dataSnapshot.getValue(Long.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return votes[0];
    }

    static RecyclerView.ViewHolder card(RecyclerView rv, int position) {
        // Pending main-thread tasks run first, so posted updates reach the list. Measuring and
        // laying out at 480 by 2000 then binds the cards, and a position that was not laid out
        // gives null.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    static TextView text(RecyclerView.ViewHolder card) {
        return card.itemView.findViewById(R.id.quote);
    }

    @Test
    public void mainScreenShowsEveryJokeWithVotesAndReadInGrey() {
        // This flag is seeded before the screen starts, so the first load marks b as read from the
        // stored IS_READb flag.
        prefs.edit().putBoolean("IS_READb", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv1);

        assertEquals(2, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = card(rv, 0);
        assertEquals("Первый анекдот", text(first).getText().toString());
        assertEquals("5", ((TextView) first.itemView.findViewById(R.id.votesView)).getText().toString());
        // Unread cards are expected in white and read ones in light grey.
        assertEquals(Color.WHITE, text(first).getCurrentTextColor());
        assertEquals(Color.LTGRAY, text(card(rv, 1)).getCurrentTextColor());
    }

    @Test
    public void heartRaisesVotesAndSecondTapLowersThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv1);

        ((ImageButton) card(rv, 0).itemView.findViewById(R.id.favoriteButton)).performClick();
        // A first tap is expected to raise the stored votes by one and keep the like under the
        // bare key a.
        assertEquals(6, votes("a"));
        assertTrue(prefs.getBoolean("a", false));
        assertEquals("6", ((TextView) card(rv, 0).itemView.findViewById(R.id.votesView)).getText().toString());

        ((ImageButton) card(rv, 0).itemView.findViewById(R.id.favoriteButton)).performClick();
        assertEquals(5, votes("a"));
        assertFalse(prefs.getBoolean("a", true));

        // карточка, которую список перестраивает, пропускает нажатие до новой раскладки
        ImageButton heart = card(rv, 0).itemView.findViewById(R.id.favoriteButton);
        addJoke("c", "Третий анекдот", 0);
        heart.performClick();
        assertEquals(5, votes("a"));
    }

    @Test
    public void swipeMarksReadAndSecondSwipeUnmarks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv1);

        // The swipe callback is called directly with a holder and a direction instead of replaying
        // a touch gesture.
        activity.swipeCallback.onSwiped(card(rv, 0), ItemTouchHelper.LEFT);
        assertTrue(prefs.getBoolean("IS_READa", false));
        assertEquals(Color.LTGRAY, text(card(rv, 0)).getCurrentTextColor());
        // прочитанное остаётся прочитанным при следующей загрузке списка
        addJoke("c", "Третий анекдот", 0);
        assertEquals(Color.LTGRAY, text(card(rv, 0)).getCurrentTextColor());

        // The direction does not decide the outcome: a second swipe on a read card unmarks it.
        activity.swipeCallback.onSwiped(card(rv, 0), ItemTouchHelper.RIGHT);
        assertFalse(prefs.getBoolean("IS_READa", true));
        assertEquals(Color.WHITE, text(card(rv, 0)).getCurrentTextColor());
    }

    @Test
    public void readTableHoldsAJokeOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Joke> list = new ArrayList<Joke>(Arrays.asList(new Joke("k", "Прочитанный анекдот")));
        // The adapter is built directly on a one-joke list, so the read table can be tested
        // without Firebase.
        FavoritesRVAdapter adapter = new FavoritesRVAdapter(activity, list, null);
        MySQLite db = new MySQLite(activity);

        adapter.toRead(0, false);
        // Marking the same joke twice is expected to leave one row, which is checked below through
        // a raw cursor count.
        adapter.toRead(0, false);
        db.open();
        Cursor rows = db.getAllRecords("read");
        assertEquals(1, rows.getCount());
        rows.close();
        assertTrue(adapter.isRead(0));

        adapter.toList(0);
        assertFalse(db.inTable("read", "Прочитанный анекдот"));
        assertFalse(adapter.isRead(0));

        // карточка, которую список перестраивает, пропускает нажатие до новой раскладки
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        ImageButton heart = card(rv, 0).itemView.findViewById(R.id.favoriteButton);
        // updateList with the same list still counts as a rebuild, so the tap on the old heart
        // stores no like for k.
        adapter.updateList(list);
        heart.performClick();
        assertFalse(prefs.getBoolean("k", false));
    }

    @Test
    public void likedJokesScreenListsLikedOnesAndDeleteKeepsThemAway() {
        // Likes are stored for a and b only, so of the three jokes the liked screen is expected to
        // list two.
        prefs.edit().putBoolean("a", true).putBoolean("b", true).commit();
        addJoke("c", "Не понравился", 1);
        ActivityController<FavoritesFirebaseActivity> screen = Robolectric.buildActivity(FavoritesFirebaseActivity.class).setup();
        FavoritesFirebaseActivity activity = screen.get();
        RecyclerView rv = activity.findViewById(R.id.rv1);
        assertEquals(2, rv.getAdapter().getItemCount());

        // второе нажатие, пока карточка уходит, ничего не делает
        View delete = card(rv, 0).itemView.findViewById(R.id.deleteButton);
        // Two taps on one delete button remove one joke. Adding d then reloads the list, and the
        // deleted joke is expected to stay off it, leaving only b.
        delete.performClick();
        delete.performClick();
        addJoke("d", "Новый анекдот", 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Второй анекдот", text(card(rv, 0)).getText().toString());

        card(rv, 0).itemView.findViewById(R.id.shareButton).performClick();
        // Share is expected to start ShareActivity with the joke text in the quote extra.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Второй анекдот", share.getStringExtra("quote"));

        // закрытый экран больше не слушает базу
        RecyclerView.Adapter shown = rv.getAdapter();
        screen.destroy();
        addJoke("e", "После закрытия", 0);
        assertSame(shown, rv.getAdapter());
    }
}
