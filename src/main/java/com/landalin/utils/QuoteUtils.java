package com.landalin.utils;

import android.content.Context;

import com.landalin.data.Constants;
import com.landalin.data.Quote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the quotes of the asset files in Constants.category_path, one quote a line. The context
 * is only used when the quotes are read, so the helper can be made before the activity is set up.
 */
public class QuoteUtils {
    Context context;

    public QuoteUtils(Context context) {
        this.context = context;
    }

    // Все цитаты; категория - имя файла без ".txt"
    public List<Quote> getQuotes() {
        List<Quote> quotes = new ArrayList<Quote>();
        for (String path : Constants.category_path) {
            String categoryName = path.replace(".txt", "");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(path), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        quotes.add(new Quote(line.trim(), "", categoryName));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + path, e);
            }
        }
        return quotes;
    }
}
