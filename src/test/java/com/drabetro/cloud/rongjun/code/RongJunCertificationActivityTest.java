/*
 * Tests the veteran certification form end to end. open() logs in an account that has a name and
 * id number, and passes settings with two types and two districts. fillForm fills every field
 * through the same pickers, dialogs and popup a user would use, and each test then submits or
 * edits the form. Photos come from the camera, by writing the shot where the app reads it, or from
 * PicGalleryActivity over a DeviceMedia file. Assertions read the requests and uploads that
 * CmsRule's server received, and the toasts and dialogs the form shows.
 */
package com.drabetro.cloud.rongjun.code;

import static cmsserver.Screens.findText;
import static cmsserver.Screens.tapItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.drabetro.cloud.activities.PicGalleryActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.pelvelia.PhotoPickUtils;
import cmsserver.CmsRule;
import cmsserver.DeviceMedia;

@RunWith(RobolectricTestRunner.class)
public class RongJunCertificationActivityTest {

    /**
     * Seeds one sensitive word, which the last test puts into the address so the submit reports
     * it.
     */
    @Rule
    public CmsRule cms = new CmsRule("{sensitive_words:['某某']}");

    private Activity activity;

    /** The form as the home page opens it, for a member whose account has name and id number. */
    private void open() {
        // FileUtlis keeps the folders of the first test that used it: the device's storage stays there
        File image = new File(FileUtlis.IMAGE_FLODER_PATH);
        // The folder five levels above FileUtlis.IMAGE_FLODER_PATH becomes the external storage
        // directory, so the storage root matches the folders FileUtlis already holds.
        ShadowEnvironment.setExternalStorageDirectory(image.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile().toPath());
        AccountEntity account = new AccountEntity();
        account.setMemberid("m1");
        account.setTruename("张三");
        account.setId_card_number("110105198005120036");
        // The account's name and id number prefill the form, as fillForm asserts.
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), account);
        RongJunSettingEntity setting = new RongJunSettingEntity();
        // needTime is 1 only for the first type; choosing both types must show the date rows.
        setting.setTypes(Arrays.asList(attr("退役士兵", "1", 1), attr("烈士遗属", "2", 0)));
        RongJunSettingEntity.District district = new RongJunSettingEntity.District();
        district.setName("江岸区");
        // The first district has no name, so the named district is at popup position 1, which
        // fillForm clicks.
        setting.setDistricts(Arrays.asList(new RongJunSettingEntity.District(), district));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RongJunCertificationActivity.class)
                .putExtra("setting", setting);
        activity = Robolectric.buildActivity(RongJunCertificationActivity.class, intent).setup().get();
    }

    private static PersonAttr attr(String title, String value, int needTime) {
        PersonAttr attr = new PersonAttr();
        attr.setTitle(title);
        attr.setValue(value);
        attr.setNeedTime(needTime);
        return attr;
    }

    /**
     * Idles the main looper so a dialog posted by a click is showing, then returns its decor view
     * for text lookups.
     */
    private static View dialog() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects NumberPickers depth-first in child order; pickDate relies on that order being year,
     * month and day.
     */
    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Opens a date row's picker, turns the wheels and confirms; answers the year wheel's lowest year. */
    private int pickDate(int row, int y, int m, int d) {
        // The wheels are set directly, then the confirm button is found by its text. The returned
        // minimum year shows where the picker started: for example, 1980 for the enlistment row
        // after the birthday.
        click(row);
        View picker = dialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(picker, wheels);
        wheels.get(0).setValue(y);
        wheels.get(1).setValue(m);
        wheels.get(2).setValue(d);
        findText(picker, "确定").performClick();
        return wheels.get(0).getMinValue();
    }

    /** Takes a photo for a slot with the camera: the camera app writes the shot, then answers. */
    private byte[] takePhoto(int slot, String content) throws Exception {
        // The camera option must start ACTION_IMAGE_CAPTURE. The test writes the bytes to
        // PhotoPickUtils.cameraFileName in the image folder and answers RESULT_OK with no data, so
        // the form must read the shot from that file.
        click(slot);
        findText(dialog(), "拍照").performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        File shot = new File(FileUtlis.IMAGE_FLODER_PATH + PhotoPickUtils.cameraFileName);
        Files.write(shot.toPath(), bytes);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return bytes;
    }

    /** Picks a photo for a slot in the app's photo picker: the device's one photo, in its folder. */
    private byte[] pickPhoto(int slot, String content) throws Exception {
        // One file in DCIM makes the picker's group list show DCIM(1). The looper is idled after
        // opening that group, so the grid is filled before its first item is selected.
        DeviceMedia.add("DCIM", slot + ".jpg", content);
        click(slot);
        findText(dialog(), "从相册选择").performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PicGalleryActivity.class, gallery.intent).setup().get();
        tapItem(picker.findViewById(R.id.gallery_group_list), "DCIM(1)");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewGroup) picker.findViewById(R.id.picture_grid)).getChildAt(0).findViewById(R.id.item_picturelist_select).performClick();
        picker.findViewById(R.id.gallery_submit).performClick();
        // Submitting finishes the picker. Its result code and intent are passed to the form
        // through receiveResult, as the system would return them.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return content.getBytes(StandardCharsets.UTF_8);
    }

    /** Fills every field as a veteran does; answers the three photos' bytes. */
    private byte[][] fillForm(String address) throws Exception {
        open();
        assertEquals("张三", text(R.id.nameETView));
        assertEquals("110105198005120036", text(R.id.identityNumETView));
        // 1980-05-12 matches the birth date inside the id number. The sex option is found by its
        // text in the activity's view tree.
        pickDate(R.id.birthdayView, 1980, 5, 12);
        ((View) findText(activity.getWindow().getDecorView(), "女")).performClick();
        click(R.id.personAttrView);
        // Ticking both types and confirming must join their titles with a comma.
        findText(dialog(), "退役士兵").performClick();
        findText(dialog(), "烈士遗属").performClick();
        findText(dialog(), "确定").performClick();
        assertEquals("退役士兵,烈士遗属", text(R.id.personAttrTV));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enlistedTimeView).getVisibility());
        // each date's picker starts at the date before it
        assertEquals(1980, pickDate(R.id.enlistedTimeView, 1998, 9, 1));
        assertEquals(1998, pickDate(R.id.retirementTimeView, 2014, 12, 1));
        ((EditText) activity.findViewById(R.id.telephoneETView)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.addressETView)).setText(address);
        // The district spinner opens a ListPopupWindow, and item 1 is the named district.
        click(R.id.spinner);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(1);
        assertEquals("江岸区", text(R.id.spinner_text));
        // The face and service-card photos come from the camera and the national one from the
        // gallery. After all three, Apply must be enabled.
        byte[][] photos = {takePhoto(R.id.idFaceView, "face"), pickPhoto(R.id.idNationalView, "emblem"),
                takePhoto(R.id.retiredCardView, "card")};
        assertTrue(activity.findViewById(R.id.applyBtn).isEnabled());
        return photos;
    }

    @Test
    public void aVeteranFillsTheFormUploadsThreePhotosAndSubmits() throws Exception {
        byte[][] photos = fillForm("解放大道1号");
        // Waits until the activity finishes, then checks each submitted field. Dates are sent as
        // yyyy-MM-dd, types as the chosen values 1,2, and each photo URL must resolve to the bytes
        // uploaded for it. Uploads are sent with moduleid 1510.
        click(R.id.applyBtn);
        CmsRule.await(() -> activity.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("m1", cms.lastParam("rongjun/submit", "memberid"));
        assertEquals("张三", cms.lastParam("rongjun/submit", "name"));
        assertEquals("110105198005120036", cms.lastParam("rongjun/submit", "id_number"));
        assertEquals("1980-05-12", cms.lastParam("rongjun/submit", "birthday"));
        assertEquals("女", cms.lastParam("rongjun/submit", "sex"));
        assertEquals("1998-09-01", cms.lastParam("rongjun/submit", "enlist_time"));
        assertEquals("2014-12-01", cms.lastParam("rongjun/submit", "retire_time"));
        assertEquals("江岸区", cms.lastParam("rongjun/submit", "district"));
        assertEquals("1,2", cms.lastParam("rongjun/submit", "types"));
        assertArrayEquals(photos[0], cms.server.uploaded(cms.lastParam("rongjun/submit", "face_url")));
        assertArrayEquals(photos[1], cms.server.uploaded(cms.lastParam("rongjun/submit", "national_url")));
        assertArrayEquals(photos[2], cms.server.uploaded(cms.lastParam("rongjun/submit", "retired_card_url")));
        assertEquals("1510", cms.lastParam("rongjun/upload", "moduleid"));
    }

    @Test
    public void applyFollowsTheIdNumberField() throws Exception {
        fillForm("解放大道1号");
        EditText id = activity.findViewById(R.id.identityNumETView);
        // Clearing the id number must disable Apply at once, and retyping it enables Apply again
        // with no submit attempt.
        id.setText("");
        assertFalse(activity.findViewById(R.id.applyBtn).isEnabled());
        id.setText("110105198005120036");
        assertTrue(activity.findViewById(R.id.applyBtn).isEnabled());
    }

    @Test
    public void formatMistakesAreToldAndNothingIsSent() throws Exception {
        fillForm("解放大道1号");
        EditText name = activity.findViewById(R.id.nameETView);
        // A Latin name, an id number that differs only in its last digit, and a ten-digit phone
        // are each refused with their own toast. After the three refusals, the server must have
        // received nothing.
        name.setText("Tom");
        click(R.id.applyBtn);
        assertEquals("请输入正确的真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        EditText id = activity.findViewById(R.id.identityNumETView);
        id.setText("110105198005120037");
        click(R.id.applyBtn);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        id.setText("110105198005120036");
        ((EditText) activity.findViewById(R.id.telephoneETView)).setText("1380013800");
        click(R.id.applyBtn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        CmsRule.await(() -> true);
        assertTrue(cms.server.received().isEmpty());

        // unticking every attribute empties the field, hides the dates and disables Apply
        ((EditText) activity.findViewById(R.id.telephoneETView)).setText("13800138000");
        // Clicking both ticked types again unticks them.
        click(R.id.personAttrView);
        findText(dialog(), "退役士兵").performClick();
        findText(dialog(), "烈士遗属").performClick();
        findText(dialog(), "确定").performClick();
        assertEquals("", text(R.id.personAttrTV));
        assertEquals(View.GONE, activity.findViewById(R.id.enlistedTimeView).getVisibility());
        assertFalse(activity.findViewById(R.id.applyBtn).isEnabled());
    }

    @Test
    public void aFailedUploadIsRetriedAndSensitiveWordsAreTold() throws Exception {
        byte[][] photos = fillForm("某某路2号");
        String reachable = System.getProperty("cms.base.url");
        // While the URL points under down/, the first photo upload fails and a dialog names it.
        // Restoring the URL before tapping the continue button lets the retry and the submit
        // succeed. The address contains the seeded word, so the success toast adds the review
        // notice.
        System.setProperty("cms.base.url", reachable + "down/");
        click(R.id.applyBtn);
        CmsRule.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest.isShowing() && findText(latest.getWindow().getDecorView(), "第1张图片上传失败") != null;
        });
        System.setProperty("cms.base.url", reachable);
        findText(dialog(), "继续上传").performClick();
        CmsRule.await(() -> activity.isFinishing());
        assertEquals("提交成功，内容含有敏感词，需等待审核", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(photos[0], cms.server.uploaded(cms.lastParam("rongjun/submit", "face_url")));
        assertArrayEquals(photos[2], cms.server.uploaded(cms.lastParam("rongjun/submit", "retired_card_url")));
    }
}
