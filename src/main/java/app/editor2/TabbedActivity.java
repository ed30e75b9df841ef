/*
 * Shows a ViewPager of TemplatePagerAdapter pages under a two-tab TabHost and keeps the two in
 * step. Changing the tab sets the pager page, and scrolling the pager sets the tab. The tabs hold
 * only empty views; the pager shows the real content. The home button finishes the activity, and
 * getTargetActivity maps a sprite to the activity class to open.
 */
package app.editor2;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Lordenia.BlenderPhotoEditor.R;

import app.crop.CropOverlay;
import app.photo.PhotoUtils;
import app.shapes.BaseIcon;
import ui.editor.TemplatePagerAdapter;

public class TabbedActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

    public TabHost tabHost;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        PhotoUtils.init(this);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab because the TabHost comes from the layout rather than a
        // TabActivity.
        tabHost.setup();
        //创建第一个Tab页

        TabHost.TabSpec tab1 =  tabHost.newTabSpec("tab1");
        tab1.setIndicator("T1");
        // Each tab gets an empty content view, so the tabs act only as indicators for the pager.
        tab1.setContent(new DummyTabContentFactory(this));
        tabHost.addTab(tab1);

        TabHost.TabSpec tab2 =  tabHost.newTabSpec("tab2");
        tab2.setIndicator("T2");
        tab2.setContent(new DummyTabContentFactory(this));
        tabHost.addTab(tab2);

        tabHost.setOnTabChangedListener(this);
        TemplatePagerAdapter t = new TemplatePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(t);
        viewPager.setOnPageChangeListener(this);
    }
    @Override
    public final void onTabChanged(String tabId) {
        // Tab index and page index are assumed to match: tab 0 shows page 0 and tab 1 shows page
        // 1.
        final int selectedPage = tabHost.getCurrentTab();
        viewPager.setCurrentItem(selectedPage);
    }
    @Override
    public final void onPageScrollStateChanged(int state) {
    }
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Uses the pager's current item rather than the scroll position argument, so the tab
        // follows the settled page during a drag.
        int pos = viewPager.getCurrentItem();
        tabHost.setCurrentTab(pos);
    }
    @Override
    public final void onPageSelected(int position) {
    }
    /**
     * 必须重写，重写后返回空的View
     */
    public static final class DummyTabContentFactory implements
            TabHost.TabContentFactory {
        public final Context mContext;
        public DummyTabContentFactory(Context context) {
            mContext = context;
        }
        @Override
        public final View createTabContent(String tag) {
            // A zero-size view satisfies the TabHost content requirement without taking any space.
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

public Class getTargetActivity(CropOverlay sprite) {
    // BaseIcon sprites open the collage picker; every other sprite opens GridEditorActivity.
    Class cls = GridEditorActivity.class;
    if(sprite instanceof BaseIcon) {
        cls = PhotoPickerActivity2.class;
    }
    return cls;
}

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        // All other menu items are also reported as handled, with no action taken.
        return true;
    }
}
