/*
 * A runnable check rather than an assertion: it builds MainActivity, sizes its window to a fixed
 * 480×800 and prints the toolbar title. It also prints each laid-out card's votes, an "(прочитан)"
 * marker for read jokes and the card text, then renders the window with native graphics.
 */
package com.landalin.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.landalin.pozitiv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app on its jokes list, prints what the screen shows and draws it into
 * target/screen.png: mvn -q test -Dtest=StartApp -Dfirebase.database=stubs/jokes.json
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Explicit measure and layout give the RecyclerView its children and make the window match
        // the 480×800 bitmap drawn below.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);

        System.out.println(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView rv = activity.findViewById(R.id.rv1);
        // Only the cards that fit in the 800 px layout exist as children, so this prints the
        // visible part of the list, not all of it.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View card = rv.getChildAt(i);
            TextView text = card.findViewById(R.id.quote);
            TextView votes = card.findViewById(R.id.votesView);
            // getChildAdapterPosition maps the child view to its index in activity.jokes, because
            // a child's index need not equal its adapter position.
            boolean read = activity.jokes.get(rv.getChildAdapterPosition(card)).isRead;
            System.out.println(votes.getText() + (read ? " (прочитан) " : " ") + text.getText());
        }

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
