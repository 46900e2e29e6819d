/*
 * Shows the discovery thumbnails in a grid backed by PicsAdapter, with a back button that acts
 * like the system back key.
 */
package com.torradex.whatanimalami.startActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.torradex.whatanimalami.BaseFullScreenAdActivity;
import com.torradex.whatanimalami.R;

public class PicsDiscoveredActivity extends BaseFullScreenAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pics_discovered_activity);
        PicsAdapter picsAdapter = new PicsAdapter(this);
        GridView gridview = findViewById(R.id.gv_pics_previews);
        gridview.setAdapter(picsAdapter);
    }

    /**
     * Takes a View so it matches the signature of a layout onClick handler.
     */
    public void onBackBtnClick(View view) {
        onBackPressed();
    }
}
