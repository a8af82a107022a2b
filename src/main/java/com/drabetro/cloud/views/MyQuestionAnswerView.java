package com.drabetro.cloud.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.ConsultDetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.ConsultReply;

/**
 * A department's reply in the member's question: the department, the message and its time. Its
 * "collapse" tells the listener the id of the collapse view, as a string; its "assess" entry,
 * shown while the question's replies may be assessed, tells the listener the reply's message.
 */
public class MyQuestionAnswerView extends LinearLayout {

    public interface OnAssetmentViewClickListener {
        void onViewClick(String msg);
    }

    private static final long DAY_SECONDS = 24 * 60 * 60;

    private final TextView groupView;
    private final TextView messageView;
    private final TextView timeView;
    private final TextView assessView;
    private OnAssetmentViewClickListener listener;
    private String message;

    public MyQuestionAnswerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.my_question_answer_view, this);
        groupView = findViewById(R.id.answer_group);
        messageView = findViewById(R.id.answer_message);
        timeView = findViewById(R.id.answer_time);
        assessView = findViewById(R.id.answer_assess);
        findViewById(R.id.answer_collapse).setOnClickListener(v -> tell(String.valueOf(R.id.answer_collapse)));
        assessView.setOnClickListener(v -> tell(message));
    }

    /**
     * ratedOpen 1: the question's replies may be assessed, for commentTime days after the reply
     * (none when commentTime is 0).
     */
    public void bindData(ConsultDetailEntity question, ConsultReply reply, int ratedOpen, int commentTime) {
        message = reply.getMessage();
        groupView.setText(reply.getGroup() == null ? "" : reply.getGroup().getGroupname());
        messageView.setText(message);
        timeView.setText(reply.getCreatedstr());
        long now = System.currentTimeMillis() / 1000;
        boolean assessable = ratedOpen == 1 && question.getStatus() == 3 && now - reply.getCreated() < commentTime * DAY_SECONDS;
        assessView.setVisibility(assessable ? VISIBLE : GONE);
    }

    public void setOnAssetmentViewClickListener(OnAssetmentViewClickListener listener) {
        this.listener = listener;
    }

    private void tell(String msg) {
        if (listener != null) {
            listener.onViewClick(msg);
        }
    }
}
