/*
 * Shows the saved text size as a checked radio button and saves a new index whenever another
 * button is checked.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/**
 * The text size setting: small, standard, large or extra large, kept under "text_size" (0 to 3).
 */
public class TextSizeActivity extends BaseActivity {

    /**
     * A choice's array index is the stored value: 0 small, 1 standard, 2 large, 3 extra large.
     */
    private static final int[] CHOICES = {R.id.text_size_small, R.id.text_size_standard, R.id.text_size_large, R.id.text_size_huge};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_size;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.text_size);
        RadioGroup group = findView(R.id.text_size_group);
        XmlUtils xmlUtils = XmlUtils.getInstance(this);
        // Defaults to 1, standard. The stored long is cast and used as an index, so it must stay
        // within 0 to 3.
        group.check(CHOICES[(int) xmlUtils.getKeyLongValue("text_size", 1)]);
        // The listener is added after the initial check, so restoring the saved choice does not
        // save it again.
        group.setOnCheckedChangeListener((g, checkedId) -> {
            for (int i = 0; i < CHOICES.length; i++) {
                if (CHOICES[i] == checkedId) {
                    // Saved as a long, matching getKeyLongValue on the read side.
                    xmlUtils.saveKey("text_size", (long) i);
                }
            }
        });
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }
}
