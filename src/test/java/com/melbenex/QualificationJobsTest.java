/*
 * Drives the real-name verification screens reached from the Me tab under Robolectric, checking
 * the store rows and the ACache values they produce. openQualification opens the screen only after
 * the Me tab has copied the user's usertype into ACache, so what shows depends on that row: 1
 * gives the forms, 2 the 认证审核中 dialog and 0 the 已认证 dialog. The person steps go from name and ID
 * number to the hand-held photo, which is faked by granting permissions and writing a file to the
 * capture intent's output Uri. Tests that change usertype, the help code or authentications
 * restore them at the end.
 */
package com.melbenex;

import static com.melbenex.WalletJobsTest.findText;
import static com.melbenex.WalletJobsTest.shows;
import static com.melbenex.WalletJobsTest.toast;
import static com.melbenex.WalletJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.melbenex.ui.MainActivity;
import com.melbenex.ui.QualificationActivity;
import com.melbenex.ui.QualificationIDCardActivity;
import com.melbenex.utils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/** Real-name verification from the Me tab: status, the person steps with the OSS photo, assisted and media verification. */
public class QualificationJobsTest extends AppTestCase {

    @Before
    public void rearmButterKnifeClicks() throws Exception {
        // Same ButterKnife rearm as in the live tests, so a click whose reset never ran does not
        // swallow the first click here.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // the verification pages are kept by FragmentFactory; a page of an earlier test's screen
        // (never finished there) must not be handed to this test's screen
        java.lang.reflect.Field pages = com.melbenex.fragment.FragmentFactory.class.getDeclaredField("FRAGMENTS");
        // FRAGMENTS is a private static map, read with a null target after opening it.
        pages.setAccessible(true);
        ((android.util.SparseArray<?>) pages.get(null)).clear();
    }

