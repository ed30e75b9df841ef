/*
 * Shows a list of gifs fetched over the network in a vertical RecyclerView, with a toolbar and a
 * left navigation drawer. onCreate wires the views, reads an optional category extra and shows a
 * cancelable progress dialog. It then queues a Volley string request to the url_gif resource.
 * GifListCallback receives the activity, the dialog and the category to handle the response, and
 * DismissErrorListener receives the dialog for failures. The DrawerToggle built at the end of
 * onCreate is later used by onPostCreate, onConfigurationChanged and onOptionsItemSelected, so
 * those calls rely on onCreate having assigned it.
 */
package com.Lordenia.BlenderPhotoEditor.gif;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.Lordenia.BlenderPhotoEditor.R;

import app.gif.DismissErrorListener;
import app.gif.DrawerToggle;
import app.gif.GifListCallback;

import app.model.GifItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class GifActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener {
    public RecyclerView gifList;
    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public ArrayAdapter<String> drawerAdapter;
    /**
     * Starts empty; showItemTitle indexes it by drawer position, so a position at or beyond its
     * size throws IndexOutOfBoundsException.
     */
    public ArrayList<GifItem> gifItems = new ArrayList<GifItem>();
    public Toolbar toolbar;
    public DrawerToggle drawerToggle;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding the new configuration keeps the drawer indicator's layout in step with the
        // rotated or resized screen.
        ActionBarDrawerToggle toggle = drawerToggle;
        toggle.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        gifList = (RecyclerView) findViewById(R.id.rvGif);

        gifList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        drawerList.setOnItemClickListener(this);

        // A missing extra becomes the empty string, so the callback never receives a null
        // category.
        String category = getIntent().getStringExtra("category");
        if (category == null) {
            category = "";
        }

        // The same dialog goes to both the success and error listeners; being cancelable, the user
        // can also dismiss it with back.
        final ProgressDialog progress = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        progress.setTitle("Please wait...");
        progress.setMessage("Getting list of gifs...");
        progress.setCancelable(true);
        progress.show();
        // Instantiate the request queue.
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url_gif);

        // Request the gif list from the provided URL.
        StringRequest stringRequest = new StringRequest(url,
                new GifListCallback(this, progress, category),
                new DismissErrorListener(progress));
        // Sets a 5000 ms initial timeout in place of Volley's default, keeping the default retry
        // count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
        // The toolbar becomes the support action bar only if the layout provides one.
        if (toolbar != null) {
            toolbar.setTitle("Gif");
            setSupportActionBar(toolbar);
        }
        // Registering the toggle as the drawer listener lets it animate the indicator as the
        // drawer slides.
        drawerToggle = new DrawerToggle(this, drawerLayout, toolbar);
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after state restore makes the indicator match whether the drawer is currently
        // open.
        drawerToggle.syncState();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated; returning true still lets the menu be shown.
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        drawerLayout.closeDrawers();
        showItemTitle(pos);
    }

    public final void showItemTitle(int pos) {
        GifItem gifItem = gifItems.get(pos);
        String title = gifItem.title;
        toolbar.setTitle(title);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings action is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }
        // Let the drawer toggle handle the home button.
        ActionBarDrawerToggle toggle = drawerToggle;
        // Home opens or closes the drawer only while the drawer indicator is enabled; otherwise
        // the item goes to the default handling.
        if (id == android.R.id.home && toggle.isDrawerIndicatorEnabled()) {
            toggle.onOptionsItemSelected(item);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open left drawer and leaves the activity only when the drawer is
        // already closed.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
