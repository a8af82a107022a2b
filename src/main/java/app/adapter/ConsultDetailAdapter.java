/*
 * Binds each consultation entry to a reused list row, showing its title, time, view and like
 * counts, transfer history, attached images, videos and audio, and department replies. getExView
 * builds or reuses a ConsultViewHolder, fills the simple fields and joins the transfer history
 * into one string, then calls bindDetail. bindDetail calls renderContent for the attachments and
 * renderReplies for the replies. Audio players and audio views go into the shared AppData maps
 * under the key URL plus index, so releaseAudio and pauseAllAudio act on whatever those maps hold
 * at the time, not on one row. setStartData supplies the comment time that reply views need and
 * rebinds every row.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.consult.activity.ConsultTwoDepartmentActivity;
import com.drabetro.cloud.entities.ConsultDetailEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.ConsultReply;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.ConsultAudioView;
import com.drabetro.cloud.views.ConsultDetailVideoView;
import com.drabetro.cloud.views.MyQuestionAnswerView;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsultDetailAdapter extends BaseListAdapter<ConsultDetailEntity> {

    /**
     * Optional callback for reply messages; while it is null, messages other than the collapse
     * message are dropped.
     */
    private OnReplyClickListener replyListener;

    /**
     * Null until setStartData is called; renderReplies then passes 0 as the comment time.
     */
    private ConsultStartDataEntity startData;
    /**
     * Shared singleton that holds the player and audio-view maps; entries that renderContent puts
     * there outlive the row until releaseAudio clears them.
     */
    private AppData appData = AppData.getInstance();

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        final ConsultViewHolder holder;
        // A reused row carries its holder as the view tag, so the findViewById lookups run once
        // per inflated row rather than on every bind.
        if (convertView == null) {
            holder = new ConsultViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_question_parentlistview_item, null);
            holder.askText = (TextView) convertView.findViewById(R.id.tv_ask);
            holder.titleText = (TextView) convertView.findViewById(R.id.consultdetail_title);
            holder.timeText = convertView.findViewById(R.id.consultdetail_time);
            holder.browseCountText = (TextView) convertView.findViewById(R.id.browse_num);
            holder.browseIcon = (ImageView) convertView.findViewById(R.id.browse_icon);
            holder.diggText = (TextView) convertView.findViewById(R.id.digg_tv);
            holder.diggCountText = (TextView) convertView.findViewById(R.id.digg_num);
            holder.contentText = (TextView) convertView.findViewById(R.id.consultdetail_content);
            holder.groupNameText = (TextView) convertView.findViewById(R.id.group_name);
            holder.expansionIconText = (TextView) convertView.findViewById(R.id.expansion_icon_tv);
            holder.expansionText = (TextView) convertView.findViewById(R.id.expansion_tv);
            holder.suggestStateIcon = (ImageView) convertView.findViewById(R.id.consultdetail_suggest_state);
            holder.supervisionIcon = (ImageView) convertView.findViewById(R.id.supervision_consult);
            holder.groupNameIcon = (ImageView) convertView.findViewById(R.id.iv_group_name);

            holder.browseDiggLayout = (LinearLayout) convertView.findViewById(R.id.ll_browse_digg);
            holder.fileLayout = (LinearLayout) convertView.findViewById(R.id.consultdetail_file);
            holder.suggestContentLayout = (LinearLayout) convertView.findViewById(R.id.consultdetail_suggest_content);
            holder.groupNameLayout = (LinearLayout) convertView.findViewById(R.id.ll_group_name);
            holder.openLayout = (RelativeLayout) convertView.findViewById(R.id.rl_open);
            holder.messageLayout = (RelativeLayout) convertView.findViewById(R.id.message_4);
            holder.messageText = (TextView) convertView.findViewById(R.id.message);
            holder.processText = (TextView) convertView.findViewById(R.id.process_government);
            convertView.setTag(holder);
        } else {
            holder = (ConsultViewHolder) convertView.getTag();
        }
        // The reply area starts hidden on every bind, and only the open toggle set up in
        // renderReplies shows it again, so a reused row never keeps another entry's expanded
        // replies.
        holder.suggestContentLayout.setVisibility(View.GONE);
        final ConsultDetailEntity data = mList.get(position);
        //问政标题
        holder.titleText.setText(data.getTitle());
        //问政的时间
        holder.timeText.setText(data.getCreated());
        //问政浏览次数、点赞次数
        if (data.getPv() > 0) {
            holder.browseIcon.setVisibility(View.VISIBLE);
            holder.browseCountText.setVisibility(View.VISIBLE);
            holder.browseCountText.setText(data.getPv() + "");
        } else {
            holder.browseIcon.setVisibility(View.INVISIBLE);
            holder.browseCountText.setVisibility(View.INVISIBLE);
        }

        holder.diggCountText.setText(data.getDigg() + "");
        BgTool.setTextColorAndIcon(mContext, holder.diggText, R.string.txicon_zan, R.color.color_2589ff, true);

        //展开收起
        BgTool.setTextColorAndIcon(mContext, holder.expansionIconText, R.string.txicon_open_dark, R.color.color_2589ff, true);

        //对话
        if (data != null && data.getReply() != null && data.getReply().size() != 0) {
            if (data.getStatus() == 4) {
                holder.openLayout.setVisibility(View.GONE);
            } else {
                holder.openLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.openLayout.setVisibility(View.GONE);
        }

        // Only an isflag of 1 shows the supervision icon; any other value hides it but keeps its
        // space.
        if (data.getIsflag() == 1) {
            holder.supervisionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.supervisionIcon.setVisibility(View.INVISIBLE);
        }

        holder.expansionText.setText(mContext.getString(R.string.my_question_an));
        holder.expansionIconText.setVisibility(View.VISIBLE);
        holder.expansionText.setVisibility(View.VISIBLE);

        // Each transfer adds a line of the form newline, status label, ' · ' and group name, then
        // a space and the created time. For example, status 1 with group G and time T adds a
        // newline, the status-1 label, ' · G T'. A transfer without a group name leaves out the '
        // · G' part.
        StringBuffer buffer = new StringBuffer();
        List<ConsultDetailEntity.Transfer> transfer = data.getTransfer();
        if (transfer != null) {
            for (ConsultDetailEntity.Transfer e : transfer) {
                buffer.append("\n" + getStatusLabel(e.getStatus()) + (StringUtils.isEmpty(e.getGroupname()) ? "" : (" · " + e.getGroupname()))
                        + " " + e.getCreatedstr());
            }
        }
        // With no transfers, processText keeps its earlier text; it still stays hidden, because
        // bindDetail hides it and its toggle shows it only when the history string is non-empty.
        if (!StringUtils.isEmpty(buffer.toString())) {
            holder.processText.setText(buffer);
        }

        // Only status 4 with replies shows the first reply's message; an empty message, no replies
        // or any other status hides both the text and its layout.
        if (data.getStatus() == 4 && data.getReply() != null && data.getReply().size() != 0) {
            if (!StringUtils.isEmpty(data.getReply().get(0).getMessage())) {
                holder.messageText.setVisibility(View.VISIBLE);
                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.messageText.setText(data.getReply().get(0).getMessage());
            } else {
                holder.messageText.setVisibility(View.GONE);
                holder.messageLayout.setVisibility(View.GONE);
            }
        } else {
            holder.messageText.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.GONE);
        }
        // rated_open is passed on as the flag each reply view receives, and the joined history
        // lets the department toggle tell whether there is anything to show.
        bindDetail(data, holder, data.getRated_open(), buffer.toString());
        return convertView;
    }

    /**
     * Holds one row's views plus per-row state kept across reuse: the image URLs that the preview
     * screen receives, and the MediaPlayers made for the row's audio so the next bind can release
     * them.
     */
    private class ConsultViewHolder {
        //提问
        TextView askText;
        //问政标题
        TextView titleText;
        //问政时间
        TextView timeText;
        //问政浏览次数
        TextView browseCountText;
        //点赞图标
        TextView diggText;
        //点赞个数
        TextView diggCountText;
        //问政内容
        TextView contentText;
        //问政时处理的部门
        TextView groupNameText;
        //图标：展开与收起
        TextView expansionIconText;
        //字：展开与收起
        TextView expansionText;
        //处理的过程
        TextView processText;
        //撤销问政的备注
        TextView messageText;
        //特别关注
        ImageView supervisionIcon;
        //问政状态
        ImageView suggestStateIcon;
        //图标：政府部门
        ImageView groupNameIcon;
        //浏览次数的icon
        ImageView browseIcon;
        //浏览、点赞
        LinearLayout browseDiggLayout;
        //问政的附件
        LinearLayout fileLayout;
        //回复内容
        LinearLayout suggestContentLayout;
        //问政的部门
        LinearLayout groupNameLayout;
        //问政展开收起
        RelativeLayout openLayout;
        //撤销的备注
        RelativeLayout messageLayout;
        /**
         * Refilled when the entry has images; the preview click listeners read this same list
         * object, so they always hand over the URLs of the latest bind.
         */
        ArrayList<String> imageUrls = new ArrayList<String>();
        // Players created for this row's audio on its latest bind.
        List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    }

    /**
     * 内容区域
     *
     * @param data
     * @param holder
     */
    private void renderContent(final ConsultDetailEntity.ConsultContentEntity data, final ConsultViewHolder holder) {

        // Each thumbnail is a third of the screen width left after the ask label's text width and
        // a 70dp inset. For example, a 1080px screen, a 60px label and a 210px inset leave 810px,
        // which gives 270px square thumbnails.
        int screenPixel = ScreenUtils.getScreenWidth(mContext);

        int askTextWidth = (int) holder.askText.getPaint().measureText(mContext.getString(R.string.tv_ask));

        screenPixel = screenPixel - (askTextWidth + (int) mContext.getResources().getDimension(R.dimen.DIMEN_70DP));
        //soccent要减去70
        holder.fileLayout.removeAllViews();
        // The attachment container has just been emptied above, so images, videos and audio views
        // from a previous entry do not pile up in a reused row; empty text hides the content view.
        if (StringUtils.isEmpty(data.getText())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(data.getText() + "");
        }

        if (data.getImage() != null && !data.getImage().isEmpty()) {
            holder.imageUrls.clear();
            for (ConsultDetailEntity.ConsultContentEntity.ConsultContent aud : data.getImage()) {
                holder.imageUrls.add(aud.getContent());
            }
            if (holder.imageUrls != null && holder.imageUrls.size() > 0) {
                LinearLayout layout = new LinearLayout(mContext);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layout.setLayoutParams(params);
                // At most three thumbnails are shown in a single horizontal row. For example, five
                // images show thumbnails for indexes 0 to 2, while the preview still receives all
                // five URLs and can reach the rest.
                int shownumber = holder.imageUrls.size() > 3 ? 3 : holder.imageUrls.size();
                for (int k = 0; k < shownumber; k++) {
                    ImageView imageView = new ImageView(mContext);
                    //转播的缩略图需要铺满
                    ImageLoaderUtils.displayImage(mContext, holder.imageUrls.get(k), imageView, R.drawable.loading_default_bg_1v1, ImageOptionsUtils.getListOptions(9));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(screenPixel / 3, screenPixel / 3);
                    param.setMargins(5, 5, 5, 5);
                    imageView.setLayoutParams(param);
                    layout.addView(imageView);
                    // The anonymous listener can capture only a final or effectively final
                    // variable, and the loop index keeps changing, so each thumbnail keeps its own
                    // copy of the index.
                    final int finalK = k;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PicPreviewActivity.class);
                            intent.putStringArrayListExtra("photoList", holder.imageUrls);
                            intent.putExtra("index", finalK);
                            mContext.startActivity(intent);
                            // mContext must be an Activity here and in the video views below, or
                            // the cast fails.
                            AnimationUtil.setActivityAnimation(((Activity) mContext), 0);
                        }
                    });
                }
                holder.fileLayout.setVisibility(View.VISIBLE);
                holder.fileLayout.addView(layout);
            }
        }

        // Each video adds a full-width view 150dp tall with its thumbnail and index; a state of
        // 'success' selects the true flag for the view and any other state the false one.
        if (data.getVideo() != null && !data.getVideo().isEmpty()) {
            int size = data.getVideo().size();
            for (int j = 0; j < size; j++) {
                ConsultDetailEntity.ConsultContentEntity.ConsultVideoContent vid = data.getVideo().get(j);
                String url = vid.getContent().getSd();
                String imageUrl = vid.getThumb();
                ConsultDetailVideoView videoView;
                if ("success".equals(vid.getState())) {
                    videoView = new ConsultDetailVideoView((Activity) mContext, false, 0, 0, true, url);
                } else {
                    videoView = new ConsultDetailVideoView((Activity) mContext, false, 0, 0, false, url);
                }
                videoView.setBackgroundColor(Color.WHITE);
                LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mContext.getResources().getDimension(R.dimen.DIMEN_150DP)));
                videoView.setLayoutParams(videoParams);
                videoView.setThumbnail(imageUrl, j);
                holder.fileLayout.setVisibility(View.VISIBLE);
                holder.fileLayout.addView(videoView);
            }

        }
        // Before making new players, every player and audio view in the shared maps is paused and
        // the maps are emptied, and the players this row made on its previous bind are released.
        // Without this, a reused row would leave players alive that hold media resources.
        releaseAudio();
        for (MediaPlayer old : holder.players) {
            old.release();
        }
        holder.players.clear();
        // Each clip gets its own MediaPlayer, kept in the row's list and registered in AppData
        // under URL plus index; for example, the second clip at URL U uses key U1. The same key
        // maps to its audio view, so pauseAllAudio can reach both.
        if (data.getAudio() != null && !data.getAudio().isEmpty()) {
            int size = data.getAudio().size();
            for (int j = 0; j < size; j++) {
                ConsultDetailEntity.ConsultContentEntity.ConsultContent aud = data.getAudio().get(j);
                String url = aud.getContent();
                MediaPlayer player = new MediaPlayer();
                holder.players.add(player);
                ConsultAudioView audioView;
                // Only a 'success' state passes the clip's play time; any other state passes false
                // and 0.
                if ("success".equals(aud.getState())) {
                    audioView = new ConsultAudioView(mContext, true, j, aud.getPlaytime());
                } else {
                    audioView = new ConsultAudioView(mContext, false, j, 0);
                }
                appData.addPlayerMap(url + j, player);
                audioView.setPlayer(player, url);
                appData.addConsultTwoDetailAudioViewMap(url + j, audioView);
                holder.fileLayout.setVisibility(View.VISIBLE);
                holder.fileLayout.addView(audioView);
            }
        }
    }

    /**
     * 回复内容
     *
     * @param pEntity
     * @param pList
     * @param holder
     * @param flag
     */
    private void renderReplies(final ConsultDetailEntity pEntity, final List<ConsultReply> pList, final ConsultViewHolder holder, final int flag) {
        // Reply views are rebuilt on each call, one full-width MyQuestionAnswerView per reply,
        // each bound with the entry, the reply, the flag and startData's comment time (0 when it
        // is unset).
        holder.suggestContentLayout.removeAllViews();
        for (int i = 0; i < pList.size(); i++) {
            MyQuestionAnswerView answerView = new MyQuestionAnswerView(mContext);
            final ConsultReply reply = pList.get(i);
            answerView.bindData(pEntity, reply, flag, startData == null ? 0 : startData.getComment_time());
            answerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            answerView.setOnAssetmentViewClickListener(new MyQuestionAnswerView.OnAssetmentViewClickListener() {
                @Override
                public void onViewClick(String replyMsg) {
                    //展开收起回复内容
                    if ("2131297129".equals(replyMsg)) {
                        holder.suggestContentLayout.setVisibility(View.GONE);
                        holder.openLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (null != replyListener) {
                            replyListener.onReply(null, -1, replyMsg);
                        }
                    }
                }
            });
            answerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a reply opens the department screen for that reply's group id, so
                    // each reply is expected to carry a group.
                    Intent intent = new Intent(mContext, ConsultTwoDepartmentActivity.class);
                    intent.putExtra("groupid", reply.getGroup().getGroupid());
                    mContext.startActivity(intent);
                }
            });
            holder.suggestContentLayout.addView(answerView);
        }

        // This toggle and the collapse message form a pair: this one shows the replies and hides
        // itself, and the collapse message does the reverse.
        holder.openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.suggestContentLayout.setVisibility(View.VISIBLE);
                holder.openLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 绑定问政详情
     *
     * @param data
     * @param holder
     * @param flag
     * @param transferStr
     */
    private void bindDetail(final ConsultDetailEntity data, final ConsultViewHolder holder, final int flag, final String transferStr) {
        //问政标题
        holder.titleText.setText("" + data.getTitle());
        //问政内容
        if (data.getContents() != null) {
            renderContent(data.getContents(), holder);
        }
        //回复内容/问政对话
        if (data.getReply() == null || data.getReply().isEmpty() || data.getStatus() == 4) {
            // Replies stay hidden when there are none or when the status is 4, the case where
            // getExView shows the first reply's message instead.
            holder.suggestContentLayout.setVisibility(View.GONE);
        } else {
            renderReplies(data, data.getReply(), holder, flag);
        }
        // The status icon is looked up from the status number passed as text.
        holder.suggestStateIcon.setImageResource(ActivityUtils.getConsultTwoTagIcon(data.getStatus() + ""));
        if (data.getStatus() == 3) {
            data.getScore();
        }

        // The history starts hidden on every bind, and each row's toggle follows its own visibility.
        holder.processText.setVisibility(View.GONE);
        //一旦是撤销,就不显示政府部分
        if (data.getGroupname() == null || data.getStatus() == 4 || data.getStatus() == 0) {
            // The department row is hidden when the entry has no group name or its status is 4 or
            // 0; only in the other case does the row get its history toggle and label.
            holder.groupNameLayout.setVisibility(View.GONE);
        } else {
            holder.groupNameLayout.setVisibility(View.VISIBLE);
            // A tap hides the history if it is showing or if the history string is empty, and
            // otherwise shows it.
            holder.groupNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.processText.getVisibility() == View.VISIBLE || StringUtils.isEmpty(transferStr)) {
                        holder.processText.setVisibility(View.GONE);
                    } else {
                        holder.processText.setVisibility(View.VISIBLE);
                    }
                }
            });
            // When the status is not 0 and transfers exist, the label comes from the last
            // transfer: its status label, plus ' · ' and its group name when present. For example,
            // transfers with statuses 0 then 3 and last group G give the status-3 label followed
            // by ' · G'. Otherwise the entry's own status and group name are used.
            if (data.getStatus() != 0 && data.getTransfer() != null && !data.getTransfer().isEmpty()) {
                holder.groupNameText.setText(StringUtils.isEmpty(data.getTransfer().get(data.getTransfer().size() - 1).getGroupname())
                        ? getStatusLabel(data.getTransfer().get(data.getTransfer().size() - 1).getStatus())
                        : getStatusLabel(data.getTransfer().get(data.getTransfer().size() - 1).getStatus()) + " · " + data.getTransfer().get(data.getTransfer().size() - 1).getGroupname());
            } else {
                holder.groupNameText.setText(StringUtils.isEmpty(data.getGroupname())
                        ? getStatusLabel(data.getStatus())
                        : getStatusLabel(data.getStatus()) + " · " + data.getGroupname());
            }
        }
        //问政时间
        holder.timeText.setText(data.getCreated());
    }

    /**
     * If a pause throws IllegalStateException, it is logged and the maps are still cleared.
     */
    public void releaseAudio() {
        // MediaPlayer.pause throws IllegalStateException when a player is in a state that cannot
        // pause.
        try {
            pauseAllAudio();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Clearing only drops the map entries; the players themselves are released through each
        // row's own list in renderContent.
        appData.clearConsultTwoDetailAudioViewMap();
        appData.clearPlayerMap();
    }

    /**
     * Every row is rebound so that reply views pick up the new comment time.
     */
    public void setStartData(ConsultStartDataEntity startData) {
        this.startData = startData;
        notifyDataSetChanged();
    }

    /**
     * Maps a status to its label text. -1, 0, 1, 2 and 3 each have their own string, and any other
     * value, 4 included, falls back to the same text as 0.
     */
    protected String getStatusLabel(int s) {
        switch (s) {
            case -1:
                return mContext.getString(R.string.have_audit);
            case 0:
                return mContext.getString(R.string.passed_on_to);
            case 1:
                return mContext.getString(R.string.accpect_to);
            case 2:
                return mContext.getString(R.string.back_to);
            case 3:
                return mContext.getString(R.string.have_reply);
            default:
                return mContext.getString(R.string.passed_on_to);
        }
    }

    /**
     * Receives reply messages from the answer views; this adapter passes a null view and position
     * -1.
     */
    public interface OnReplyClickListener {
        void onReply(View view, final int position, final String replyMsg);
    }

    public void setReplyClickListener(OnReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Pauses every registered player and then every registered audio view from the shared AppData
     * maps, which hold what renderContent registered since the last clear.
     */
    public void pauseAllAudio() {
        for (String key : appData.getPlayerMap().keySet()) {
            appData.getPlayerMap().get(key).pause();
        }
        for (String key : appData.getConsultTwoDetailAudioViewMap().keySet()) {
            appData.getConsultTwoDetailAudioViewMap().get(key).pause();
        }
    }
}
