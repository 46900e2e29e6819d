package com.torradex.whatanimalami;

/**
 * The three arrays run in parallel: entry i of each thumbnail array belongs to DRAWABLE_IDS[i], so
 * all three must keep the same length and order.
 */
public final class Constants {

    /**
     * The pictures the game can show as a result.
     */
    public static final int[] DRAWABLE_IDS = {
            R.drawable.pic_1, R.drawable.pic_2, R.drawable.pic_3, R.drawable.pic_4, R.drawable.pic_5,
    };

    /**
     * Gallery thumbnails of found pictures, in the order of DRAWABLE_IDS.
     */
    public static final int[] DISCOVERED_THUMB_IDS = {
            R.drawable.thumb_1, R.drawable.thumb_2, R.drawable.thumb_3, R.drawable.thumb_4, R.drawable.thumb_5,
    };

    /**
     * Gallery thumbnails of pictures not found yet, one for each entry of DRAWABLE_IDS.
     */
    public static final int[] UNDISCOVERED_THUMB_IDS = {
            R.drawable.thumb_not_found, R.drawable.thumb_not_found, R.drawable.thumb_not_found,
            R.drawable.thumb_not_found, R.drawable.thumb_not_found,
    };
}