    /** Clicks the clickable row that holds the text (list rows listen on their layout, not the label). */
    static void clickRowWith(View root, String text) {
        // Fails with the missing text in the message; otherwise climbs from the label until a view
        // with a click listener is found and clicks that.
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Me tab → 实名认证, as a logged-in user with a phone. */
    static QualificationActivity openQualification() throws Exception {
        // A fresh MainActivity each time, so the Me tab reloads the user's state from the server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        waitUntil("the Me menu", shows(main, "实名认证"));
        // User 3 is the account the tests log in with (13700137000); the wait ends when ACache's
        // user_type equals the server's value, so the screen decides on fresh state.
        final String serverType = BACKEND.store().find("users", "userid", 3).getString("usertype");
        waitUntil("the verification state from the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverType.equals(ACache.get(RuntimeEnvironment.getApplication()).getAsString("user_type"));
            }
        });
        clickRowWith(main.getWindow().getDecorView(), "实名认证");
        QualificationActivity form = waitFor(main, QualificationActivity.class);
        // Runs the main looper's posted work so a status dialog the screen shows on start is
        // already up when the caller checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return form;
    }

    static JSONObject user(int id) {
        return BACKEND.store().find("users", "userid", id);
    }

    @Test
    public void statusDialogForVerifiedAndPendingUsersFormsOtherwise() throws Exception {
        logIn("13700137000", "qwe456");
        QualificationActivity form = openQualification();
        // A usertype 1 user gets no dialog, only the person form.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(form.findViewById(R.id.et_name_pager_person_qual).isShown());

        // the Me tab takes the verification state from the server: pending review, then verified
        user(3).put("usertype", "2");
        // The finally block puts usertype back to 1 even if an assertion fails, so later tests see
        // the forms.
        try {
            QualificationActivity pending = openQualification();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("认证审核中"));
            // The dialog's confirm button finishes the screen in both states.
            dialog.findViewById(R.id.tv_confirm_dialog_qual).performClick();
            assertTrue(pending.isFinishing());

            user(3).put("usertype", "0");
            QualificationActivity verified = openQualification();
            dialog = ShadowDialog.getLatestDialog();
            assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("已认证"));
            dialog.findViewById(R.id.tv_confirm_dialog_qual).performClick();
            assertTrue(verified.isFinishing());
        } finally {
            user(3).put("usertype", "1");
        }
    }

    @Test
    public void nameAndIdCardCheckedThenTheIdCardStepOpens() throws Exception {
        logIn("13700137000", "qwe456");
        QualificationActivity form = openQualification();
        // The name is checked locally first, so an empty form gives this toast without a server
        // call.
        form.findViewById(R.id.btn_next_pager_person_qual).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_name_pager_person_qual)).setText("王大力");
        ((EditText) form.findViewById(R.id.et_id_pager_person_qual)).setText("12345");
        form.findViewById(R.id.btn_next_pager_person_qual).performClick();
        waitUntil("the server's refusal", toast("身份证号码有误"));

        ((EditText) form.findViewById(R.id.et_id_pager_person_qual)).setText("11010519491231002X");
        // With a valid ID number the form starts the ID-card step with the name as an extra and
        // finishes itself.
        form.findViewById(R.id.btn_next_pager_person_qual).performClick();
        QualificationIDCardActivity idCard = waitFor(form, QualificationIDCardActivity.class);
        assertEquals("王大力", idCard.getIntent().getStringExtra("username"));
        assertTrue(form.isFinishing());
    }

    /**
     * The upload itself does not complete here: the served OSS SDK (2.9.5) sends an IP endpoint's
     * requests with a null Host header (ClientConfiguration.ipWithHeader, never set by the app)
     * and fails before any byte leaves, so no authentication request follows.
     */
    @Test
    public void handHeldPhotoIsRequiredAndTakenWithTheCamera() throws Exception {
        logIn("13700137000", "qwe456");
        // Step two is built directly with the extras the first step passes.
        Intent step2 = new Intent(RuntimeEnvironment.getApplication(), QualificationIDCardActivity.class)
                .putExtra("username", "王大力").putExtra("idcard", "11010519491231002X");
        QualificationIDCardActivity idCard = Robolectric.buildActivity(QualificationIDCardActivity.class, step2).setup().get();
        // Submitting without the hand-held photo is refused locally.
        idCard.findViewById(R.id.btn_submit_pager_person_qual).performClick();
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Tapping the photo item shows the camera chooser popup that takePicture works through;
        // the item then holds the Uri the camera wrote.
        idCard.findViewById(R.id.iqv_idcard_hand).performClick();
        Uri picture = takePicture(idCard);
        assertEquals(picture, ((com.melbenex.widget.ItemQualificationViewPerson) idCard.findViewById(R.id.iqv_idcard_hand)).getImageUri());
    }

    @Test
    public void aRecreatedFormTakesThePhotoOnThePageOnScreen() throws Exception {
        logIn("13700137000", "qwe456");
        org.robolectric.android.controller.ActivityController<QualificationActivity> screen =
                Robolectric.buildActivity(QualificationActivity.class).setup();
        // After recreation the result of the camera permission request must still start the
        // capture intent from the page now on screen; each 0 in the results is PERMISSION_GRANTED.
        screen.recreate();
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        screen.get().onRequestPermissionsResult(QualificationActivity.CAMERA_PERM_PERSON, perms, new int[] {0, 0, 0});
        Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }

    /** The camera chooser's 拍照: the camera writes its picture to the file the app named and returns. */
    static Uri takePicture(Activity activity) throws Exception {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_camera_popview_qual).performClick();
        // The chooser's camera entry starts the capture intent for a result, naming its output
        // file in EXTRA_OUTPUT.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileOutputStream picture = new FileOutputStream(new File(out.getPath()));
        // A few bytes stand for the picture written to the named file before the result comes
        // back.
        picture.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        picture.close();
        // Delivers RESULT_OK for the capture intent, as the camera app would on return.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        return out;
    }

    @Test
    public void assistedVerificationByCode() throws Exception {
        logIn("13700137000", "qwe456");
        QualificationActivity form = openQualification();
        // This radio button switches to the assisted page, the second fragment in the manager.
        form.findViewById(R.id.rbtn_help_qual).performClick();
        List<View> submits = new java.util.ArrayList<View>();
        View helpPage = form.getSupportFragmentManager().getFragments().get(1).getView();
        // An empty code is refused locally before any server call.
        helpPage.findViewById(R.id.btn_submit_pager_person_qual).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) helpPage.findViewById(R.id.et_pager_help_code)).setText("HELP2017");
        helpPage.findViewById(R.id.btn_submit_pager_person_qual).performClick();
        final JSONObject me = user(3);
        // A valid code marks the user verified: ACache's user_type becomes 0, the users row too,
        // and a dialog is showing.
        waitUntil("the verified mark", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(ACache.get(RuntimeEnvironment.getApplication()).getAsString("user_type"));
            }
        });
        assertEquals("0", me.getString("usertype"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Restores the user, the help code and the authentications table so the code can be used
        // again.
        me.put("usertype", "1");
        BACKEND.store().find("helpcodes", "code", "HELP2017").put("used", false);
        BACKEND.store().table("authentications").clear();
    }

    /**
     * The media/enterprise page has no host in the app (FragmentFactory position 2 is never
     * shown); here it is placed on the verification screen it casts its activity to. Its four
     * uploads cannot complete here (see handHeldPhotoIsRequiredAndTakenWithTheCamera), so only the completeness rule is run.
     */
    @Test
    public void mediaVerificationRefusesAnIncompleteForm() throws Exception {
        logIn("13700137000", "qwe456");
        QualificationActivity form = openQualification();
        // Position 2 of FragmentFactory is the media page; commitNow adds it at once so its view
        // exists for the lookups below.
        android.support.v4.app.Fragment media = com.melbenex.fragment.FragmentFactory.getFragment(2);
        form.getSupportFragmentManager().beginTransaction().add(android.R.id.content, media).commitNow();
        ((EditText) media.getView().findViewById(R.id.et_name_pager_media_qual)).setText("某某传媒");
        // With only the name filled, the completeness rule gives this toast and no authentications
        // row is stored for user 3.
        media.getView().findViewById(R.id.btn_submit_pager_person_qual).performClick();
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        assertTrue(BACKEND.store().findAll("authentications", "userid", 3).isEmpty());
    }
}
