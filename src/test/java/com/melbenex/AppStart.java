package com.melbenex;

import android.os.Looper;

import com.melbenex.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the backend stand-in and the app under Robolectric, from the manifest's
 * application and launcher; prints what the main screen shows. Not part of the test suite (its
 * name matches no test pattern): run it with -Dtest=AppStart.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + BACKEND.baseUrl());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("==== " + main.getClass().getSimpleName() + " ====");
        for (String text : visibleTexts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
