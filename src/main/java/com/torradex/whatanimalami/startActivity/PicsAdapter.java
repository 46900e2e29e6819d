/*
 * Supplies a grid with one thumbnail per position, showing either the discovered or the
 * undiscovered thumbnail. The choice comes from a map of drawable ids to flags, read when the
 * adapter is built. getView asks getItemId for that resource id and sets it on a recycled or newly
 * inflated ImageView.
 */
package com.torradex.whatanimalami.startActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torradex.whatanimalami.Constants;
import com.torradex.whatanimalami.R;
import com.torradex.whatanimalami.WhatApp;

import java.util.Map;

public class PicsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Keyed by the drawable id as a decimal string; a true value marks that drawable as
     * discovered.
     */
    private Map<String, Boolean> drawables = WhatApp.get().loadDrawablesMap();

    public PicsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return Constants.DISCOVERED_THUMB_IDS.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Returns a drawable resource id rather than a row id, and DRAWABLE_IDS and both thumb arrays
     * are indexed by the same position. For example, if DRAWABLE_IDS[3] maps to true, position 3
     * shows DISCOVERED_THUMB_IDS[3]; otherwise it shows UNDISCOVERED_THUMB_IDS[3].
     */
    @Override
    public long getItemId(int position) {
        int thumbId2Draw = Constants.UNDISCOVERED_THUMB_IDS[position];
        if (!drawables.isEmpty()) {
            int drawableId = Constants.DRAWABLE_IDS[position];
            if (drawables.containsKey(String.valueOf(drawableId)) && drawables.get(String.valueOf(drawableId))) {
                thumbId2Draw = Constants.DISCOVERED_THUMB_IDS[position];
            }
        }
        return thumbId2Draw;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = (ImageView) inflater.inflate(R.layout.pic_preview_item, parent, false);
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setImageResource((int)getItemId(position));
        return imageView;
    }
}
