/*
 * Lets the user style a quote, render it to a JPEG in external storage, and hand it to a share
 * chooser. onCreate reads the quote text and a background index from the intent extras. It then
 * wires a background picker, a font picker and a size seek bar, all of which change the one shared
 * quoteTextView. The isWatermark flag starts true and decides whether shareImage passes the logo's
 * drawing cache to the quote view before the capture; a rewarded video reward clears it, and so
 * does tapping the watermark when no video is loaded. Banner, rewarded-video and interstitial ads
 * are set up in onCreate and released in onDestroy.
 */
package com.landalin.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.landalin.advert.InMobiAdsSDK;
import com.landalin.data.Constants;
import com.landalin.data.QuoteView;
import com.landalin.pozitiv.R;
import com.landalin.utils.Dialogs;
import com.landalin.utils.MPermission;
import com.landalin.utils.WaterMark;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivity extends BaseActivity implements RewardedVideoAdListener {

    AdView mAdView;

    RecyclerView backColorSelecor;
    RecyclerView fontSelector;

    QuoteView quoteTextView;
    TextView pozitivLogo;

    private SeekBar texSizeSeekBar;
    InMobiAdsSDK inMobiAdsSDK;
    int qIndex;

    /**
     * Fixed name, so each share writes over the same file in the external storage root.
     */
    final String imgQuoteName = "quote.jpg";

    private ColorsAdapter colorsAdapter;
    private FontsAdapter fontsAdapter;

    /**
     * Pixel width of the display; the background picker passes it as both the requested width and
     * height when decoding a chosen texture.
     */
    int screenWidth;
    /**
     * While true, shareImage adds the logo to the captured image; removeLogo is the only place in
     * this class that sets it to false.
     */
    public boolean isWatermark = true;
    WaterMark waterMark;

    private RewardedVideoAd rewardedVideoAd;
    public String REWARDED_SKU;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

            // Only the x coordinate of the display size is kept.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;

        } else {
            Display display = getWindowManager().getDefaultDisplay();
            display.getWidth();  // deprecated
        }

        // Expects a "quote" string and an optional "back_index", which defaults to 0 and indexes
        // Constants.all_tex below.
        Bundle myIntent = getIntent().getExtras();
        String qt = myIntent.getString("quote");
        int back_index = myIntent.getInt("back_index", 0);

        // The starting font is the first entry of the same array that the font picker lists, so
        // the first font item matches the initial look.
        Typeface qFont = Typeface.createFromAsset(getAssets(), Constants.fonts[0]);
        inMobiAdsSDK = new InMobiAdsSDK(this);
        inMobiAdsSDK.initInterstital(this);
        setContentView(R.layout.share_layout);

        MPermission mPermission = new MPermission(this);
        // The check does not block setup; the answer arrives later in onRequestPermissionsResult.
        if(!mPermission.checkPermissionForExternalStorage()){
            Dialogs.storagePermissionDialog(this);
        }

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        mAdView = findViewById(R.id.adView3);

        // This one request serves the banner and the rewarded video, and it is kept in a field so
        // the video can be reloaded with it after each close.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("E1E551609DA9ACBD8B69DD238C395D73")
                .addTestDevice("D0AFAE14D757A959255F5245BC11BABC")
                .build();

        mAdView.loadAd(adRequest);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd(adRequest); // Loads the video.

        Toolbar toolbar = findViewById(R.id.shareToolbar);
        toolbar.setTitle("Поделиться");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        backColorSelecor = findViewById(R.id.back_color_selector);
        // Thumbnails come from the same resource array that back_index indexes, so picker position
        // and start index refer to the same textures.
        colorsAdapter = new ColorsAdapter(Constants.all_tex);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);

        backColorSelecor.setLayoutManager(layoutManager);
        backColorSelecor.setAdapter(colorsAdapter);

        fontSelector = findViewById(R.id.font_selector);
        fontsAdapter = new FontsAdapter(Constants.fonts);
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        fontSelector.setLayoutManager(lm);
        fontSelector.setAdapter(fontsAdapter);

        texSizeSeekBar = findViewById(R.id.texSizeSeekBar);

        // All three dimensions come back in pixels, which matches the COMPLEX_UNIT_PX sizes set on
        // the text view below.
        float defSize = getResources().getDimension(R.dimen.quote_share_def_size);
        float fontSize = prefs.getFloat("fontsize", defSize);
        int maxSize = (int) getResources().getDimension(R.dimen.quote_share_max_size);
        final int minSize = (int) getResources().getDimension(R.dimen.quote_share_min_size);
        quoteTextView = findViewById(R.id.backView);
        quoteTextView.setBackgroundResource(Constants.all_tex[back_index]);
        quoteTextView.setTypeface(qFont);
        quoteTextView.setText(qt);
        quoteTextView.setTextColor(Color.WHITE);

        pozitivLogo = findViewById(R.id.pozitivLogo);
        // значок «без логотипа»: награда за рекламу убирает логотип
        waterMark = new WaterMark(findViewById(R.id.waterMarkFirst), findViewById(R.id.waterMarkSecond));
        // The watermark views flip continuously from here on; onDestroy stops the flipping.
        waterMark.setOnClickListener(waterMarkClickListner);
        waterMark.startFlip3d();

        // The logo first opens the page in one specific app package; if that app is missing, the
        // catch repeats the intent without a package so any browser can handle it.
        pozitivLogo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://www.instagram.com/sample_quotes_page/");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.instagram.com/sample_quotes_page/")));
                }
            }
        });

        // The bar runs from 0 to max−min and progress is size−min. For example, with min 20 px,
        // max 60 px and a stored 36.7 px, the max is 40, the progress is 16 after the int cast
        // truncates, and the text is set to 36 px.
        texSizeSeekBar.setMax(maxSize - minSize);
        texSizeSeekBar.setProgress((int) fontSize - minSize);
        // The text size is read back from the bar and not from the stored value, so a stored size
        // outside the range is clamped by setProgress. For example, 80 px becomes progress 40,
        // which gives 60 px.
        quoteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, texSizeSeekBar.getProgress()+minSize);
        texSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Written through the inherited prefs, the file that onCreate reads the size
                // from.
                SharedPreferences.Editor editor = prefs.edit();
                // getTextSize returns pixels, the same unit onCreate reads back, so the value
                // round-trips; commit writes synchronously before returning.
                editor.putFloat("fontsize", quoteTextView.getTextSize());
                editor.commit();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This is the inverse of the progress mapping: progress 16 with min 20 gives 36
                // px.
                float newFontSize = progress + minSize;
                quoteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newFontSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Any request code other than 7, or a first result that is not granted, closes the
        // activity; so does a cancelled request, which delivers no results.
        if (requestCode != 7 || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(ShareActivity.this, "К сожалению данная функция не доступна без разрешения доступа к хранилищу.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share_quote, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_share) {
            // Below API 23 storage permission comes with installation, so the image is shared and
            // the method returns at once without reaching the finish call below.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                shareImage(); return true;
            }

            MPermission mPermission = new MPermission(this);
            if(mPermission.checkPermissionForExternalStorage()){
                shareImage();
            } else {
                // the screen stays open, so that share can be tapped again once it is granted
                Dialogs.storagePermissionDialog(this);
                return true;
            }
        }

        // Going up shows an interstitial before the activity finishes.
        if (id == android.R.id.home){
            inMobiAdsSDK.showInterstital();
        }

        // Every menu selection, including share once it is allowed, ends the activity after the
        // item has been handled.
        supportFinishAfterTransition();
        return true;
    }

    private void shareImage(){
        // The drawing cache of the quote view is the bitmap that gets saved, so it must be enabled
        // before the capture.
        quoteTextView.setDrawingCacheEnabled(true);

        // The logo's own drawing cache is handed to the quote view's save, and the view is
        // invalidated so the capture below reflects that.
        if(isWatermark) {
            pozitivLogo.setDrawingCacheEnabled(true);
            quoteTextView.save(pozitivLogo.getDrawingCache());
            quoteTextView.invalidate();
        }

        // The capture happens after the optional watermark step, so the saved JPEG includes
        // whatever save changed.
        Bitmap bitmap = quoteTextView.getDrawingCache();
        File file = null;


        // saveBitmap reports I/O failures by returning null; any other exception is logged here
        // and also leaves file null, which leads to the toast.
        try {
            file = saveBitmap(bitmap, imgQuoteName);
        } catch (Exception e) {
            Log.e("Error--------->", e.toString());
        }
        if(file != null) {
            postImageTo(ShareActivity.this, file.getAbsolutePath());
            // deleteWaterMark runs only after a successful save and post, once the capture is
            // done.
            quoteTextView.deleteWaterMark();
        } else {
            Toast.makeText(getBaseContext(), "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lists drawable resource ids as square thumbnails; a tap decodes the chosen resource
     * downsampled to about screen width and sets it as the quote background.
     */
    public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.MyViewHolder> {

        int[] colors;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView bcView;

            public MyViewHolder(View view) {
                super(view);
                bcView = view.findViewById(R.id.colorView);

            }
        }


        public ColorsAdapter(int[] colors) {
            this.colors = colors;
        }

        @Override
        public ColorsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.color_item, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Decodes in two passes: first only the bounds, to pick a sample size, then the real
         * downsampled bitmap.
         */
        private Bitmap decodeResource(Resources res, int resId, int reqWidth, int reqHeight) {

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);

            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(res, resId, options);
        }

        /**
         * Doubles the sample size while both halved dimensions stay at or above the request. For
         * example, a 2048×1536 image with a 720×720 request gives halves of 1024×768; size 1
         * passes, and at 2 the height 384 is under 720, so it returns 2 and the decode yields
         * 1024×768. An image no larger than the request in either dimension returns 1.
         */
        private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            // Raw height and width of image
            final int height = options.outHeight;
            final int width = options.outWidth;

            // TEST LOG
            Log.i("width= ", Integer.toString(width));
            int inSampleSize = 1;

            if (height > reqHeight || width > reqWidth) {

                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) >= reqHeight
                        && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;
                }
            }
            return inSampleSize;
        }

        /**
         * Decodes at full size, then scales to a size×size square with filtering off, so the
         * aspect ratio is not kept.
         */
        private Bitmap getBmp(Resources res, int resId, int size){
            Bitmap d = BitmapFactory.decodeResource(res, resId);
            Bitmap bm= Bitmap.createScaledBitmap(d,size,size,false);
            return bm;
        }

        @Override
        public void onBindViewHolder(final ColorsAdapter.MyViewHolder holder, final int position) {

            // Pixel size of the thumbnail edge, cast back to int for the square scale.
            float _size = getResources().getDimensionPixelSize(R.dimen.back_selector_size);
            holder.bcView.setImageBitmap(getBmp(getResources(), colors[position], (int)_size));

            holder.bcView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same screenWidth is used for both required dimensions, so sampling stops
                    // once the shorter side would drop below it.
                    Bitmap bCn = decodeResource(getResources(), colors[position], screenWidth, screenWidth);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bCn);
                    quoteTextView.setBackground(drawable);
                    quoteTextView.invalidate();
                }
            });
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }
    }

    /**
     * Lists font asset paths; each item shows sample text in its typeface, and a tap applies that
     * typeface to the quote view. The font choice is not written to preferences, unlike the size.
     */
    public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.MyViewHolder> {

        String[] fonts;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView fontView;

            public MyViewHolder(View view) {
                super(view);

                fontView = view.findViewById(R.id.fontView);
            }
        }

        public FontsAdapter(String[] fonts) {
            this.fonts = fonts;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.font_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // A new Typeface is created from assets on every bind, and the click listener captures
            // it, so the tap applies exactly the face that was shown.
            final Typeface qFace = Typeface.createFromAsset(getAssets(), fonts[position]);
            holder.fontView.setTypeface(qFace);
            holder.fontView.setText("Аб");

            holder.fontView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    quoteTextView.setTypeface(qFace);
                    quoteTextView.invalidate();
                }
            });

        }

        @Override
        public int getItemCount() {
            return fonts.length;
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the default back handling finishes the activity.
        inMobiAdsSDK.showInterstital();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases the interstitial helper, the watermark animation started in onCreate, and the
        // rewarded video instance.
        inMobiAdsSDK.destroy();
        waterMark.stopFlip3d();
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private File saveImage(Bitmap finalBitmap, String image_name) {
        File myDir = null;

        File sdCard = Environment.getExternalStorageDirectory();
        myDir = new File(sdCard, image_name);
        FileOutputStream outputstream = null;

        try {
            outputstream = new FileOutputStream(myDir);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputstream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return myDir;
    }

    /**
     * Writes a quality-100 JPEG to the external storage root under the given name, replacing any
     * earlier file. It returns null on either I/O exception, so callers test for null.
     */
    public static File saveBitmap(Bitmap bitmap, String name) {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + name);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        }
        return file;
    }

