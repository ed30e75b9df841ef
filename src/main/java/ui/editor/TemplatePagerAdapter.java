/*
 * Supplies the pages of a template pager: each getItem call builds a new TemplateFragment whose
 * arguments carry the type that decides which template list it shows.
 */
package ui.editor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Two pages: position 0 holds primary templates, position 1 secondary; getCount must stay in step with
 * the cases.
 */
public final class TemplatePagerAdapter extends FragmentPagerAdapter {

    public TemplatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = new TemplateFragment();
        Bundle args = new Bundle();
        switch (position) {
            case 0:
                args.putInt("INTENT_TEMPLATE_TYPE", TemplateFragment.PRIMARY_TYPE);
                fragment.setArguments(args);
                return fragment;
            case 1:
                args.putInt("INTENT_TEMPLATE_TYPE", TemplateFragment.SECONDARY_TYPE);
                fragment.setArguments(args);
                return fragment;
        }

        // Reached only for a position other than 0 or 1. The arguments stay empty, so getInt
        // returns 0, which matches neither type, and the page shows an empty grid.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getCount() {
        return 2;
    }
}
