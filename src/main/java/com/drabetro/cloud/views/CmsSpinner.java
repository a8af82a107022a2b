package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.sheke.R;

import app.adapter.SpinnerTextAdapter;

import java.util.List;

/**
 * A drop-down choice: a box that shows the chosen text (from the layout of getLayoutId(), its
 * TextView spinner_text, in the colour of getTextColor()) and, on a tap, the list of choices under
 * it. Choosing one shows it in the box and tells the item click listener.
 */
public class CmsSpinner extends FrameLayout {

    private final TextView textView;
    private final ListPopupWindow popup;
    private final SpinnerTextAdapter<String> adapter = new SpinnerTextAdapter<>();
    private AdapterView.OnItemClickListener itemClickListener;
    private int selectedPosition;

    public CmsSpinner(Context context) {
        this(context, null);
    }

    public CmsSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmsSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        textView = findViewById(R.id.spinner_text);
        textView.setTextColor(ContextCompat.getColor(context, getTextColor()));
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(adapter);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setSelection(position);
            popup.dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        });
        setOnClickListener(v -> popup.show());
    }

    protected int getLayoutId() {
        return R.layout.cms_spinner;
    }

    /** The colour resource of the shown text. */
    protected int getTextColor() {
        return R.color.color_333333;
    }

    @SuppressWarnings("unchecked")
    public void setList(List<String> list) {
        adapter.setList(getContext(), list);
    }

    /** Shows the choice at this position as the chosen one. */
    public void setSelection(int position) {
        selectedPosition = position;
        textView.setText(String.valueOf(adapter.getItem(position)));
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
