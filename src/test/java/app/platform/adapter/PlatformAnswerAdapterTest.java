/*
 * A Robolectric test renders PlatformAnswerAdapter rows through getView and checks that each row
 * shows its question text. It also checks that the picture hint is visible only for an entry with
 * thumbs, and that a recycled row resets that hint.
 */
package app.platform.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlatformAnswerAdapterTest {

    /**
     * The nickname is the same for every entry, so rows differ only in question text and the
     * thumbs flag.
     */
    private static PlatformQAEntity question(String text, boolean thumbs) {
        PlatformQAEntity entity = new PlatformQAEntity();
        entity.setNickname("张三");
        entity.setQuestion(text);
        entity.setHasQuestionThumbs(thumbs);
        return entity;
    }

    @Test
    public void anUnansweredRowHintsAtItsPicturesOnlyWhenItHasSome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformAnswerAdapter adapter = new PlatformAnswerAdapter(activity,
                new ArrayList<>(Arrays.asList(question("有图", true), question("无图", false))));
        ListView list = new ListView(activity);
        View row = adapter.getView(0, null, list);
        assertEquals("有图", ((TextView) row.findViewById(R.id.platform_question)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.paltform_question_img_hint).getVisibility());
        // The first row is passed back as the convertView; the same instance must come back, and
        // its hint must switch from VISIBLE to GONE rather than keep the earlier state.
        View reused = adapter.getView(1, row, list);
        assertEquals(row, reused);
        assertEquals(View.GONE, reused.findViewById(R.id.paltform_question_img_hint).getVisibility());
    }
}
