/*
 * Shows picture-in-picture images grouped into tabbed categories. On creation it reads the image
 * path extra, shows a progress dialog and queues a Volley string request for the category URL,
 * giving the dialog to both the success callback and the error listener. parseCategories turns
 * such a JSON response into PipCategory objects and appends them to the activity's categories
 * list. CategoryPagerAdapter serves one PipCategoryFragment per category, titled with the
 * category's name.
 */
package com.Lordenia.BlenderPhotoEditor.effect.pip;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Lordenia.BlenderPhotoEditor.R;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

import app.messages.DismissErrorListener;

import model.PipCategory;
import model.PipImage;

import pip.PipCategoryFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class CategoryPIPImagesActivity extends FragmentActivity
{
	
	public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
	/**
	 * Filled only by parseCategories, which appends to it and never clears it.
	 */
	public ArrayList<PipCategory> categories = new ArrayList<PipCategory>();
	public String pipImagePath;
    public CategoryPagerAdapter pagerAdapter;

	@Override
    public final void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_pip_images_activity);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
		pipImagePath = getIntent().getStringExtra("pipImagePath");
		
		String url = getResources().getString(R.string.url_pip);
		final ProgressDialog pDialog = ProgressDialog.show(this, "Please wait...", "Fetching category list...");
		
		StringRequest request = new StringRequest(url, new PipDownloadCallback(this, pDialog),
                                                                    new DismissErrorListener(pDialog));
		// A new request queue is built on every onCreate call.
		Volley.newRequestQueue(this).add(request);
    }
	
	public static final class CategoryPagerAdapter extends FragmentPagerAdapter
	{

        public ArrayList<PipCategory> categories = new ArrayList<PipCategory>();

        /**
         * The given list replaces the field's initial empty list and is used directly, so the
         * count and titles follow that list.
         */
        public CategoryPagerAdapter(FragmentManager fm, ArrayList categories)
		{
            super(fm);
            this.categories = categories;
        }
		
		@Override
        public final int getCount()
		{
            return categories.size();
        }

        @Override
        public final CharSequence getPageTitle(int position)
		{
            return categories.get(position).name;
        }


        @Override
        public final Fragment getItem(int position)
		{
            // A fresh fragment is built on each call, and the category travels in its arguments as
            // a Serializable.
            Fragment fragment = new PipCategoryFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            // The fragment must read the category back with this exact key string.
            args.putSerializable("pipCateogry", categories.get(position));
            fragment.setArguments(args);
            return fragment;
        }
    }
	
	public static void parseCategories(CategoryPIPImagesActivity activity, String response)
	{
		try
		{
			JSONObject categoryObject =  new JSONObject(response);
			JSONArray categoryArray = categoryObject.optJSONArray("category");
			// If the "category" array is missing or empty, nothing is added.
			if(categoryArray != null && categoryArray.length() > 0)
			{
				for(int i=0; i<categoryArray.length(); i++)
				{
					// An entry that is not an object throws here, which ends the whole parse at
					// the outer catch.
					JSONObject objCategory = categoryArray.getJSONObject(i);
					String name = objCategory.optString("name");
					
					JSONArray subCategoryArray = objCategory.optJSONArray("sub_category");
					// A category whose "sub_category" array is missing or empty is skipped
					// entirely, so no empty tabs are created.
					if(subCategoryArray!=null && subCategoryArray.length()>0)
					{
						ArrayList<PipImage> pipImages = new ArrayList<PipImage>();
						
						for(int j=0; j<subCategoryArray.length(); j++)
						{
							// A non-object entry gives null here, and the optString call that
							// follows throws, which ends the parse.
							JSONObject subCategory = subCategoryArray.optJSONObject(j);
							String orig_url = subCategory.optString("orig_url");
							String thumb_url = subCategory.optString("thumb_url");
							String sample_url = subCategory.optString("sample_url");
							
							// The constructor takes the URLs in the order sample, thumb, orig,
							// which is not the order in which they are read.
							PipImage image = new PipImage(sample_url, thumb_url, orig_url);
							pipImages.add(image);
							
						}
						PipCategory category = new PipCategory(name, pipImages);
						activity.categories.add(category);
					}
				}
			}
		}
		catch (Exception e)
		{
			// Categories added before the failure stay in the list, so a partial result remains.
			e.printStackTrace();
		}
	}
	
}
