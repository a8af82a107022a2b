package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.BgTool;

/**
 * Title bar: a back glyph on the left (title_left, finishes the host Activity), the title in the
 * middle (title_middle) and a share glyph on the right (title_right, hidden until
 * initRightView).
 */
public class TitleView extends RelativeLayout {

    private TextView leftView;
    private TextView middleView;
    private TextView rightView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title, this);
        leftView = findViewById(R.id.title_left);
        middleView = findViewById(R.id.title_middle);
        rightView = findViewById(R.id.title_right);
        initLeftView();
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(int resId) {
        middleView.setText(resId);
    }

    public void setTitle(String title) {
        middleView.setText(title);
    }

    /** Shows the back glyph. */
    public void initLeftView() {
        BgTool.setTextColorAndIcon(getContext(), leftView, R.string.text_icon_back);
        leftView.setVisibility(VISIBLE);
    }

    /** Shows the share glyph. */
    public void initRightView() {
        BgTool.setTextColorAndIcon(getContext(), rightView, R.string.text_icon_share);
        rightView.setVisibility(VISIBLE);
    }
}
