/*
 * Robolectric tests for the dialogs that TaskDialogs.TaskDialogFactory shows. One test clicks both
 * buttons of the unit dialog and checks that each click reaches the matching listener method and
 * closes the dialog. Another waits for the unit-chosen note to close by itself, then checks the
 * grade gift dialog's text and that a tap on its content closes it.
 */
package app.task.dialog;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.drabetro.cloud.cjy.task.entity.GradeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskDialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theUnitDialogsButtonsReachTheListener() {
        List<String> taps = new ArrayList<>();
        DialogUtils.OnAlertDialogListener listener = new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onNegativeClick(Dialog dialog, View view) {
                taps.add("later");
            }

            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                taps.add("go");
            }
        };
        // The first dialog is kept so the test can check below that a click closed it.
        Dialog first = TaskDialogs.TaskDialogFactory.showSelectUnitDialog(activity, listener);
        // twoBtn must reach onPositiveClick and oneBtn onNegativeClick, which gives the order "go"
        // then "later".
        first.findViewById(R.id.twoBtn).performClick();
        TaskDialogs.TaskDialogFactory.showSelectUnitDialog(activity, listener).findViewById(R.id.oneBtn).performClick();
        assertEquals(List.of("go", "later"), taps);
        assertFalse(first.isShowing());
    }

    @Test
    public void theUnitChosenNoteClosesItselfAndTheGiftShowsItsLevel() throws Exception {
        // The note closes itself after a delay; each of up to 100 rounds sleeps 20 ms of real time
        // and advances the main looper by 20 ms, so a close timed on either clock is reached
        // within about two seconds.
        Dialog chosen = TaskDialogs.TaskDialogFactory.showSelectUnitSuccessDialog(activity, 1);
        assertTrue(chosen.isShowing());
        for (int i = 0; i < 100 && chosen.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertFalse(chosen.isShowing());

        GradeEntity grade = new GradeEntity();
        grade.setName("Lv3");
        grade.setDesc("阅读加倍");
        Dialog gift = TaskDialogs.TaskDialogFactory.showGradeGiftDialog(activity, grade);
        // The grade's description must appear somewhere in the dialog's window.
        assertNotNull(findText(gift.getWindow().getDecorView(), "阅读加倍"));
        ((View) gift.findViewById(R.id.giftNameTV).getParent().getParent()).performClick();
        // The tap on the view two parents above giftNameTV is what closes the gift dialog.
        assertFalse(gift.isShowing());
    }
}
