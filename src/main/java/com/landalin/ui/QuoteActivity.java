/*
 * Shows quotes as swipeable pages, one page per entry of qList, opening at the position saved in
 * shared preferences, and lets the user share the visible quote from a floating menu. onCreate may
 * load a banner ad, titles the toolbar from the starting quote, then attaches an inner adapter
 * that builds one QuoteFragment per quote. onCreate fills qList from the quote assets first,
 * because the title, the adapter and every share button read it by index. Each share handler reads
 * the pager's current page first, so it acts on the quote on screen rather than the one the screen
 * opened with.
 */
package com.landalin.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.landalin.data.MySQLite;
import com.landalin.data.Quote;
import com.landalin.data.Share;
import com.landalin.pozitiv.R;
import com.landalin.utils.QuoteUtils;

import java.util.List;

public class QuoteActivity extends BaseActivity {

    static final String TAG = "myLogs";
    public List<Quote> qList;
    /**
     * Position in qList: first the saved index, then overwritten by each share click with the page
     * currently shown.
     */
    int qIndex;
    ViewPager pager;
    MyFragmentPagerAdapter pagerAdapter;

    //FAB elements
    FloatingActionButton shareInstaButton, shareVKButton, shareTwitterButton;
    FloatingActionMenu shareMenu;

    /**
     * tabId picks the toolbar title: 1 shows the quote's name, any other value, including the
     * default 0, shows its categoryName.
     */
    int lastPosition=-1, tabId;
    QuoteUtils qUtils = new QuoteUtils(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        qList = qUtils.getQuotes();

        // Initialize an AdMob SDK ads.
        if (!noAds) {
            // This whole ad block is skipped when noAds is true.
            MobileAds.initialize(this, getString(R.string.admob_app_id));
            AdView mAdView = findViewById(R.id.adView2);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adRequest);
        }

        SharedPreferences prefs = getSharedPreferences("com.landalin.pozitiv", MODE_PRIVATE);
        // Defaults to 0 when nothing is stored; the value must lie inside qList, so a saved 5 with
        // only 3 quotes makes the title lookup below throw.
        qIndex = prefs.getInt("quote_index", 0);

        Toolbar toolbar = findViewById(R.id.quoteToolbar);
        if (tabId == 1){
            toolbar.setTitle(qList.get(qIndex).name);
        } else  toolbar.setTitle(qList.get(qIndex).categoryName);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pager = findViewById(R.id.pager);
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Set after the adapter is attached, so the pager opens on the saved quote instead of the
        // first page.
        pager.setCurrentItem(qIndex);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the next start opens on this page
                prefs.edit().putInt("quote_index", position).commit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //FAB button SHARE
        shareMenu = findViewById(R.id.shareMenu);
        shareInstaButton = findViewById(R.id.shareInsta);
        shareVKButton = findViewById(R.id.shareVK);
        shareTwitterButton = findViewById(R.id.shareTwitter);

        shareInstaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Refreshing qIndex here is what ties the share to the visible page; the value
                // from onCreate may be stale after swiping.
                qIndex = pager.getCurrentItem();
                Intent shareIntent = new Intent(QuoteActivity.this, ShareActivity.class);
                // ShareActivity shows the full text it receives under "quote"; it reads no
                // author.
                shareIntent.putExtra("quote", qList.get(qIndex).quote_full);
                shareIntent.putExtra("author", qList.get(qIndex).name);
                startActivity(shareIntent);
            }
        });

        shareVKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qIndex = pager.getCurrentItem();
                // The text passed is the quote's text joined directly to its name with no
                // separator.
                Share.postToVkontakte(QuoteActivity.this, qList.get(qIndex).quote_full + qList.get(qIndex).name);
            }
        });

        shareTwitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qIndex = pager.getCurrentItem();
                // The tweet text is the quote's text followed by a newline; the name is not
                // included.
                Share.postToTwitter(QuoteActivity.this, qList.get(qIndex).quote_full + "\n");
            }
        });



    }




    /**
     * Each getItem call builds a new fragment and hands it the quote only through its arguments
     * bundle; being a state adapter, pages far from the current one are destroyed and rebuilt by
     * calling getItem again.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            QuoteFragment qFragment = new QuoteFragment();
            // сохраняем параметры
            Bundle arguments = new Bundle();
            // The keys match QuoteFragment's constants; despite the "index" names they carry the
            // quote text and author name, not positions.
            arguments.putString("quote_index", qList.get(position).quote_full);
            arguments.putString("author_index", qList.get(position).name);
            arguments.putBoolean("is_read", qList.get(position).isRead);
            // сердце красное, если цитата уже в избранном
            arguments.putBoolean("in_favorites", new MySQLite(QuoteActivity.this).inTable("favorites", qList.get(position).quote_full));

            qFragment.setArguments(arguments);
            return qFragment;
        }

        @Override
        public int getCount() {
            // The page count follows qList, so an empty list gives a pager with no pages.
            return  qList.size();
        }

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow shows an interstitial before closing with the shared-element exit
        // transition.
        if (item.getItemId() == android.R.id.home){

            showInterstitial();
            supportFinishAfterTransition();
        }
        // True is returned for every item, so no menu selection ever reaches the superclass
        // handler.
        return true;
    }



}
