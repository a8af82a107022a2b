/*
 * A search bar view that inflates its own layout and wires the keyword field and the clear and
 * cancel buttons to itself. A search-key action passes the trimmed keyword to the listener. Both
 * buttons share one click handler, which empties the field, clears the bound result list and
 * scrolls it to the top, then tells the listener which button was tapped. The listener and the
 * result list are both optional, and each is checked for null before use.
 */
package com.drabetro.cloud.askpoliticsaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.feature.modules.consult.adapter.ConsultSearchAdapter;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

/**
 * The search bar of the consult search: the keyword is searched with the keyboard's search key;
 * the clear glyph and "cancel" empty the keyword and the bound result list.
 */
public class AskSearchView extends LinearLayout implements TextView.OnEditorActionListener, View.OnClickListener {

    public interface SearchViewListener {
        void onSearch(String keyword);

        void onSearchCancel();

        void onSearchClear();
    }

    private final EditText keywordEdit;
    private SearchViewListener listener;
    private RecyclerViewWithHeaderFooter resultView;
    private ConsultSearchAdapter resultAdapter;

    public AskSearchView(Context context) {
        this(context, null);
    }

    public AskSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ask_search_view, this);
        keywordEdit = findViewById(R.id.search_keyword);
        keywordEdit.setOnEditorActionListener(this);
        findViewById(R.id.search_clear).setOnClickListener(this);
        findViewById(R.id.search_cancel).setOnClickListener(this);
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    /** The result list that clearing the keyword empties. */
    public void bindRecyclerView(RecyclerViewWithHeaderFooter recyclerView, ConsultSearchAdapter adapter) {
        // Bind both together: onClick checks only the adapter before it scrolls the view.
        resultView = recyclerView;
        resultAdapter = adapter;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false for other actions lets the field's default handling go on.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        if (listener != null) {
            // The keyword is trimmed, so "  " is sent as "".
            listener.onSearch(keywordEdit.getText().toString().trim());
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The field is emptied even when no listener is set.
        keywordEdit.setText("");
        if (resultAdapter != null) {
            resultAdapter.clearList();
            resultView.scrollToPosition(0);
        }
        if (listener == null) {
            return;
        }
        // Any view other than the clear glyph, here the cancel button, is reported as a cancel.
        if (v.getId() == R.id.search_clear) {
            listener.onSearchClear();
        } else {
            listener.onSearchCancel();
        }
    }
}
