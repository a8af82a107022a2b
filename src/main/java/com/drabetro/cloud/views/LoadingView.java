package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.sheke.R;

/**
 * Full-screen overlay with three states: loading (a progress bar), empty and failed (an icon and
 * a text). Showing a state makes the view VISIBLE, hiding it makes it GONE. A tap in the failed
 * state calls the LoadingFailedListener.
 */
public class LoadingView extends FrameLayout {

    public interface LoadingFailedListener {
        void onFailedClick();
    }

    private View progressBar;
    private View stateLayout;
    private ImageView stateIcon;
    private TextView stateText;

    private boolean loading;
    private boolean failed;
    private LoadingFailedListener failedListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this);
        progressBar = findViewById(R.id.loading_progress);
        stateLayout = findViewById(R.id.loading_state_layout);
        stateIcon = findViewById(R.id.loading_state_icon);
        stateText = findViewById(R.id.loading_state_text);
        // A background from the XML is kept; otherwise the overlay gets a light grey one.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.color_f5f5f5));
        }
        // Clickable, so taps never reach the content below the overlay.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failed && failedListener != null) {
                    failedListener.onFailedClick();
                }
            }
        });
    }

    /** True only while in the loading state (or marked busy by setIsLoading(true)). */
    public boolean isLoading() {
        return loading;
    }

    /** Only sets the busy flag; the view is left as it is. */
    public void setIsLoading(boolean loading) {
        this.loading = loading;
    }

    public void showLoading() {
        loading = true;
        failed = false;
        progressBar.setVisibility(VISIBLE);
        stateLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loading = false;
        failed = false;
        setVisibility(GONE);
    }

    public void showFailed() {
        showState(R.drawable.loading_failed, R.string.loading_view_failed);
        failed = true;
    }

    public void showEmpty() {
        showEmpty(R.drawable.loading_empty, R.string.loading_view_empty);
    }

    public void showEmpty(int iconRes, int textRes) {
        showState(iconRes, textRes);
    }

    public void setLoadingViewBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setFailedClickListener(LoadingFailedListener listener) {
        failedListener = listener;
    }

    private void showState(int iconRes, int textRes) {
        loading = false;
        failed = false;
        progressBar.setVisibility(GONE);
        stateIcon.setImageResource(iconRes);
        stateText.setText(textRes);
        stateLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
