/*
 * Binds a list of Joke objects to card rows, each showing the joke text, its vote count, a grey or
 * white colour for read state and a filled or outlined heart for liked state. Read state is stored
 * in the app preferences under "IS_READ" plus the joke key, and liked state under the bare key;
 * each bind reads both back. A heart tap reads the vote count once from the Realtime Database at
 * jokes/<key>/jokeVotes, writes it back one higher or lower, updates the row and flips the stored
 * liked flag. A share tap opens ShareActivity with the joke text, and row font, size and
 * background come from stored indices that are reapplied whenever a row attaches.
 */
package com.landalin.data;

import android.app.Activity;
import android.content.Context;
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

/**
 * Adapter for the joke list; each row shows the text, a vote count and share/like buttons, with
 * read and liked state kept in SharedPreferences under "com.landalin.pozitiv".
 */
public class FirebaseRVAdapter extends RecyclerView.Adapter<FirebaseRVAdapter.FirebaseViewHolder> {


    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;


	/**
	 * Backing list shared by binding, the click handler, toRead and toList; every position passed
	 * in indexes straight into it, and updateList swaps it for another list.
	 */
	List<Joke> rList = null;
	Activity activity;

    /**
     * Keeps the caller's list by reference, so the removal in toRead also shrinks the caller's
     * list. likeListner must be non-null, because likeClicked calls it without a check.
     */
    public FirebaseRVAdapter(Activity activity, List<Joke> rList, FirebaseRVAdapter.LikeClickedListner likeListner) {
		this.activity = activity;
		this.rList = rList;
        this.likeListner = likeListner;
		qUtils = new QuoteUtils(this.activity);

	}


    /**
     * Starts FirebaseApp for the activity and caches the database and its root reference in the
     * two fields above.
     */
    private void initFirebase(Activity act) {

        FirebaseApp.initializeApp(act);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference();

    }



    /**
     * Callback that is fired once per heart tap, before the vote count is read.
     */
    public interface LikeClickedListner {
        void onLikeClicked();
    }

    public LikeClickedListner likeListner;





    public void likeClicked() {
        likeListner.onLikeClicked();
    }



	/**
	 * Sets the in-memory flag and commits "IS_READ"+key = true synchronously. A pos outside the
	 * list throws IndexOutOfBoundsException.
	 */
	public void toRead(int pos, boolean fromRead) {
		Log.e("toRead.pos= ", Integer.toString(pos));
		rList.get(pos).isRead = true;
        String jokeKey = rList.get(pos).jokeKey;
        activity.getSharedPreferences("com.landalin.pozitiv", Context.MODE_PRIVATE).edit().putBoolean("IS_READ" + jokeKey, true).commit();
		// With fromRead the row also leaves the list. For example, removing pos 2 from 5 items
		// leaves 4, and the joke that was at index 3 now binds at 2.
		if (fromRead) {
			rList.remove(pos);
			notifyItemRemoved(pos);
		}
		notifyDataSetChanged();
	}

	/**
	 * Reads only the in-memory flag, not the stored preference.
	 */
	public boolean isRead(int pos) {
		return rList.get(pos).isRead;
	}

	/**
	 * Clears the read flag in memory and in preferences, and the row turns white on the next bind;
	 * unlike toRead it never adds or removes list items.
	 */
	public void toList(int pos) {
		Log.e("toList.pos= ", Integer.toString(pos));
		rList.get(pos).isRead = false;
        String jokeKey = rList.get(pos).jokeKey;
        activity.getSharedPreferences("com.landalin.pozitiv", Context.MODE_PRIVATE).edit().putBoolean("IS_READ" + jokeKey, false).commit();
		notifyDataSetChanged();
	}

    /**
     * One holder per card. It is the click listener for both buttons and finds its joke by the
     * holder's current adapter position.
     */
    public class FirebaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		CardView cv;
		TextView quoteView;
		TextView votesView;
        ImageButton shareButton;
        ImageButton favoriteButton;

        ImageView photo;

		FirebaseViewHolder(View itemView) {
            super(itemView);
			cv = itemView.findViewById(R.id.fcv);
			quoteView = itemView.findViewById(R.id.quote);

            votesView = itemView.findViewById(R.id.votesView);
            shareButton = itemView.findViewById(R.id.shareButton);
            shareButton.setOnClickListener(this);
            favoriteButton = itemView.findViewById(R.id.favoriteButton);
            favoriteButton.setOnClickListener(this);




			refreshUI();
		}

		/**
		 * Font size is in pixels and defaults to the quote_share_def_size dimension, while both
		 * indices default to 0. An index beyond the Constants arrays throws
		 * ArrayIndexOutOfBoundsException, and a new Typeface is loaded from assets on every call.
		 */
		public void refreshUI() {
			SharedPreferences settings = activity.getSharedPreferences ("com.landalin.pozitiv", Context.MODE_PRIVATE);
			float font_size = settings.getFloat(
					"fontsize", activity.getResources().getDimension(R.dimen.quote_share_def_size));
			int tex_resource = settings.getInt ("def_back_index", 0);
			int font_resource = settings.getInt ("def_font_index", 0);

			Typeface font_type = Typeface.createFromAsset(activity.getAssets(), Constants.fonts[font_resource]);

			quoteView.setBackgroundResource(Constants.all_tex[tex_resource]);
			quoteView.setTypeface(font_type, Typeface.BOLD);
			// COMPLEX_UNIT_PX, because both the stored size and getDimension are pixel values.
			quoteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		}


