/*
 * Shows favorite jokes by listening to the "jokes" node of the Firebase Realtime Database and
 * keeping only the entries whose key is flagged true in the inherited prefs. onCreate sets up ads,
 * the toolbar and the layout manager, then initializes Firebase and registers the listener. Each
 * data change clears and refills the favorites field and attaches a new FavoritesRVAdapter built
 * over it. The adapter and its holders read that field by position. A delete drops an entry from
 * the in-memory list and clears its prefs flag, so the next snapshot, rebuilt from the data and
 * the prefs flags, leaves it out. Pressing back shows an interstitial before the activity closes.
 */
package com.landalin.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.data.Constants;
import com.landalin.data.Joke;
import com.landalin.data.Quote;
import com.landalin.pozitiv.R;
import com.landalin.utils.Advert;
import com.landalin.utils.Dialogs;
import com.landalin.utils.QuoteUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFirebaseActivity extends BaseActivity {
    private RecyclerView rv;
    /**
     * Starts as an empty list, so the listener can clear and refill it and the adapter can size it
     * before any snapshot arrives.
     */
    public List<Joke> favorites = new ArrayList<Joke>();
    QuoteUtils qUtils;

    Advert advert;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;
    /**
     * Stays null until the first snapshot arrives. Each later snapshot replaces it.
     */
    FavoritesRVAdapter adapter = null;
    ValueEventListener jokesListener;

    private void initAds() {
        advert = new Advert(this);
        advert.initAdmobAds();
    }

    private void initFirebase(Activity activity){
        // The Firebase app is initialized before getInstance, because the database instance comes
        // from the default app.
        FirebaseApp.initializeApp(activity);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();
    }

    private void addEventFirebaseListener(){
        // addValueEventListener stays registered until onDestroy. It fires once with the current
        // contents of "jokes" and again on every change under that node.
        jokesListener = mDatabaseReference.child("jokes").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first makes each snapshot rebuild the list from scratch. Without it,
                // repeated callbacks would add the same jokes again.
                if (favorites.size()>0){
                    favorites.clear();
                }
                // i counts only the added favorites, so favorites.get(i) is the joke just added.
                // For example, the third matching child is logged at index 2, whatever its place
                // among all children.
                int i=0;
                for(DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    String jokeKey = postSnapshot.getKey();
                    Joke j = postSnapshot.getValue(Joke.class);
                    // The snapshot key is not part of the mapped value, so it is copied onto the
                    // joke. The prefs lookup and any later use depend on it.
                    j.jokeKey = jokeKey;
                    // a joke is a favorite when its key is flagged in the preferences
                    if(prefs.getBoolean(j.jokeKey, false)) {
                        favorites.add(j);
                        Log.d("joke= ", favorites.get(i).jokeKey + " " + favorites.get(i).jokeText);
                        i++;
                    }
                }
                if (favorites.size()==0){
                    Log.d("FAVORITES ", "IS EMPTY");
                }
                // A fresh adapter is attached on every change instead of notifying the old one, so
                // the RecyclerView rebinds all cards from the rebuilt list.
                adapter = new FavoritesRVAdapter();
                rv.setAdapter(adapter);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Ads are set up first because onBackPressed calls advert, and it would fail if advert
        // were unset.
        initAds();
        String ver = "1.1.6";

        if (!ver.equalsIgnoreCase(prefs.getString("version_name","0"))){
            Dialogs.newsDialog(this, getString(R.string.news_dialog_title) + " "+ver,
                    getString(R.string.news_dialog_message));
            prefs.edit().putString("version_name", ver).commit();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Избранное");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        qUtils = new QuoteUtils(this);

        rv = findViewById(R.id.rv1);

        StaggeredGridLayoutManager llm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);

        // Firebase must be initialized before the listener, because addEventFirebaseListener uses
        // mDatabaseReference. rv and its layout manager are set before that, because the callback
        // calls rv.setAdapter.
        initFirebase(this);
        addEventFirebaseListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before super finishes the activity.
        advert.showInterstitial();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            supportFinishAfterTransition();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        mDatabaseReference.child("jokes").removeEventListener(jokesListener);
        if(bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    class FavoritesRVAdapter extends RecyclerView.Adapter<FavoritesRVAdapter.FavoriteViewHolder>
    {
        /**
         * The typeface is loaded once per adapter, which here means once per snapshot, since a new
         * adapter is built each time.
         */
        Typeface qFace = Typeface.createFromAsset(getAssets(), Constants.QUOTE_FONT);
        public FavoritesRVAdapter(){
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public FavoriteViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_quote_item, parent, false);

            FavoriteViewHolder fvh = new FavoriteViewHolder(v);

            if (favorites==null){
                Toast.makeText(FavoritesFirebaseActivity.this, "Пусто. Добавьте сюда понравившиеся цитаты", Toast.LENGTH_LONG).show();
            }
            return fvh;
        }
        @Override
        public void onBindViewHolder(FavoriteViewHolder favoriteViewHolder, int i) {

            if (favorites !=null){

                final Joke joke = favorites.get(i);
                favoriteViewHolder.quote.setText(joke.jokeText);
                favoriteViewHolder.quote.setTypeface(qFace);

                // Every card uses the fixed texture at index 2, so Constants.all_tex must hold at
                // least three entries.
                favoriteViewHolder.quote.setBackgroundResource(Constants.all_tex[2]);

                // This typeface replaces qFace, so cards end up in bold fonts[0]. It is reloaded
                // from assets on every bind.
                Typeface customFont = Typeface.createFromAsset(getAssets(), Constants.fonts[0]);

                favoriteViewHolder.quote.setTypeface(customFont, Typeface.BOLD);

            } else {
                Toast.makeText(FavoritesFirebaseActivity.this, "Пусто. Добавьте сюда понравившееся цитаты", Toast.LENGTH_LONG).show();
            }
        }
        @Override
        public int getItemCount() {
            return favorites != null ? favorites.size() : 0;
        }

        @Override
        public void onViewAttachedToWindow(FavoriteViewHolder holder) {
        }
        public void setFavorites(List<Quote> favorites){
        }

        public class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            CardView fcv;
            TextView quote;
            ImageButton deleteButton, shareButton;

            FavoriteViewHolder(View itemView){
                super(itemView);
                // The card itself also reports clicks here, but only the two buttons match a
                // branch in onClick.
                itemView.setOnClickListener(this);

                fcv = itemView.findViewById(R.id.fcv);
                quote = itemView.findViewById(R.id.quote);
                quote.setClickable(false);
                deleteButton = itemView.findViewById(R.id.deleteButton);
                deleteButton.setClickable(true);
                deleteButton.setOnClickListener(this);
                shareButton = itemView.findViewById(R.id.shareButton);
                shareButton.setClickable(true);
                shareButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                String text = quote.getText().toString();

                    if (v.equals(shareButton)) {

                        Intent intent = new Intent(FavoritesFirebaseActivity.this, ShareActivity.class);
                        intent.putExtra("quote", text);

                        FavoritesFirebaseActivity.this.startActivity(intent);

                    } else if (v.equals(deleteButton)) {
                        // The current adapter position accounts for earlier removals, so it
                        // indexes the shared favorites list correctly.
                        int position = getAdapterPosition();
                        // a second tap while the removal runs has no position
                        if (position == RecyclerView.NO_POSITION) return;

                        Joke joke = favorites.get(position);
                        if (joke != null) {
                            // The like flag is cleared too, so the next snapshot leaves the joke
                            // out; the vote count in the database stays as it is.
                            prefs.edit().putBoolean(joke.jokeKey, false).commit();
                            favorites.remove(position);

                            notifyItemRemoved(position);
                            // Rebinds the items that moved up. For example, removing position 0 of
                            // 3 leaves 2 items, and the range (0, 2) refreshes both of them.
                            notifyItemRangeChanged(position, getItemCount() - position);
                        }
                    }

            }

        }
    }
}
