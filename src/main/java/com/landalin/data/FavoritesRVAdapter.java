/*
 * Shows a list of Joke items as styled cards in a RecyclerView and handles each card's share and
 * like buttons. Text, vote count, read colour and heart icon come from the Joke and from a
 * per-joke boolean in the shared preferences file. Font, background texture and text size come
 * from preference keys used as indexes into Constants.fonts and Constants.all_tex. A like tap
 * reads the joke's vote counter once from Firebase Realtime Database, writes it back one higher or
 * lower, flips the preference flag and rebinds every card. toRead and toList keep a local SQLite
 * table named read in step with each item's isRead flag.
 */
package com.landalin.data;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landalin.pozitiv.R;
import com.landalin.ui.ShareActivity;
import com.landalin.utils.QuoteUtils;

import java.util.List;

public class FavoritesRVAdapter extends RecyclerView.Adapter<FavoritesRVAdapter.FirebaseViewHolder> {
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;
    Activity activity;
    /**
     * Stored by reference, not copied: the constructor and updateList keep the caller's list, and
     * every position the adapter uses is an index into it.
     */
    List<Joke> rList = null;
    MySQLite dBase;

    /**
     * Invoked on every favorite tap through likeClicked, so the listener given to the constructor
     * must not be null.
     */
    public LikeClickedListner likeListner;
    QuoteUtils qUtils;

    public interface LikeClickedListner {
        public void onLikeClicked();
    }

    public void likeClicked() {
        likeListner.onLikeClicked();
    }

    private void initFirebase(Activity activity) {
        FirebaseApp.initializeApp(activity);
        // Initialize Firebase components
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();
    }

    /**
     * Marks the item read in memory and in the read table. Its text is inserted only when getJoke
     * finds no matching row, so repeated calls add no duplicates. With remove set, the item also
     * leaves rList and the removal is announced before the full refresh. pos must be a valid index
     * into rList.
     */
    public void toRead(int pos,boolean remove) {
        Log.e("toRead.pos= ",Integer.toString(pos));
        rList.get(pos).isRead = true;
        String quote = rList.get(pos).jokeText;
        MySQLite db = new MySQLite(activity);
        Joke q = db.getJoke("read", quote);
        if (q == null) {
            db.add("read", new Joke(quote));
        }
        if (remove) {
            rList.remove(pos);
            notifyItemRemoved(pos);
        }
        notifyDataSetChanged();
    }

    public boolean isRead(int pos) {
        return rList.get(pos).isRead;
    }

    /**
     * Reverses toRead for an item still in the list: it clears isRead and deletes the matching row
     * from read if one exists. It never re-inserts an item that toRead removed.
     */
    public void toList(int pos)
    {
        Log.e("toList.pos= ",Integer.toString(pos));
        rList.get(pos).isRead = false;
        String quote = rList.get(pos).jokeText;
        MySQLite db = new MySQLite(activity);
        Joke q = db.getJoke("read", quote);
        if (q != null) {
            Log.e("q != ","null");
            db.delete("read", quote);
        }
        else
            Log.e("q == ","null");
        notifyDataSetChanged();
    }

    /**
     * Replaces the backing list as given, so later changes the caller makes to that list appear
     * after the next notify call.
     */
    public void updateList(List<Joke> list){
        rList = list;
        notifyDataSetChanged();
    }

