/*
 * Before each test, the user logs in, the account is saved locally, and a tap on the profile row
 * of SettingActivity starts AccountSettingActivity. The controller is kept so a test can recreate
 * the screen. Text fields change through a MaterialDialog or through TextEditActivity, and each
 * change is checked on the screen, on the server through onServer, and in the local account. The
 * avatar tests follow the chain of intents by hand: the picker's result goes in with
 * receiveResult, the crop screen is built from the next intent, and its result is passed back.
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.Screens.click;
import static com.quavovan.app.ui.activity.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.db.mapper.AccountMapper;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.logic.CommonLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.ui.activity.imagepicker.CropActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The own profile, reached from the settings screen: fields change on the server and in the
 * local account; the avatar is picked, cropped and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can recreate the activity. After that, screen must point to the new instance.
     */
    private ActivityController<AccountSettingActivity> controller;
    private AccountSettingActivity screen;

    private String text(int id) {
        return Screens.text(screen, id);
    }

    /** Types a nickname into the dialog of the nickname row and confirms it; the latest toast. */
    private String enterNickname(String nickname) {
        click(screen, R.id.account_setting_nickname);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(nickname);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private UserInfoEntity onServer() {
        // Reads user 10001 from the server and blocks until the reply arrives.
        return RestClient.getInstance(app).userInfo(10001).blockingFirst().user;
    }

    @Before
    public void openFromSettings() {
        // The login reply is stored as the local account before the screens open, so the tests
        // have a local account whose fields they can compare.
        UserLogic.saveLocalAccount(new AccountMapper().transform(serverRule.logIn("13800000001")));
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.ll_profile);
        controller = Robolectric.buildActivity(AccountSettingActivity.class, started()).setup();
        screen = controller.get();
    }

    @Test
    public void nicknameAndSignatureChangeOnTheServerAndLocally() throws Exception {
        assertEquals("个人资料", text(R.id.toobar_home_title));
        assertEquals("林间读书人", text(R.id.account_nickname));
        // The name is seventeen characters long, one more than the limit of 16 passed to the error
        // string. It is refused with a toast, and the shown nickname does not change.
        assertEquals(screen.getString(R.string.error_nickname_too_long, 16), enterNickname("十七个字的昵称十七个字的昵称十七个"));
        assertEquals("林间读书人", text(R.id.account_nickname));
        enterNickname("新名字");
        // The nickname changes only after the server replies, so the test waits for the new text.
        ServerRule.idleUntil(() -> "新名字".equals(text(R.id.account_nickname)));

        click(screen, R.id.account_setting_signature);
        // The signature row starts TextEditActivity. The editor is built from that intent, and its
        // toolbar action saves the typed text.
        Activity edit = Robolectric.buildActivity(TextEditActivity.class, started()).setup().get();
        ((EditText) edit.findViewById(R.id.et_record_describe)).setText("爱读书");
        click(edit, R.id.tv_toolbar_action);
        ServerRule.idleUntil(() -> "爱读书".equals(text(R.id.account_signature)));

        assertEquals("新名字", onServer().nickName);
        assertEquals("爱读书", onServer().sign);
        assertEquals("新名字", CommonLogic.loadLocalAccount().getNickName());
        assertEquals("爱读书", CommonLogic.loadLocalAccount().getSign());
    }

    @Test
    public void avatarIsPickedFromTheGalleryCroppedAndUploaded() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 60 by 40 PNG written to the cache directory is the file the gallery pick returns
            // below.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage is granted before the tap, so the picker opens instead of the permission prompt
        // seen in a later test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, R.id.account_setting_avatar);
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Row 0 of the picker starts a gallery pick, and row 1 starts the camera path used in the
        // later tests.
        picker.getRecyclerView().getChildAt(0).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick's result is fed back carrying the file's URI, as the gallery would return it.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent cropIntent = started();
        // The crop screen receives the picked file's path as the "path" extra.
        assertEquals(photo.getPath(), cropIntent.getStringExtra("path"));
        Activity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        click(crop, R.id.cut_save);
        ServerRule.idleUntil(crop::isFinishing);
        // The crop result is returned under the intent that started cropping, which lets
        // receiveResult match it to that request.
        shadowOf(screen).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // String.valueOf turns a null URL into text so the check cannot fail on null. The wait
        // ends once the URL points at the rule's server.
        ServerRule.idleUntil(() -> String.valueOf(CommonLogic.loadLocalAccount().getAvatarUrl()).startsWith(serverRule.server.url()));

        assertEquals(CommonLogic.loadLocalAccount().getAvatarUrl(), onServer().avatarUrl);
        // The URL ends with the name of the cropped upload.
        assertTrue(CommonLogic.loadLocalAccount().getAvatarUrl().endsWith("crop.png"));

        // shown from the app's own server, the new avatar is not saved for another upload
        ImageView avatar = screen.findViewById(R.id.iconAvatar);
        String url = CommonLogic.loadLocalAccount().getAvatarUrl();
        // The shown drawable must be a bitmap that ImageLoader's memory cache holds under the new
        // URL, which proves it was loaded from that URL.
        ServerRule.idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(url,
                ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) avatar.getDrawable()).getBitmap()));
        assertFalse(new File(MyApplication.getApplication().getTempStorageDir(), "avatar.jpg").exists());
    }

    /**
     * The picker needs the storage permission; the camera asks for its own, and a refusal leads
     * to the app's system settings.
     */
    @Test
    public void avatarPickerAsksForStorageThenCameraPermission() {
        click(screen, R.id.account_setting_avatar);
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Without the storage permission, the tap shows a prompt with the storage permission
        // message instead of the picker.
        assertEquals(screen.getString(R.string.dialog_permission_set_storage), prompt.getContentView().getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, R.id.account_setting_avatar);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(1).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(screen, R.id.account_setting_avatar);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(1).performClick();
        IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture is requested with code 8000.
        assertEquals(8000, capture.requestCode);
    }

    @Test
    public void aPhotoShotWhileTheScreenIsRecreatedGoesToCropping() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(screen, R.id.account_setting_avatar);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(1).performClick();
        Intent camera = started();
        // After recreation the result goes to the new instance, and cropping still starts, so the
        // pending capture survives recreation.
        screen = controller.recreate().get();
        // The capture result is delivered with no data intent.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(CropActivity.class.getName(), started().getComponent().getClassName());
    }
}
