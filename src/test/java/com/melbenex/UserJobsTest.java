package com.melbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.melbenex.ui.MainActivity;
import com.melbenex.ui.UserDetailsActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** J41–J62: user pages, follow lists, messages, comments and likes. */
public class UserJobsTest extends AppTestCase {

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        };
    }

    /** Logged in as 小明 (1), Me tab, then the given row of the Me tab; returns the main activity. */
    private static MainActivity meRow(int rowId) throws Exception {
        logIn("13800138000", "abc123");
        MainActivity main = startMain();
        main.findViewById(R.id.tab_my).performClick();
        waitUntil("the Me tab", shows(main, "小明"));
        main.findViewById(rowId).performClick();
        return main;
    }

    @Test
    public void j41_explore() throws Exception {
        MainActivity main = meRow(R.id.out_video);
        UserDetailsActivityNew profile = follow(main, UserDetailsActivityNew.class);
        waitUntil("nick", shows(profile, "小明"));
        System.out.println("TEXTS " + visibleTexts(profile.getWindow().getDecorView()));
    }
}