        @Override
        public void onClick(View v) {

            // Returns RecyclerView.NO_POSITION (-1) while the row is being removed or rebound;
            // the tap is then dropped.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            final Joke joke = rList.get(pos);

            // The two buttons share this listener, so the view id picks the action.
            if (v.getId() == R.id.shareButton) {

                Intent intent = new Intent(activity, ShareActivity.class);
                // ShareActivity receives the full joke text under the "quote" extra.
                intent.putExtra("quote", joke.jokeText);
                activity.startActivity(intent);

            } else if (v.getId() == R.id.favoriteButton) {

                //функция like/unLIke
                final boolean isLiked = activity.getSharedPreferences("com.landalin.pozitiv", Context.MODE_PRIVATE).getBoolean(joke.jokeKey, false);
                // The liked flag is keyed by the joke key alone, so it never clashes with the
                // "IS_READ"-prefixed read keys.
                onLikeClicked(votesView, joke, isLiked);
            }
        }


        /**
         * The preference value is passed in as isLiked and decides the direction of the vote
         * change; the votesView and favoriteButton of this holder are the ones changed once the
         * read returns.
         */
        public void onLikeClicked(final TextView votesView, final Joke joke, final boolean isLiked) {

            DatabaseReference likesRef = FirebaseDatabase.getInstance().getReference().child("jokes").child(joke.jokeKey).child("jokeVotes");
            // getKey gives the last path segment, here "jokes"; the value is only logged.
            final String jokeUID = FirebaseDatabase.getInstance().getReference().child("jokes").getKey();


            // The listener fires before the read starts and whatever its outcome.
            likeClicked();

            if (likesRef == null) {
                Log.d("likesRef= ", "NULL");
            } else {
                Log.d("likesRef= ", likesRef.toString());
                Log.d("jokeUID= ", jokeUID);
            }

            // A single-value read: one callback with the current count, not a live subscription.
            likesRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // A missing node counts as 0, so liking an unvoted joke writes 1 and unliking
                    // it writes -1.
                    long numLikes = 0;
                    if (dataSnapshot.exists()) {
                        numLikes = dataSnapshot.getValue(Long.class);
                        Log.d("numLikes= ", Long.toString(numLikes));
                    }

                    // A liked joke is unliked. For example, 7 votes become 6 and the heart goes
                    // back to outline.
                    if (isLiked) {
                        //настраиваем кнопку на дизлайк
                        favoriteButton.setImageResource(R.drawable.ic_favorite_outline);
                        //на единицу меньше
                        numLikes--;

                        likesRef.setValue(numLikes);

                    } else {
                        //настраиваем кнопку на лайк
                        favoriteButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                        //на единицу выше
                        numLikes++;

                        likesRef.setValue(numLikes);
                    }

                    Log.d("isLiked= ", Boolean.toString(isLiked));

                    // Mirrors the new count into the joke so that rebinding shows it without
                    // another read.
                    joke.jokeVotes = (int) numLikes;

                    votesView.setText(Long.toString(numLikes));
                    votesView.invalidate();

                    // Stores the inverted flag only after the write is issued, so the next tap
                    // moves the other way.
                    activity.getSharedPreferences("com.landalin.pozitiv", Context.MODE_PRIVATE)
                            .edit().putBoolean(joke.jokeKey, !isLiked).commit();
                    // Full rebind, which redraws every row from jokeVotes and the stored flags.
                    notifyDataSetChanged();

                }

                // On a cancelled read the icon, count and stored flag all stay unchanged.
                @Override
                public void onCancelled(DatabaseError databaseError) {


                }
            });

                    }


                }


	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

	@Override
    public FirebaseRVAdapter.FirebaseViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
		// attachToRoot is false because RecyclerView adds the row view itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_quote_item, parent, false);
		FirebaseRVAdapter.FirebaseViewHolder qvh = new FirebaseRVAdapter.FirebaseViewHolder(v);
		return qvh;
	}

	/**
	 * Restyling on every attach lets changed font or background settings reach rows that were
	 * recycled.
	 */
	@Override
	public void onViewAttachedToWindow(FirebaseRVAdapter.FirebaseViewHolder holder) {
		holder.refreshUI();
	}

	@Override
	public void onBindViewHolder(final FirebaseRVAdapter.FirebaseViewHolder holder, int position) {
        // Colours and the icon are set in both branches, so a recycled row keeps nothing from its
        // previous joke.
        Joke joke = rList.get(position);
        holder.quoteView.setText(joke.jokeText);


        //установка голосов
        holder.votesView.setText(Integer.toString(joke.jokeVotes));

        //установка кнопки like
        boolean isLiked = activity.getSharedPreferences("com.landalin.pozitiv", Context.MODE_PRIVATE).getBoolean(joke.jokeKey, false);

        //серый текст для прочитанных цитат
        if (joke.isRead) {
            holder.quoteView.setTextColor(Color.LTGRAY);
        } else {
            holder.quoteView.setTextColor(Color.WHITE);
        }

        if (isLiked) {
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite_black_24dp);
        } else {
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite_outline);
        }
	}

	@Override
	public int getItemCount() {
		return rList.size();
	}

	/**
	 * Swaps the backing list reference and redraws every row.
	 */
	public void updateList(List<Joke> list) {
		rList = list;

		notifyDataSetChanged();
	}

	QuoteUtils qUtils;

}
