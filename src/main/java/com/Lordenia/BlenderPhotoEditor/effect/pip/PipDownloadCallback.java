/*
 * Handles the text body of a PIP category download for CategoryPIPImagesActivity. The body is
 * parsed into the activity's categories and cached as the new_pip_found preference. A new pager
 * adapter is then bound to the view pager and tab strip, with 4 dp page margins. The progress
 * dialog is dismissed on success and on failure.
 */
package com.Lordenia.BlenderPhotoEditor.effect.pip;

import android.app.ProgressDialog;
import android.util.TypedValue;

import utils.AppUtils;

import com.android.volley.Response;

public final class PipDownloadCallback implements Response.Listener<String> {
    public final CategoryPIPImagesActivity activity;
    public final ProgressDialog progressDialog;

    public PipDownloadCallback(CategoryPIPImagesActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(String object) {
        String content = (String) object;
        try {
            CategoryPIPImagesActivity.parseCategories(this.activity, content);
            this.progressDialog.dismiss();
            // Cached only after parseCategories returns without throwing, so a body that fails
            // there is never stored.
            AppUtils.savePreference(this.activity, "new_pip_found", content);
            CategoryPIPImagesActivity categoryPIPImagesActivity = this.activity;


            categoryPIPImagesActivity.pagerAdapter = new CategoryPIPImagesActivity.CategoryPagerAdapter(categoryPIPImagesActivity.getSupportFragmentManager(), this.activity.categories);
            this.activity.viewPager.setAdapter(this.activity.pagerAdapter);

            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP: 4 dp at density 2.75 gives 11 px.
            int pageMargin = (int) TypedValue.applyDimension(1, (float) 4, this.activity.getResources().getDisplayMetrics());
            this.activity.viewPager.setPageMargin(pageMargin);
            this.activity.tabStrip.setViewPager(this.activity.viewPager);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the dialog is still dismissed, and the pager keeps whatever adapter it
            // had before.
            this.progressDialog.dismiss();
        }
    }

}
