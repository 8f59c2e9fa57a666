/*
 * Shows the favorites stored in the local "favorites" table as a single-column vertical list of
 * cards, each with a share button and a delete button. onCreate sets up the toolbar and the layout
 * manager, then initializeAdapter loads the rows through getFavorites and attaches a
 * FavoritesRVAdapter. The adapter and its holders read the activity's favorites field directly, so
 * the activity and the adapter share one list. A delete removes the row from the table and the
 * same index from that list, then notifies the adapter. update reloads the list from the table and
 * redraws every card.
 */
package com.landalin.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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

import com.landalin.data.Constants;
import com.landalin.data.Joke;
import com.landalin.data.MySQLite;
import com.landalin.data.Quote;
import com.landalin.pozitiv.R;
import com.landalin.utils.Dialogs;
import com.landalin.utils.QuoteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FavoritesActivity extends BaseActivity {
    private RecyclerView rv;
    /**
     * Backing list that the adapter indexes by position. update replaces it as a whole, and a
     * delete shrinks it in place, so adapter positions map straight onto its indices.
     */
    private List<Joke> favorites;
    MySQLite dBase;
    QuoteUtils qUtils;
    boolean showAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        String ver = "1.1.6";

        // The news dialog appears whenever the stored "version_name" differs from the hardcoded
        // version string. That includes a first run, when the key is absent and the default "0" is
        // compared. The shown version is written there, so the dialog appears once.
        if (!ver.equalsIgnoreCase(prefs.getString("version_name","0"))){
            Dialogs.newsDialog(this, getString(R.string.news_dialog_title) + " "+ver,
                    getString(R.string.news_dialog_message));
            prefs.edit().putString("version_name", ver).commit();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Избранное");

        qUtils = new QuoteUtils(this);
        dBase = new MySQLite(this);

        rv = findViewById(R.id.rv1);

        // A staggered grid with a single span lays the cards out as a plain vertical list.
        StaggeredGridLayoutManager llm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);

        // This must come after rv is found, because initializeAdapter calls rv.setAdapter.
        initializeAdapter();
    }

    private void initializeAdapter(){
        // The list is loaded before the adapter is created, so the first getItemCount already sees
        // the stored rows.
        favorites = getFavorites();
        FavoritesRVAdapter adapter = new FavoritesRVAdapter();
        rv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            supportFinishAfterTransition();
        }
        // Returns true for every item, so any menu item counts as handled, although only home
        // acts.
        return true;
    }

    @Override
    public void onDestroy() {
        // bp comes from the base class and is released only when it was set.
        if(bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    /**
     * Returns an empty list rather than null when the "favorites" table has not been created, so
     * callers see a size of 0. It opens its own MySQLite instance instead of using the dBase
     * field.
     */
    private List<Joke> getFavorites(){
        List<Joke> favs = new ArrayList<Joke>();

        MySQLite dBase = new MySQLite(this);

        if (dBase.isCreated("favorites")){
            favs = dBase.getAll("favorites");
        }

        return favs;
    }

    /**
     * The adapter reads the field at bind time, so replacing the list reference and then calling
     * notifyDataSetChanged is enough to redraw. This needs initializeAdapter to have run first,
     * because otherwise rv has no adapter.
     */
    public void update(){

        favorites = getFavorites();
        rv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    class FavoritesRVAdapter extends RecyclerView.Adapter<FavoritesRVAdapter.FavoriteViewHolder>
    {
        public class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            CardView fcv;
            TextView quote;
            ImageButton deleteButton, shareButton;

            FavoriteViewHolder(View itemView){
                super(itemView);
                // The whole card is registered with the same listener, but a click on it matches
                // neither branch in onClick and does nothing.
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

                    // The action is chosen by comparing the clicked view with this holder's own
                    // buttons.
                    if (v.equals(shareButton)) {

                        Intent intent = new Intent(FavoritesActivity.this, ShareActivity.class);
                        intent.putExtra("quote", text);

                        FavoritesActivity.this.startActivity(intent);

                    } else if (v.equals(deleteButton)) {
                        int position = getAdapterPosition();
                        // a second tap while the removal runs has no position
                        if (position == RecyclerView.NO_POSITION) return;

                        Joke joke = favorites.get(position);
                        if (joke != null) {
                            MySQLite dBase = new MySQLite(FavoritesActivity.this);
                            // The row is deleted from the table by its text before the list entry
                            // is dropped, so a later update or getFavorites does not bring it
                            // back.
                            dBase.delete("favorites", joke.jokeText);

                            favorites.remove(position);

                            notifyItemRemoved(position);
                            // Rebinds the items that shifted up after the removal. For example,
                            // deleting position 2 of 5 items leaves 4, so the range is (2, 2) and
                            // covers the new positions 2 and 3.
                            notifyItemRangeChanged(position, getItemCount() - position);
                        }
                    }

            }
        }


        /**
         * Loaded from assets once per adapter instance and reused on every bind.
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
                Toast.makeText(FavoritesActivity.this, "Пусто. Добавьте сюда понравившиеся цитаты", Toast.LENGTH_LONG).show();
            }
            return fvh;
        }
        @Override
        public void onBindViewHolder(FavoriteViewHolder favoriteViewHolder, int i) {

            if (favorites !=null){
                final Joke joke = favorites.get(i);
                favoriteViewHolder.quote.setText(joke.jokeText);
                favoriteViewHolder.quote.setTypeface(qFace);

                // A background is picked afresh on every bind. A card that scrolls away and comes
                // back may therefore show a different texture. With 5 textures, the index falls in
                // 0..4.
                Random rand = new Random();
                int index = rand.nextInt(Constants.all_tex.length);

                favoriteViewHolder.quote.setBackgroundResource(Constants.all_tex[index]);

                // This second setTypeface overrides qFace, so the card ends up in bold fonts[0].
                // This font is created from assets on every bind.
                Typeface customFont = Typeface.createFromAsset(getAssets(), Constants.fonts[0]);
                favoriteViewHolder.quote.setTypeface(customFont, Typeface.BOLD);

            } else {
                Toast.makeText(FavoritesActivity.this, "Пусто. Добавьте сюда понравившееся цитаты", Toast.LENGTH_LONG).show();
            }
        }
        @Override
        public int getItemCount() {
            // Returns 0 when there is no list, so the RecyclerView asks for no items.
            return favorites != null ? favorites.size() : 0;
        }

        @Override
        public void onViewAttachedToWindow(FavoriteViewHolder holder) {
        }
        public void setFavorites(List<Quote> favorites){
        }
    }
}
