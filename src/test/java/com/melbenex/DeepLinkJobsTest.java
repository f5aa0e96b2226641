/*
 * Drives MiddleActivity under Robolectric with a LinkProperties extra and checks where each link
 * leads. A link with a ViewId control parameter has to start MainActivity and then a details
 * screen, and then finish. A link carrying user fields has to write the login state into ACache
 * during setup. Later it has to produce an install row, keyed by its channel, in the backend
 * store.
 */
package com.melbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melbenex.ui.MainActivity;
import com.melbenex.ui.MiddleActivity;
import com.melbenex.ui.UserDetailsActivityNew;
import com.melbenex.ui.VideoDetailsActivity;
import com.melbenex.utils.ACache;
import com.melbenex.utils.CommonTools;
import com.microquation.linkedme.android.util.LinkProperties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** A shared link opens what it points at, or logs its user in. */
public class DeepLinkJobsTest extends AppTestCase {

    /**
     * The link goes in under the "lmLinkProperties" key. setup() runs the activity through create,
     * start and resume, so whatever MiddleActivity does with the link has already happened when
     * this returns.
     */
    private static MiddleActivity open(LinkProperties link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleActivity.class);
        intent.putExtra("lmLinkProperties", link);
        return Robolectric.buildActivity(MiddleActivity.class, intent).setup().get();
    }

    @Test
    public void linkOpensTheVideoOrTheProfileAndCloses() {
        MiddleActivity video = open(new LinkProperties().addControlParameter("ViewId", "1")
                .addControlParameter("videoid", "7").addControlParameter("videoUrl", "media/7.mp4")
                .addControlParameter("videotype", "0"));
        started(video, MainActivity.class);
        // The link gives the video id as the string "7", yet the details screen must receive it as
        // the int extra video_id.
        assertEquals(7, started(video, VideoDetailsActivity.class).getIntExtra("video_id", -1));
        assertTrue(video.isFinishing());

        // ViewId "3" selects the user profile, and the userId value is passed on unchanged as a
        // string extra.
        MiddleActivity user = open(new LinkProperties().addControlParameter("ViewId", "3")
                .addControlParameter("userId", "2"));
        started(user, MainActivity.class);
        assertEquals("2", started(user, UserDetailsActivityNew.class).getStringExtra("userId"));
        assertTrue(user.isFinishing());
    }

    @Test
    public void linkWithAUserLogsInAndReportsTheInstallChannel() throws Exception {
        MiddleActivity link = open(new LinkProperties().addControlParameter("UserId", "3")
                .addControlParameter("UserNick", "老王").addControlParameter("logintoken", "link-token")
                .addControlParameter("phone", "13700137000").addControlParameter("channelCode", "shop7"));
        // Login happens during setup, so the cache and the login check can be read at once without
        // waiting.
        ACache cache = ACache.get(link);
        assertEquals("1", cache.getAsString("login_type"));
        assertEquals("3", cache.getAsString("uid"));
        assertTrue(CommonTools.isLogin(link));
        started(link, MainActivity.class);
        assertTrue(link.isFinishing());
        // The install report reaches the store asynchronously, so the test polls until a row with
        // this channel exists before reading its phonenum field.
        waitUntil("the install channel at the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.store().find("installs", "channel", "shop7") != null;
            }
        });
        assertEquals("13700137000", BACKEND.store().find("installs", "channel", "shop7").getString("phonenum"));
    }
}