/**
 * Shares the file through a content URI. getUriForFile throws IllegalArgumentException if the
 * authority or the file's location is not configured for that provider. The read-grant flag lets
 * the chosen app open the URI.
 */
public void postImageTo(Activity activty, String mFileName) {
    Intent i = new Intent(Intent.ACTION_SEND);
    i.setType("image/*");

    Uri uri = FileProvider.getUriForFile(
            ShareActivity.this,
            "com.landalin.pozitiv.provider", new File(mFileName));

    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    i.putExtra(Intent.EXTRA_STREAM, uri);

    // The chooser is started from the activity passed in, not necessarily this one.
    activty.startActivity(Intent.createChooser(i, "Share to"));
}

    private void loadRewardedVideoAd(AdRequest adRequest) {
        // The load runs only when no video is ready, so a loaded ad is not requested again.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(getResources().getString(R.string.remove_logo_id), adRequest);
        }
    }

    public void removeLogo(){
        isWatermark = false;
    }

    @Override
    public void onRewarded(RewardItem reward) {
       removeLogo();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Each close requests the next video, so a later tap on the watermark can show one again.
        loadRewardedVideoAd(adRequest);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    private View.OnClickListener waterMarkClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With a video ready, the logo is removed only through onRewarded. Otherwise the
            // inherited showInterstitial runs and the logo is removed right away.
            if(rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            } else {
                showInterstitial();
                removeLogo();
            }
        }
    };
}
