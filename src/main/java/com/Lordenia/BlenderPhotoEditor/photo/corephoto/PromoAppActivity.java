/*
 * Lists promoted apps with a title, description and cached icon per row, and opens a store page
 * when a row is tapped. Each row is a SerializableStub item from an ArrayAdapter that starts
 * empty. The click handler tries the store app's market link first and falls back to the web store
 * page. The home button closes the screen.
 */
package com.Lordenia.BlenderPhotoEditor.photo.corephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Lordenia.BlenderPhotoEditor.R;

import app.photo.PhotoUtils;
import app.photo.SerializableStub;

import java.util.ArrayList;

public class PromoAppActivity extends Activity {
    public ArrayAdapter promoAdapter;
    public ListView promoList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoUtils.init(this);
        // finish only schedules the activity to close. The rest of onCreate still runs, so the
        // action bar, layout and adapter are set up before the screen goes away.
        finish();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_promo_app);
        this.promoList = (ListView) findViewById(R.id.promo_lv);
        // The adapter starts with an empty list, so it shows nothing until items are added.
        this.promoAdapter = new ArrayAdapter(this, R.layout.item_promo_app, new ArrayList()) {
            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout promoItemLayout;
                // Reuses convertView when the list hands one back. Otherwise a fresh
                // item_promo_app is inflated into a new LinearLayout, which is why a recycled view
                // can be cast straight back to LinearLayout.
                if (convertView == null) {
                    promoItemLayout = new LinearLayout(getContext());
                    ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.item_promo_app, promoItemLayout, true);
                } else {
                    promoItemLayout = (LinearLayout) convertView;
                }
                TextView avb = (TextView) promoItemLayout.findViewById(R.id.promo_item_tv1);
                TextView dsc = (TextView) promoItemLayout.findViewById(R.id.promo_item_tv2);
                ImageView img = (ImageView) promoItemLayout.findViewById(R.id.promo_item_iv);
                // Items are cast to SerializableStub, so any other type added to the adapter
                // throws ClassCastException here. A null item leaves the recycled row's old texts
                // and image in place.
                SerializableStub promoApp = (SerializableStub) getItem(position);
                if (promoApp != null) {
                    avb.setText(null);
                    dsc.setText(null);
                    Bitmap bmp = PhotoUtils.loadOrientedBitmap((PromoAppActivity.this.getExternalCacheDir() + "/") + null);
                    // When no bitmap loads, the ImageView keeps whatever image a recycled row
                    // already showed.
                    if (bmp != null) {
                        img.setImageBitmap(bmp);
                    }
                }
                return promoItemLayout;
            }
        };
        this.promoList.setAdapter(this.promoAdapter);
        this.promoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView parent, View view, int position, long id) {
                ((SerializableStub) PromoAppActivity.this.promoAdapter.getItem(position)).getClass();
                // The market: scheme needs an installed store app. If no activity handles it,
                // ActivityNotFoundException sends the same details request to the web store URL
                // instead.
                try {
                    PromoAppActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + null)));
                } catch (ActivityNotFoundException e) {
                    PromoAppActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + null)));
                }
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item does anything, but every item is reported as consumed by returning
        // true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
