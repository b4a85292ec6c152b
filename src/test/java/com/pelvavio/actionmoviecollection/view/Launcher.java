package com.pelvavio.actionmoviecollection.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvavio.actionmoviecollection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric against the API at api.url (the stand-in by default), then
 * prints the rows of each tab and of a search for the property "search", writing each screen to
 * target/NAME.png. Not a test: left out of the test run, it runs by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Launcher {
    @Test
    public void run() throws IOException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.main_pager);
        int[] lists = {R.id.tab_fragment_latest_recycleview, R.id.tab_fragment_popular_recycleview,
                R.id.tab_fragment_complete_recycleview};
        for (int i = 0; i < lists.length; i++) {
            pager.setCurrentItem(i);
            MainActivityTest.idle();
            show(activity, pager.getAdapter().getPageTitle(i).toString(), activity.findViewById(lists[i]));
        }
        String text = System.getProperty("search", "chase");
        MainActivityTest.submit(activity, text);
        View search = activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        show(activity, "Search " + text, search.findViewById(R.id.tab_fragment_complete_recycleview));
    }

    private static void show(MainActivity activity, String name, RecyclerView list) throws IOException {
        System.out.println(name + ":");
        for (String row : MainActivityTest.rows(list)) {
            System.out.println("  " + row);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
