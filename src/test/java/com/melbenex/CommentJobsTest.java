package com.melbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melbenex.ui.CommentDetailsActivity;
import com.melbenex.ui.LoginActivity;
import com.melbenex.ui.MainActivity;
import com.melbenex.ui.VideoDetailsActivity;
import com.melbenex.ui.live.ChooiseFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** J31–J40: comments and threads, @-mentions, collections, reports, tips, series, branching and UGC videos. */
public class CommentJobsTest extends AppTestCase {
    /** Seeded: video 3 by 老王 with comments by 阿花 (replied to by 老王) and by 小明. */
    private static final String VIDEO = "街头美食探店";

    // ------------------------------------------------------------------ helpers

    private static Callable<Boolean> shows(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(root).contains(text);
            }
        };
    }

    private static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        };
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void scrollLists(View root, int dy) {
        if (root instanceof RecyclerView && root.isShown()) {
            root.scrollBy(0, dy);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                scrollLists(((ViewGroup) root).getChildAt(i), dy);
            }
        }
    }

    /** The nearest ancestor of the view (or the view) that holds a view with the id. */
    private static View inRow(View view, int id) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View found = v.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view " + id + " near " + view);
    }

    /** The list row (a child of a RecyclerView) that holds the view. */
    private static View rowOf(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Scrolls the screen's lists until the text shows, and returns its view. */
    private static TextView scrollTo(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 60; i++) {
            waitUntil("the screen to settle", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return true;
                }
            });
            TextView found = findText(root, text);
            if (found != null) {
                return found;
            }
            scrollLists(root, i < 30 ? 400 : -400);
            Thread.sleep(50);
        }
        throw new AssertionError("never showed " + text + ": " + visibleTexts(root));
    }

    /** Opens the video's page from its row in the recommended home feed (a tap on the row's picture). */
    private static VideoDetailsActivity openFromFeed(String videoName) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the recommended feed", shows(main, "地铁里的音乐人"));
        inRow(scrollTo(main, videoName), R.id.icon_layout).performClick();
        VideoDetailsActivity details = follow(main, VideoDetailsActivity.class);
        try {
            waitUntil("the video's author", shows(details, "老王"));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " " + visibleTexts(details.getWindow().getDecorView()));
        }
        return details;
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** Types into the open comment sheet and taps its 发送. */
    private static void send(String text) {
        Dialog sheet = latestDialog();
        EditText input = (EditText) sheet.findViewById(R.id.pinglun_edittext);
        input.setText(text);
        sheet.findViewById(R.id.confirm).performClick();
    }

    private static List<JSONObject> comments(String field, Object value) {
        return BACKEND.store().findAll("comments", field, value);
    }

    // ------------------------------------------------------------------ J31–J33

    @Test
    public void j31_readCommentsOpenAThreadAndDeleteOwnComment() throws Exception {
        logIn("13800138000", "abc123");
        VideoDetailsActivity details = openFromFeed(VIDEO);
        TextView hers = scrollTo(details, "看饿了");
        scrollTo(details, "老王 回复 阿花：欢迎来吃");

        // the thread of 阿花's comment
        rowOf(hers).performClick();
        CommentDetailsActivity thread = follow(details, CommentDetailsActivity.class);
        waitUntil("the reply in the thread", shows(thread, "欢迎来吃"));
        assertTrue(visibleTexts(thread.getWindow().getDecorView()).contains("看饿了"));

        // 小明 deletes his own comment; only his row offers 删除
        TextView mine = scrollTo(details, "这家店在哪里？");
        inRow(mine, R.id.text_delect).performClick();
        waitUntil("the comment gone on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().find("comments", "evaluateid", 12) == null;
            }
        });
        waitUntil("the list without it", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(details.getWindow().getDecorView(), "这家店在哪里？") == null;
            }
        });
        assertEquals(View.GONE, inRow(findText(details.getWindow().getDecorView(), "看饿了"), R.id.text_delect).getVisibility());
    }
}
