/*
 * Holds the app's shared static data: font asset paths, drawable texture ids grouped by theme and
 * joined into one list, a colour palette, store query strings and the preferences file name. The
 * only value computed at runtime is all_tex, which merge builds during class initialisation from
 * the texture groups in the order they are passed. Other code picks fonts and backgrounds by their
 * position in fonts and all_tex. Reordering or inserting entries therefore changes what a stored
 * index points to.
 */
package com.landalin.data;

import android.graphics.Color;

import com.landalin.pozitiv.R;

public class Constants {
    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    /**
     * Typeface asset paths chosen by position: refreshUI in FavoritesRVAdapter reads
     * def_font_index and loads fonts[index]. There are 49 entries, and index 0 is the default.
     * CYHR.TTF sits at two positions, so those two indexes give the same face.
     */
    public static String[] fonts = new String[]
            {
            "fonts/ASSUAN.TTF",
            "fonts/arial-narrow.ttf",
            "fonts/ALB_TBR.TTF",
            "fonts/AVA_B.TTF",
            "fonts/AVANTE_7.TTF",
            "fonts/BBALTICA.TTF",
            "fonts/ARBAT-BO.TTF",
            "fonts/BOSANOVA.TTF",
            "fonts/BRAGGA.TTF",
            "fonts/BRE_CN.TTF",
            "fonts/ARTSCRPT.TTF",
            "fonts/europe-bold.ttf",
            "fonts/europe-norma.ttf",
            "fonts/futura-normal.ttf",
            "fonts/helios-cond-light.ttf",
            "fonts/pt-sans_[allfont.ru].ttf",
            "fonts/Roboto-Thin.ttf",
            "fonts/DOMINO.TTF",
            "fonts/FUT_RD.TTF",
            "fonts/AST.TTF",
            "fonts/ACS.TTF",
            "fonts/ADLIBC.TTF",
            "fonts/AGCCR.TTF",
            "fonts/AGREV3.TTF",
            "fonts/ALT_S.TTF",
            "fonts/AMELIA_D.TTF",
            "fonts/BABY95.TTF",
            "fonts/BANCODI_.TTF",
            "fonts/BSK_C.TTF",
            "fonts/MOTTHO.ttf",
            "fonts/SHUMI.otf",
            "fonts/CYHR.TTF",
            "fonts/CYGO.TTF",
            "fonts/dsarmy.ttf",
            "fonts/dsbb.ttf",
            "fonts/CYHR.TTF",
            "fonts/ZOMBI.TTF",
            "fonts/STYLO.TTF",
            "fonts/SSR56__C.TTF",
            "fonts/BHS55__C.TTF",
            "fonts/BSTl.ttf",
            "fonts/BETINA.TTF",
            "fonts/BOD_NBBI.TTF",
            "fonts/BOOKM3.TTF",
            "fonts/calligra.ttf",
            "fonts/dsdown.ttf",
            "fonts/dspodcyr.ttf",
            "fonts/EPSIL_C.TTF",
            "fonts/dsshb.ttf"

            };
    public static String[] category_path = new String[]
            {
            "humor.txt",
            };

    /**
     * Same path as fonts[1].
     */
    public static String QUOTE_FONT = "fonts/arial-narrow.ttf";

    public static String APP_AD = "com.landalin.christmaswallpapers";
    public static String APP_PACKAGE = "com.landalin.pozitiv";
    public static final String LANDALIN_PAGE = "market://search?q=pub:LandaLin";
    public static final String GOOGLE_PLAY_APP_HYPER_LINK = "https://play.google.com/store/apps/details?id=com.landalin.pozitiv";
    /**
     * Prefix ending in "id=", so it forms a full query only once an id is appended.
     */
    public static final String GOOGLE_MARKET_LINK = "market://details?id=";
    /**
     * Names the preferences file that FavoritesRVAdapter opens for the card style keys fontsize,
     * def_back_index and def_font_index, and for one boolean per joke key that marks the joke as
     * liked.
     */
    public static final String SHARED_PREFS_NAME = "com.landalin.pozitiv";
    /**
     * Ten ARGB colour ints, not resource ids.
     */
    public static int[] material_colors = new int[]{Color.BLACK, Color.WHITE, Color.BLUE, Color.CYAN,Color.DKGRAY,Color.GRAY,Color.GREEN,
            Color.MAGENTA,Color.RED,Color.YELLOW};
    /**
     * Each texture group holds drawable resource ids and is concatenated into all_tex, where
     * color_tex takes indexes 0 to 10.
     */
    public static int[] color_tex = new int[]{
            R.drawable.tex01,
            R.drawable.tex02,
            R.drawable.tex03,
            R.drawable.tex04,
            R.drawable.tex05,
            R.drawable.tex06,
            R.drawable.tex07,
            R.drawable.tex08,
            R.drawable.tex09,
            R.drawable.tex010,
            R.drawable.tex011
    };
    public static int[] love_tex = new int[]{
            R.drawable.tex1,
            R.drawable.tex2,
            R.drawable.tex3,
            R.drawable.tex4,
            R.drawable.tex5
    };
    public static int[] metal_tex =  new int[]{
            R.drawable.tex6,
            R.drawable.tex7,
            R.drawable.tex8
    };

