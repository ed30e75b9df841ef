/*
 * Shows a list of message categories. onCreate binds the drawer list, toolbar, drawer layout and a
 * vertical RecyclerView, then queues one Volley string request to the url_messages resource while
 * a progress dialog is showing. The response goes to MessagesLoadListener, which gets this
 * activity, the dialog and the category extra. Failures go to DismissErrorListener with the same
 * dialog. The drawer toggle built at the end of onCreate is used by onPostCreate,
 * onConfigurationChanged and onOptionsItemSelected, so those callbacks rely on onCreate having run
 * first.
 */
package com.Lordenia.BlenderPhotoEditor.quotes;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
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

import java.util.ArrayList;

import app.messages.DismissErrorListener;
import app.messages.MainDrawerToggle;
import app.messages.MessagesLoadListener;

import category.MessageCategory;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class MessagesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
   public DrawerLayout drawerLayout;
   public ListView drawerList;
   public ArrayAdapter<String> listAdapter;
   public Toolbar toolbar;
   public MainDrawerToggle drawerToggle;
   /**
    * Starts empty. updateTitle reads it by drawer row index, so every drawer position that can be
    * tapped needs a matching entry here.
    */
   public ArrayList<MessageCategory> messages = new ArrayList<MessageCategory>();
   public RecyclerView recyclerView;

   /**
    * Sets the toolbar title to the name of the category at position. A position outside messages
    * throws IndexOutOfBoundsException.
    */
   public final void updateTitle(int position) {
      String title;
      title = this.messages.get(position).name;
      this.toolbar.setTitle(title);
   }

   @Override
   public final void onBackPressed() {
      // 3 is the left drawer gravity
      if(this.drawerLayout.isDrawerOpen(3)) {
         this.drawerLayout.closeDrawers();
      } else {
         super.onBackPressed();
      }
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      ActionBarDrawerToggle toggle = this.drawerToggle;
      // Forwarding the new configuration lets the toggle update its drawer indicator; drawerToggle
      // must already have been set by onCreate.
      toggle.onConfigurationChanged(configuration);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_gif);
      this.drawerList = (ListView)this.findViewById(R.id.left_drawer);
      this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
      this.drawerLayout = (DrawerLayout)this.findViewById(R.id.drawerLayout);
      this.recyclerView = (RecyclerView)this.findViewById(R.id.rvGif);
      // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps items in normal,
      // non-reversed order.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
      this.recyclerView.setLayoutManager(layoutManager);
      this.drawerList.setOnItemClickListener(this);
      // A missing extra becomes an empty string, so MessagesLoadListener always receives a
      // non-null category.
      String category = this.getIntent().getStringExtra("category");
      if(category == null) {
         category = "";
      }

      ProgressDialog dialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
      dialog.setTitle("Please wait...");
      dialog.setMessage("Getting list of messages...");
      dialog.setCancelable(true);
      dialog.show();
      RequestQueue queue = Volley.newRequestQueue(this);
      StringRequest request = new StringRequest(this.getResources().getString(R.string.url_messages), new MessagesLoadListener(this, dialog, category), new DismissErrorListener(dialog));
      // Sets a 5000 ms initial timeout with Volley's default retry count and backoff multiplier.
      // With one retry and a multiplier of 1, the second attempt waits 5000 + 5000 × 1 = 10000 ms.
      request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      queue.add(request);
      Toolbar currentToolbar = this.toolbar;
      // The title and support action bar are set only when the layout has a toolbar. The drawer
      // toggle below is built with this.toolbar either way.
      if(currentToolbar != null) {
         this.toolbar.setTitle("Messages");
         this.setSupportActionBar(this.toolbar);
      }

      this.drawerToggle = new MainDrawerToggle(this, this.drawerLayout, this.toolbar);
      this.drawerLayout.setDrawerListener(this.drawerToggle);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Closes all drawers, then retitles the toolbar using the tapped row's position as an index
      // into messages.
      this.drawerLayout.closeDrawers();
      this.updateTitle(position);
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      boolean handled = false;
      // The settings item is reported as handled without any other action.
      if(itemId == R.id.action_settings) {
         handled = true;
      } else {
         ActionBarDrawerToggle toggle = this.drawerToggle;
         // the home button toggles the drawer while its indicator is enabled
         if(itemId == android.R.id.home && toggle.isDrawerIndicatorEnabled()) {
            toggle.onOptionsItemSelected(item);
            handled = true;
         } else {
            handled = false;
         }
      }

      // Any item not handled above falls back to the default activity handling.
      if(!handled) {
         handled = super.onOptionsItemSelected(item);
      }

      return handled;
   }

   @Override
   public final void onPostCreate(Bundle bundle) {
      super.onPostCreate(bundle);
      // Runs after state restoration so the toggle's indicator matches whether the drawer is open
      // or closed.
      this.drawerToggle.syncState();
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      // Returns true without adding any items to the menu.
      return true;
   }
}
