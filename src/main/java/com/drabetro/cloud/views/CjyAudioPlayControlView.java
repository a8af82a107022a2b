/*
 * Shows a floating audio bar for the current news item and turns its taps into
 * CjyAudioActionEntity events on the EventBus, while play-state events coming back through the bus
 * switch the play icon. bind must run before any button is used: it stores the NewItem and
 * NewsDetailEntity that the prev and next handlers read, loads the thumbnail and sets up the nav
 * buttons. Previous and next rewrite the bound NewItem in place from the neighbouring node and
 * post it with the action. Close slides the bar off screen, then posts STOP and hides it. Status
 * events are received only while the view is attached to a window.
 */
package com.drabetro.cloud.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.DetailNewsAudioFiveActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.CjyAudioActionEntity;
import com.drabetro.cloud.entities.CjyAudioStatusEntity;
import com.drabetro.cloud.entities.CjyAudioVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class CjyAudioPlayControlView extends RelativeLayout implements View.OnClickListener {

    /**
     * Set by bind and consulted for the neighbouring items; it is null until bind is called.
     */
    private NewsDetailEntity detailEntity;
    /**
     * This single object is edited by playNext and playPrevious and sent with each action, so
     * listeners and the detail screen see whichever item was selected last.
     */
    private NewItem currentItem;
    private ImageView thumbImage;
    private ImageView playButton;
    private ImageView prevButton;
    private ImageView nextButton;

    public CjyAudioPlayControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CjyAudioPlayControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        RelativeLayout.inflate(context, R.layout.view_audio_control_layout, this);
        // Gives the bar a white background with rounded corners, the radius taken from a dimension
        // in pixels.
        setBackground(ShapeUtils.createRectangleGradientDrawable(getResources().getDimensionPixelSize
                (com.zt.player.R.dimen.DIMEN_28DP), Color.WHITE));
        thumbImage = findViewById(R.id.audio_thumb);
        findViewById(R.id.audio_close).setOnClickListener(this);
        nextButton = findViewById(R.id.audio_next);
        nextButton.setOnClickListener(this);
        prevButton = findViewById(R.id.audio_prev);
        prevButton.setOnClickListener(this);
        playButton = findViewById(R.id.audio_play);
        playButton.setOnClickListener(this);
        thumbImage.setOnClickListener(this);
        // Registering the bar itself as a click listener makes it consume taps on its empty areas;
        // the switch in onClick takes no action for it unless its id matches one of the cases.
        setOnClickListener(this);
    }

    private void startHideAnimation() {
        // Animates from the resting position to a full screen width to the right, which pushes the
        // bar out of view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX",
                0f, ScreenUtils.getScreenWidth(getContext()));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // STOP is posted and the view goes GONE only after the 600 ms slide finishes; a
            // cancelled animation does neither.
            @Override
            public void onAnimationEnd(Animator animator) {
                notifyClosed();
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(600);
        animator.start();
    }

    private void playNext() {
        // At the end of the list there is no next node, so the tap does nothing, matching the
        // disabled button set by updateNavButtons.
        NewsDetailEntity.PreNextNode nextInList = detailEntity.getNextInList();
        if (nextInList == null) {
            return;
        }
        // contentid, handitemid, page and pagesize are all copied, so the posted item names the
        // new entry together with its list page.
        currentItem.setContentid(nextInList.contentid);
        currentItem.handitemid = nextInList.handitemid;
        currentItem.page = nextInList.page;
        currentItem.pagesize = nextInList.pagesize;
        EventBus.getDefault().post(new CjyAudioActionEntity(CjyAudioActionEntity.NEXT, currentItem));
    }

    private void playPrevious() {
        NewsDetailEntity.PreNextNode prevInList = detailEntity.getPrevInList();
        if (prevInList == null) {
            return;
        }
        currentItem.setContentid(prevInList.contentid);
        currentItem.handitemid = prevInList.handitemid;
        currentItem.page = prevInList.page;
        currentItem.pagesize = prevInList.pagesize;
        EventBus.getDefault().post(new CjyAudioActionEntity(CjyAudioActionEntity.PREV, currentItem));
    }

    private void togglePlay() {
        EventBus.getDefault().post(new CjyAudioActionEntity(CjyAudioActionEntity.PLAY_PAUSE));
    }

    private void notifyClosed() {
        EventBus.getDefault().post(new CjyAudioActionEntity(CjyAudioActionEntity.STOP));
    }

    private void openDetailActivity() {
        Intent intent = new Intent();
        // Passes the item as it stands after any prev or next change.
        intent.putExtra("newItem", currentItem);
        DetailNewsAudioFiveActivity.start(getContext(), intent);
    }

    private void updateNavButtons() {
        // A missing neighbour both disables its button and swaps in the disabled icon, so the
        // enabled state and the artwork always agree.
        NewsDetailEntity.PreNextNode prev = detailEntity.getNextInList();
        if (prev != null) {
            nextButton.setEnabled(true);
            nextButton.setImageResource(R.drawable.ic_audio_next);
        } else {
            nextButton.setEnabled(false);
            nextButton.setImageResource(R.drawable.ic_audio_next_disabled);
        }
        NewsDetailEntity.PreNextNode prevInList = detailEntity.getPrevInList();
        if (prevInList != null) {
            prevButton.setEnabled(true);
            prevButton.setImageResource(R.drawable.ic_audio_prev);
        } else {
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.ic_audio_prev_disabled);
        }
    }

    private void showPlayingIcon() {
        this.playButton.setImageResource(R.drawable.ic_audio_playing);
    }

    private void showPausedIcon() {
        this.playButton.setImageResource(R.drawable.ic_audio_paused);
    }

    public void bind(CjyAudioVisiEntity visiEntity) {
        this.currentItem = visiEntity.newItem;
        this.detailEntity = visiEntity.entity;
        // An empty or missing thumbnail URL falls back to the launcher icon instead of starting an
        // image request.
        if (TextUtils.isEmpty(detailEntity.getThumb())) {
            this.thumbImage.setImageResource(R.drawable.ic_launcher);
        } else {
            ImageLoader.getInstance().displayImage(detailEntity.getThumb(), this.thumbImage);
        }
        // Resets the horizontal offset that an earlier hide animation left at screen width.
        setTranslationX(0);
        updateNavButtons();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_close:
                startHideAnimation();
                break;
            case R.id.audio_prev:
                playPrevious();
                break;
            case R.id.audio_play:
                togglePlay();
                break;
            case R.id.audio_next:
                playNext();
                break;
            case R.id.audio_thumb:
                openDetailActivity();
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes by method name, so onUpdateUI is found by reflection. Unregistering on detach
        // stops events from reaching a view that is no longer in a window.
        EventBus.getDefault().register(this, "onUpdateUI", CjyAudioStatusEntity.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keep stops code shrinkers from removing or renaming this method, which is reached only
     * through the name given at registration.
     */
    @Keep
    public void onUpdateUI(CjyAudioStatusEntity statusEntity) {
        // Every status other than PLAYING shows the paused icon.
        if (statusEntity.status != CjyAudioStatusEntity.PLAYING) {
            showPausedIcon();
        } else {
            showPlayingIcon();
        }
    }
}
