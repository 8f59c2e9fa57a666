/*
 * Displays one quote and its author in an asset font on a randomly tinted page, with a heart
 * button that adds or removes the quote from a "favorites" table. All data arrives through the
 * arguments bundle set by the pager adapter and is read once in onCreate, so arguments must be
 * present before the fragment is created. onCreateView draws the heart from inFavorites; each
 * click flips that flag and calls toFavorites, which chooses add or remove by looking the quote
 * text up in the database, not by reading the flag.
 */
package com.landalin.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.landalin.data.MySQLite;
import com.landalin.data.Quote;
import com.landalin.pozitiv.R;

import java.util.Random;

// цитаты
public class QuoteFragment extends Fragment {

    String quote, author;
    String category;
    int backColor;
    /**
     * inFavorites starts from the arguments and is flipped on each click; after the first draw,
     * the heart's colour comes from the database lookup in toFavorites.
     */
    public boolean isRead, inFavorites;

    Typeface face;
    final static String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    final static String SAVE_PAGE_NUMBER = "save_page_number";
    final static String TAG = "myLogs";
    final static String Q_INDEX = "quote_index";
    final static String A_INDEX = "author_index";
    final static String IS_READ = "is_read";
    final static String IN_FAVORITES = "in_favorites";



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded in every fragment's onCreate, which needs the fragment attached to an activity.
        face = Typeface.createFromAsset(getActivity().getAssets(),"fonts/europe-norma.ttf");

        quote = getArguments().getString(Q_INDEX);
        author = getArguments().getString(A_INDEX);
        isRead = getArguments().getBoolean(IS_READ);
        inFavorites = getArguments().getBoolean(IN_FAVORITES);

        Random random = new Random();

        // Alpha 40 of 255 gives a faint tint, about 16% opaque; nextInt(256) yields 0 to 255 per
        // channel, and a rebuilt page gets a new colour.
        backColor = Color.argb(40, random.nextInt(256),  random.nextInt(256),  random.nextInt(256));
    }

    // Определяем цвет и наполнение значка-сердца
    private void love(ImageButton ib, boolean in_favorites){
        // Red for a saved quote, gray otherwise.
        if (in_favorites){
            ib.setImageResource(R.drawable.ic_red_heart);
        } else {
            ib.setImageResource(R.drawable.ic_gray_heart);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the layout's root layout parameters are not applied.
        View rootView = inflater.inflate(R.layout.q_fragment, null);

        TextView quoteTextView = rootView.findViewById(R.id.quoteTextView);
        quoteTextView.setTypeface(face);
        quoteTextView.setText(quote);

        TextView authorTextView = rootView.findViewById(R.id.authorView);
        authorTextView.setTypeface(face, Typeface.BOLD_ITALIC);
        authorTextView.setText(author);

        ImageButton loveButton = rootView.findViewById(R.id.loveButton);
        Log.d(TAG, "inFavorites= " + Boolean.toString(inFavorites));
        love(loveButton, inFavorites);
        loveButton.setClickable(true);
        loveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped before the database call, keeping the flag in step with the toggle the
                // lookup performs.
                inFavorites = !inFavorites;
                toFavorites(loveButton, quote, author);
            }
        });

        return rootView;
    }



    // Добавление или удаление цитаты из избранного
    public void toFavorites(ImageButton ib, String quote, String author){

        // A new database helper is opened on every click.
        MySQLite db = new MySQLite(getActivity());
        // проверка создана ли таблица
        boolean isCreated = db.isCreated("favorites");
        // Three outcomes: table exists and quote found, then delete; table exists and quote
        // absent, then add; no table yet, then add, so the very first favourite always turns the
        // heart red.
        if (isCreated){
            // ищем quote в таблице
            Quote qInSQL = db.get("favorites", quote);
            if (qInSQL != null){
                // цитата найдена, удаляем ее их базы
                love(ib, false); // делаем значок серым
                // Deletion uses the id of the row found, not the text.
                db.delete("favorites", qInSQL.id);

            } else {
                // цитаты нет в базе, добавляем
                love(ib, true); // делаем значок красным
                db.add("favorites", new Quote(quote, author));
            }

        } else {
            // таблица еще не создана, добаляем запись
            love(ib, true); // делаем значок красным
            db.add("favorites", new Quote(quote, author));
        }


    }


}  // end class QuoteFragment
