/*
 * Robolectric tests for several list adapters of the official-account screens, each bound through
 * getView or a laid-out RecyclerView and then checked by searching the rendered views for text,
 * visibility, colours and backgrounds. They cover question rows with their answers, subscribe
 * buttons and subscriber counts, unread counts, the category menu's selection colours and the
 * ranking badges. Helpers build the entities with just the fields each assertion depends on.
 * Recycling is exercised by passing an earlier row back as the convertView, so stale state from
 * one item would show up on the next.
 */
package app.poa.adapter;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.platform.adapter.PlatformDetailAdapter;
import app.platform.adapter.PlatformTypeAdapter;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAAnswerEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POARankItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PoaListAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Used only as the parent argument to getView; rows are never added to it.
     */
    private final ListView list = new ListView(activity);

    /** The row on screen, as the list shows it. */
    private View shown(View row) {
        // setContentView attaches the row to the activity's window, giving it a parent the way a
        // list would before findText searches it.
        activity.setContentView(row);
        return row;
    }

    private static POAAnswerEntity answer(String text) {
        POAAnswerEntity answer = new POAAnswerEntity();
        answer.setAccountName("市教育局");
        answer.setAnswer(text);
        return answer;
    }

    /**
     * A question with no answers gets hasQuestionThumbs true and an answered one false, so in
     * these tests only unanswered rows carry the picture hint.
     */
    private static POAItemEntity question(String text, POAAnswerEntity... answers) {
        POAItemEntity question = new POAItemEntity();
        question.setQuestion(text);
        question.setHasQuestionThumbs(answers.length == 0);
        question.setAnswers(Arrays.asList(answers));
        return question;
    }

    /**
     * Generic so one helper fills both POADetailEntity and PlatformDetailEntity; the description
     * is always the name plus "简介", issubscribeNum is always 1, subscribed 0 or 1 picks the button
     * state, and count becomes subscribeNum.
     */
    private static <T extends PlatformDetailEntity> T account(T account, String name, int subscribed, int count) {
        account.setAccountName(name);
        account.setDesc(name + "简介");
        account.setIssubscribed(subscribed);
        account.setIssubscribeNum(1);
        account.setSubscribeNum(count);
        return account;
    }

    @Test
    public void aQuestionShowsItsFirstAnswerOnlyAndARecycledRowShowsItsOwn() {
        // Two answers, of which only the first may appear on the question row.
        POAItemEntity answered = question("何时开学", answer("九月一日"), answer("补充说明"));
        QaAdapter qa = new QaAdapter(activity, new ArrayList<>(Arrays.asList(answered, question("学费多少"))));
        View row = shown(qa.getView(0, null, list));
        assertNotNull(findText(row, "九月一日"));
        assertNull(findText(row, "补充说明"));
        // Recycling the answered row for the unanswered question must hide the answer view, and
        // recycling it back to position 0 must show the first answer again, so binding has to
        // reset in both directions.
        row = shown(qa.getView(1, row, list));
        assertEquals(View.GONE, row.findViewById(R.id.poa_answer_view).getVisibility());
        row = shown(qa.getView(0, row, list));
        assertNotNull(findText(row, "九月一日"));

        // AnswerAdapter over the same answer list shows the second answer at position 1.
        AnswerAdapter answers = new AnswerAdapter(activity, answered.getAnswers());
        assertNotNull(findText(shown(answers.getView(1, null, list)), "补充说明"));
        // This question has no answers, so the helper gives it thumbs and its picture hint must be
        // visible.
        NoAnswerAdapter open = new NoAnswerAdapter(activity, Collections.singletonList(question("学费多少")));
        assertEquals(View.VISIBLE, shown(open.getView(0, null, list)).findViewById(R.id.paltform_question_img_hint).getVisibility());
    }

    @Test
    public void accountRowsOfferToSubscribeAndCountTheirSubscribers() {
        PlatformMoreAdapter more = new PlatformMoreAdapter(activity, Arrays.asList(
                account(new POADetailEntity(), "市教育局", 0, 12), account(new POADetailEntity(), "市卫健委", 1, 0)));
        // The lambda cannot assign locals, so the position and entity it receives are kept in this
        // array.
        final Object[] tapped = new Object[2];
        more.setSubscribeListener((position, entity) -> {
            tapped[0] = position;
            tapped[1] = entity;
        });
        View first = shown(more.getView(0, null, list));
        TextView button = first.findViewById(R.id.platform_indicator_state);
        assertEquals("订阅", button.getText().toString());
        // An unsubscribed account (subscribed 0) shows "订阅" in the theme colour.
        assertEquals(ActivityUtils.getThemeColor(activity), button.getCurrentTextColor());
        // A subscribeNum of 12 renders as "12人订阅".
        assertNotNull(findText(first, "12人订阅"));
        button.performClick();
        // The click on row 0's button reports position 0 to the listener set above.
        assertEquals(0, tapped[0]);
        View second = shown(more.getView(1, null, list));
        assertEquals("已订阅", ((TextView) second.findViewById(R.id.platform_indicator_state)).getText().toString());
        // A subscribed account with a count of 0 gets "已订阅" and an empty message text.
        assertEquals("", ((TextView) second.findViewById(R.id.platform_msg)).getText().toString());

        PlatformDetailAdapter detail = new PlatformDetailAdapter(activity, Collections.singletonList(account(new PlatformDetailEntity(), "市交通局", 0, 3)));
        // With descriptions turned on, the detail row shows the name plus "简介" built by the
        // helper.
        detail.setShowDescription(true);
        assertNotNull(findText(shown(detail.getView(0, null, list)), "市交通局简介"));
    }

    @Test
    public void subscriptionsShowTheirUnreadCountUpTo99() {
        POADetailEntity many = account(new POADetailEntity(), "市教育局", 1, 0);
        // A dotnum of 100 is past what the row shows as a number, so the badge shows "···"
        // instead.
        many.setDotnum(100);
        many.setContentTitle("开学通知");
        POADetailEntity none = account(new POADetailEntity(), "市卫健委", 1, 0);
        PlatformSubscribeAdapter adapter = new PlatformSubscribeAdapter(activity, Arrays.asList(many, none));
        View row = shown(adapter.getView(0, null, list));
        assertNotNull(findText(row, "开学通知"));
        assertEquals("···", ((TextView) row.findViewById(R.id.tv_news_sum)).getText().toString());
        // The second account's dotnum is never set; recycling the first row for it must hide the
        // badge rather than keep "···".
        row = shown(adapter.getView(1, row, list));
        assertEquals(View.GONE, row.findViewById(R.id.tv_news_sum).getVisibility());
    }

    @Test
    public void theSelectedCategoryIsWhiteAndTheOthersGrey() {
        PlatformTypeListEntity.PlatformTypeEntity news = new PlatformTypeListEntity.PlatformTypeEntity();
        news.setName("新闻");
        PlatformTypeListEntity.PlatformTypeEntity gov = new PlatformTypeListEntity.PlatformTypeEntity();
        gov.setName("政务");
        PlatformTypeAdapter menu = new PlatformTypeAdapter(activity, Arrays.asList(news, gov));
        // With index 1 selected, row 0 gets the f5f5f5 background, and row 1 gets white with its
        // name in the theme colour.
        menu.setSelectedIndex(1);
        assertEquals(activity.getColor(R.color.color_f5f5f5), ((ColorDrawable) shown(menu.getView(0, null, list)).getBackground()).getColor());
        View selected = shown(menu.getView(1, null, list));
        assertEquals(activity.getColor(R.color.color_ffffff), ((ColorDrawable) selected.getBackground()).getColor());
        assertEquals(ActivityUtils.getThemeColor(activity), findText(selected, "政务").getCurrentTextColor());
    }

    @Test
    public void theRankingHighlightsTheFirstAndBadgesTheNextTwo() {
        // A RecyclerView needs a layout manager plus measure and layout before it creates and
        // binds any rows.
        RecyclerViewWithHeaderFooter ranks = new RecyclerViewWithHeaderFooter(activity);
        ranks.setLayoutManager(new LinearLayoutManager(activity));
        SatisfactionRankAdapter adapter = new SatisfactionRankAdapter(activity);
        ranks.setAdapter(adapter);
        activity.setContentView(ranks);
        ArrayList<POARankItem> items = new ArrayList<>();
        for (String name : new String[]{"教育局", "卫健委", "交通局", "民政局"}) {
            POARankItem item = new POARankItem();
            item.setName(name);
            // Rates come out as "90", "91", "92" and "93" in list order, so the first row with the
            // label reads "回复率：90%".
            item.setRate("9" + items.size());
            items.add(item);
        }
        adapter.setLabel("回复率");
        adapter.setList(items);
        // measure(0, 0) passes UNSPECIFIED specs; layout then gives 480×800 bounds, enough for all
        // four rows to be bound.
        ranks.measure(0, 0);
        ranks.layout(0, 0, 480, 800);
        assertNotNull(findText(ranks, "回复率：90%"));
        // The second row shows rank "2" with a background on first_icon, while the fourth shows
        // "4" with none.
        View second = ranks.findContainingItemView(findText(ranks, "卫健委"));
        assertNotNull(findText(second, "2"));
        assertNotNull(((TextView) second.findViewById(R.id.first_icon)).getBackground());
        View fourth = ranks.findContainingItemView(findText(ranks, "民政局"));
        assertNotNull(findText(fourth, "4"));
        assertNull(((TextView) fourth.findViewById(R.id.first_icon)).getBackground());
    }
}
