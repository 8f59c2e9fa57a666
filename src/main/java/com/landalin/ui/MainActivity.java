/*
 * The start screen: every joke of the "jokes" node of the database as a card, through
 * FirebaseRVAdapter, with its votes and like button; read jokes are grey. A swipe on a card marks
 * it read, or unread when it is read already. The menu opens the liked jokes, the saved quotes,
 * the quote pages and the settings.
 */
package com.landalin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.data.FirebaseRVAdapter;
import com.landalin.data.Joke;
import com.landalin.pozitiv.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements FirebaseRVAdapter.LikeClickedListner {
    /**
     * The same list instance is handed to the adapter and refilled in place by the database
     * listener, so the adapter never needs a new list.
     */
    List<Joke> jokes = new ArrayList<Joke>();
    FirebaseRVAdapter adapter;
    ValueEventListener jokesListener;

    // свайп по карточке: прочитано / непрочитано
    ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0,
            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        // Drag directions are 0 in the callback above and moves are refused, so cards can only be
        // swiped.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The position is taken from the adapter at swipe time; isRead and both marking calls
            // index the adapter's list with it.
            int pos = viewHolder.getAdapterPosition();
            if (adapter.isRead(pos)) {
                adapter.toList(pos);
            } else {
                adapter.toRead(pos, false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        RecyclerView rv = findViewById(R.id.rv1);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FirebaseRVAdapter(this, jokes, this);
        rv.setAdapter(adapter);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(rv);

        // Firebase is initialised here, before the FirebaseDatabase.getInstance call below needs a
        // default app.
        FirebaseApp.initializeApp(this);
        // addValueEventListener returns the listener it was given; keeping it lets onDestroy
        // detach exactly this one, so a closed screen stops getting data.
        jokesListener = FirebaseDatabase.getInstance().getReference().child("jokes").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each change delivers the whole jokes node, so the list is cleared and rebuilt in
                // snapshot order rather than patched.
                jokes.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Joke j = postSnapshot.getValue(Joke.class);
                    // The key is the node name, not a field of the stored joke.
                    j.jokeKey = postSnapshot.getKey();
                    // Read state lives only on the device: key b is looked up under IS_READb, and
                    // it is false when never stored.
                    j.isRead = prefs.getBoolean("IS_READ" + j.jokeKey, false);
                    jokes.add(j);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onDestroy() {
        FirebaseDatabase.getInstance().getReference().child("jokes").removeEventListener(jokesListener);
        super.onDestroy();
    }

    @Override
    public void onLikeClicked() {
        // the adapter itself writes the vote and flips the heart; nothing else to update here
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen;
        int id = item.getItemId();
        if (id == R.id.action_liked_jokes) {
            screen = FavoritesFirebaseActivity.class;
        } else if (id == R.id.action_saved_quotes) {
            screen = FavoritesActivity.class;
        } else if (id == R.id.action_quotes) {
            screen = QuoteActivity.class;
        } else if (id == R.id.action_settings) {
            screen = SettingsActivity.class;
        } else {
            // Items outside the four known ids go to the default handling.
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        return true;
    }
}
