/*
 * Builds the main screen from a ViewPager, whose three pages are created by position, and an
 * always-shown SearchView in the options menu. Submitting a query puts a SearchFragment in
 * main_container and pushes that on the back stack. A back-stack listener hides the pager while
 * any entry is on the stack and shows it again once Back empties it. SearchFragment calls back
 * through onFragmentInteraction to open a URI with an ACTION_VIEW intent.
 */
package com.pelvavio.actionmoviecollection.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvavio.actionmoviecollection.R;
import com.pelvavio.actionmoviecollection.view.fragment.SearchFragment;
import com.pelvavio.actionmoviecollection.view.fragment.tab.CompleteTabFragment;
import com.pelvavio.actionmoviecollection.view.fragment.tab.LatestTabFragment;
import com.pelvavio.actionmoviecollection.view.fragment.tab.PopularTabFragment;

/**
 * The launcher: the Latest, Popular and Completed tabs, and a search action whose submitted text
 * shows SearchFragment in place of the tabs until Back.
 */
public class MainActivity extends AppCompatActivity
        implements SearchFragment.OnFragmentInteractionListener, SearchView.OnQueryTextListener {
    /**
     * The order must match getItem's positions (0 Latest, 1 Popular, 2 Completed), and the array's
     * length is also the page count.
     */
    private static final String[] TITLES = {LatestTabFragment.TITLE, PopularTabFragment.TITLE, CompleteTabFragment.TITLE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final ViewPager pager = findViewById(R.id.main_pager);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        pager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 gives the Completed tab; FragmentPagerAdapter
                // calls this only when it holds no fragment for that position yet.
                return position == 0 ? LatestTabFragment.newInstance()
                        : position == 1 ? PopularTabFragment.newInstance() : CompleteTabFragment.newInstance();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Example: one submitted search makes the count 1 and hides the pager; Back pops it to 0
        // and shows it again. Two searches in a row need two presses of Back.
        fragmentManager.addOnBackStackChangedListener(() ->
                pager.setVisibility(fragmentManager.getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SearchView searchView = new SearchView(this);
        searchView.setOnQueryTextListener(this);
        menu.add(R.string.search).setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, SearchFragment.newInstance(query, null))
                .addToBackStack(null)
                .commit();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView's own handling, so only a submit starts
        // a search.
        return false;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
