/*
 * Robolectric tests drive QuoteActivity and FavoritesActivity through their own views and check
 * the outcome in two places: the "favorites" table read through MySQLite, and the intents captured
 * by the activity shadow. The first test pages the pager, saves a quote with the heart and shares
 * it twice, then builds a second QuoteActivity to check that it reopens on the same page with the
 * heart red. The second test writes two quotes straight into the table, then deletes one and
 * shares the other from the saved list. The page helper ties a quote's text to the view that shows
 * it.
 */
package com.landalin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landalin.data.MySQLite;
import com.landalin.data.Quote;
import com.landalin.pozitiv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Цитаты: страницы, сердце, меню «поделиться» и сохранённые цитаты
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /**
     * Finds the pager page by the quote it displays, because getChildAt indexes only the pages the
     * pager has built and not adapter positions. A miss throws an AssertionError that names the
     * text, instead of failing later on a null view.
     */
    static View page(ViewPager pager, String text) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (text.equals(((TextView) page.findViewById(R.id.quoteTextView)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page shows " + text);
    }

    @Test
    public void quotePagesSaveShareAndReopenOnTheLastPage() {
        QuoteActivity activity = Robolectric.buildActivity(QuoteActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("humor", ((Toolbar) activity.findViewById(R.id.quoteToolbar)).getTitle().toString());

        // Idling the main looper after the page change lets pending pager work run before the
        // page's views are searched.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The text comes from the activity's qList at index 1, the same position the pager was
        // moved to.
        String text = activity.qList.get(1).quote_full;
        View heart = page(pager, text).findViewById(R.id.loveButton);
        // The database is opened on the activity's context, so it reads the same table the heart
        // writes to.
        MySQLite db = new MySQLite(activity);
        heart.performClick();
        assertTrue(db.inTable("favorites", text));

        activity.findViewById(R.id.shareInsta).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(text, card.getStringExtra("quote"));

        activity.findViewById(R.id.shareTwitter).performClick();
        // The Twitter button starts a chooser whose EXTRA_INTENT wraps the send intent. Its text
        // is expected to be the quote followed by one newline.
        Intent tweet = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text + "\n", tweet.getStringExtra(Intent.EXTRA_TEXT));

        // A fresh activity built from scratch shows current item 1, so the page position must have
        // been stored by the first instance.
        QuoteActivity again = Robolectric.buildActivity(QuoteActivity.class).setup().get();
        ViewPager reopened = again.findViewById(R.id.pager);
        assertEquals(1, reopened.getCurrentItem());
        // сохранённая цитата открывается с красным сердцем, нажатие убирает её
        shadowOf(Looper.getMainLooper()).idle();
        ImageButton saved = page(reopened, text).findViewById(R.id.loveButton);
        // getCreatedFromResId names the drawable resource on the button, which tells the red heart
        // from the gray one.
        assertEquals(R.drawable.ic_red_heart, shadowOf(saved.getDrawable()).getCreatedFromResId());
        saved.performClick();
        assertFalse(db.inTable("favorites", text));
        assertEquals(R.drawable.ic_gray_heart, shadowOf(saved.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void savedQuotesDeleteForGoodAndShare() {
        // A MainActivity that is built but never set up only supplies a Context for the database.
        MySQLite db = new MySQLite(Robolectric.buildActivity(MainActivity.class).get());
        db.add("favorites", new Quote("Сохранённая цитата", ""));
        db.add("favorites", new Quote("Удаляемая цитата", ""));
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv1);
        assertEquals(2, rv.getAdapter().getItemCount());

        RecyclerView.ViewHolder second = JokesTest.card(rv, 1);
        assertEquals("Удаляемая цитата", JokesTest.text(second).getText().toString());
        // второе нажатие, пока карточка уходит, ничего не делает
        View delete = second.itemView.findViewById(R.id.deleteButton);
        delete.performClick();
        delete.performClick();
        // Only one card goes after two clicks, so the second click on the leaving card is ignored.
        assertEquals(1, rv.getAdapter().getItemCount());
        // A new FavoritesActivity reloads from the table. Its count of 1 shows the delete reached
        // the database and not just the adapter.
        FavoritesActivity reopened = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) reopened.findViewById(R.id.rv1)).getAdapter().getItemCount());

        // After the delete, position 0 holds the remaining quote, "Сохранённая цитата", which the
        // share button sends to ShareActivity.
        JokesTest.card(rv, 0).itemView.findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Сохранённая цитата", share.getStringExtra("quote"));
    }
}