    public FavoritesRVAdapter(Activity ctx, List<Joke> quotesList,
                              LikeClickedListner ll)
    {
        activity = ctx;
        rList = quotesList;
        likeListner = ll;
        qUtils = new QuoteUtils(activity);
        dBase = new MySQLite(activity);
    }
    public boolean showOnlyUnRead = true;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public FirebaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_quote_item, viewGroup, false);
        FirebaseViewHolder pvh = new FirebaseViewHolder(v);
        return pvh;
    }
    /**
     * Restyles a card each time it returns to the screen, so font, texture and size changes saved
     * elsewhere reach recycled holders that are not rebound.
     */
    @Override
    public void onViewAttachedToWindow(FirebaseViewHolder holder) {
        holder.refreshUI();
    }


    /**
     * Read jokes get light grey text and unread ones white. The heart is filled only when the
     * preferences hold true under the joke's key; a key never written reads as false, so a new
     * joke shows the outline.
     */
    @Override
    public void onBindViewHolder(FirebaseViewHolder firebaseViewHolder, int i) {
        // Bind the joke to the ViewHolder
        Joke quote = rList.get(i);
        firebaseViewHolder.quoteView.setText(quote.jokeText);
        firebaseViewHolder.votesView.setText(Integer.toString(quote.jokeVotes));
        SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.SHARED_PREFS_NAME, activity.MODE_PRIVATE);
        boolean isFav = sharedPreferences.getBoolean(quote.jokeKey,false);

        if (quote.isRead) {
            firebaseViewHolder.quoteView.setTextColor(Color.LTGRAY);
        }
        else {
            firebaseViewHolder.quoteView.setTextColor(Color.WHITE);
        }
        if (isFav)
            firebaseViewHolder.favoriteButton.setImageResource(R.drawable.ic_favorite_black_24dp);
        else
            firebaseViewHolder.favoriteButton.setImageResource(R.drawable.ic_favorite_outline);
    }

    @Override
    public int getItemCount() {
        return rList.size();
    }

    public class FirebaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cv;
        TextView quoteView;
        TextView votesView;
        ImageButton favoriteButton;
        ImageButton shareButton;
        ImageView photo;

        public void refreshUI()
        {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.SHARED_PREFS_NAME, activity.MODE_PRIVATE);
            // The size is in pixels, as ShareActivity and the card settings save it and as the
            // default dimension reads.
            float fs = sharedPreferences.getFloat("fontsize", activity.getResources().getDimension(R.dimen.quote_share_def_size));
            // Both indexes default to 0, which gives the first texture and the first font. A
            // stored value outside 0..72 or 0..48 throws ArrayIndexOutOfBoundsException, and the
            // typeface is loaded from assets again on every call.
            int bi = sharedPreferences.getInt("def_back_index",0);
            int fi = sharedPreferences.getInt("def_font_index", 0);
            Typeface face = Typeface.createFromAsset(activity.getAssets(), Constants.fonts[fi]);
            quoteView.setBackgroundResource(Constants.all_tex[bi]);
            quoteView.setTypeface(face, Typeface.BOLD);
            quoteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fs);
        }

        FirebaseViewHolder(View itemView) {
            super(itemView);

            cv = itemView.findViewById(R.id.fcv);
            quoteView = itemView.findViewById(R.id.quote);
            votesView = itemView.findViewById(R.id.votesView);
            shareButton = itemView.findViewById(R.id.shareButton);
            shareButton.setOnClickListener(this);
            favoriteButton = itemView.findViewById(R.id.favoriteButton);
            favoriteButton.setOnClickListener(this);
            // Styles the card once at creation; onViewAttachedToWindow repeats this whenever the
            // card is shown again.
            refreshUI();
        }

        @Override
        public void onClick(View v)
        {
            // Position is NO_POSITION (-1) while the item is being removed or rebound: the tap is
            // dropped.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            Joke quote = rList.get(pos);
            if (v.getId() == R.id.shareButton)
            {
                // Share
                Intent shareIntent = new Intent(activity, ShareActivity.class);
                // ShareActivity receives only the joke text, under the extra key quote.
                shareIntent.putExtra("quote", quote.jokeText);
                activity.startActivity(shareIntent);
            }
            else if (v.getId() == R.id.favoriteButton)
            {
                SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.SHARED_PREFS_NAME, activity.MODE_PRIVATE);
                // The current flag decides the direction of the toggle: true means this tap
                // unlikes.
                boolean isFav = sharedPreferences.getBoolean(quote.jokeKey,false);
                onLikeClicked(votesView,quote, isFav);
            }
        }

        // Toggles the like on the joke
        public void onLikeClicked(final TextView voteView, final Joke joke, final boolean isFav) {
            // The path jokes/<jokeKey>/jokeVotes holds the shared vote count for this joke.
            final DatabaseReference likesRef = FirebaseDatabase.getInstance().getReference()
                    .child("jokes")
                    .child(joke.jokeKey)
                    .child("jokeVotes");
            // getKey returns the last path segment, so this is the string jokes, and it is only
            // logged.
            String jokeUID = FirebaseDatabase.getInstance().getReference().child("jokes").getKey();
            // The listener fires at once, before the database read below completes.
            likeClicked();
            if (likesRef == null)
                Log.d("likesRef= ","NULL");
            else {
                Log.d("likesRef= ",likesRef.toString());
                Log.d("jokeUID= ", jokeUID);
            }
            // Reads the counter a single time rather than subscribing, so later remote changes do
            // not call back here.
            likesRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot)
                {
                    // A missing node counts as 0, so a like then writes 1 and an unlike writes -1.
                    long numLikes = 0;
                    if (dataSnapshot.exists()) {
                        numLikes = dataSnapshot.getValue(Long.class);
                        Log.d("numLikes= ", Long.toString(numLikes));
                    }
                    if (isFav)
                    {
                        favoriteButton.setImageResource(R.drawable.ic_favorite_outline);
                        numLikes--;
                        likesRef.setValue(numLikes);
                    }
                    else {
                        favoriteButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                        numLikes++;
                        likesRef.setValue(numLikes);
                    }
                    Log.d("isLiked= ", Boolean.toString(isFav));
                    // The local Joke and the visible count take the new value directly instead of
                    // waiting for the write to come back from the database.
                    joke.jokeVotes = (int) numLikes;
                    voteView.setText(Long.toString(numLikes));
                    voteView.invalidate();

                    SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.SHARED_PREFS_NAME, activity.MODE_PRIVATE);
                    // The flipped flag is stored before notifyDataSetChanged rebinds the cards.
                    // onBindViewHolder redraws the heart from this flag, so storing it afterwards
                    // would bring back the old icon.
                    sharedPreferences.edit().putBoolean(joke.jokeKey, !isFav).commit();
                    notifyDataSetChanged();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }
}