    public static int[] stone_tex =  new int[]{
            R.drawable.tex9,
            R.drawable.tex10
    };

    public static int[] paper_tex =  new int[]{
            R.drawable.tex11,
            R.drawable.tex12,
            R.drawable.tex13
    };

    public static int[] wood_tex =  new int[]{
            R.drawable.tex14,
            R.drawable.tex15,
            R.drawable.tex16
    };
    public static int[] grass_tex =  new int[]{
            R.drawable.tex17
    };
    public static int[] water_tex =  new int[]{
            R.drawable.tex18,
            R.drawable.tex19
    };

    public static int[] sky_tex =  new int[]{
            R.drawable.tex20,
            R.drawable.tex21,
            R.drawable.tex22
    };
    public static int[] abstract_tex =  new int[]{
            R.drawable.tex23,
            R.drawable.tex24,
            R.drawable.tex25,
            R.drawable.tex26,
            R.drawable.tex27,
            R.drawable.tex28,
            R.drawable.tex29,
            R.drawable.tex30,
            R.drawable.tex31,
            R.drawable.tex32,
            R.drawable.tex33,
            R.drawable.tex34,
            R.drawable.tex35
    };
    public static int[] drops_tex =  new int[]{
            R.drawable.tex36,
            R.drawable.tex37,
            R.drawable.tex38,
            R.drawable.tex39,
            R.drawable.tex40
    };
    public static int[] black_tex =  new int[]{
            R.drawable.tex101,
            R.drawable.tex102,
            R.drawable.tex103,
            R.drawable.tex104,
            R.drawable.tex105,
            R.drawable.tex106,
            R.drawable.tex107,
            R.drawable.tex108,
            R.drawable.tex109,
            R.drawable.tex110,
            R.drawable.tex111,
            R.drawable.tex112,
            R.drawable.tex113,
            R.drawable.tex114,
            R.drawable.tex115,
            R.drawable.tex116,
            R.drawable.tex117,
            R.drawable.tex118,
            R.drawable.tex119,
            R.drawable.tex120,
            R.drawable.tex121,
            R.drawable.tex122
    };
    /**
     * Built during static initialisation, so it must stay below every array it merges. Static
     * fields initialise in textual order, and a group declared later would still be null here, so
     * merge would throw NullPointerException. Offsets follow the argument order: love_tex starts
     * at 11, metal_tex at 16 and black_tex at 51, for 73 ids in total.
     */
    public static int[] all_tex = merge(color_tex,love_tex,metal_tex,stone_tex,paper_tex,wood_tex,grass_tex,water_tex,sky_tex,abstract_tex,drops_tex, black_tex);

    public static final String SKU_NOADS = "com.landalin.pozitiv.noads";

    //Merges 2+ int arrays into one
    public static int[] merge(int[]... arrays) {
        // A first pass sums the lengths so the result is allocated once. With no arguments the sum
        // stays 0 and an empty array is returned; a null element throws NullPointerException here.
        int finalLength = 0;
        for (int[] array : arrays) {
            finalLength += array.length;
        }

        int[] dest = new int[finalLength];

        // destPos is a running offset that grows by the length of array i-1 before array i is
        // copied. For merge({1,2},{3},{4,5,6}) the copies land at 0, 2 and 3, giving
        // {1,2,3,4,5,6}.
        int destPos = 0;
        for (int i=0; i<arrays.length; i++) {
            if (i>0) destPos += arrays[i-1].length;
            int length = arrays[i].length;
            System.arraycopy(arrays[i], 0, dest, destPos, length);
        }

        return dest;
    }

}
