package app.core.base.helper;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;

/**
 * The feed's report rows (appstyle "report"): the reported news under a report tag. Their view
 * type stays clear of the feed's own types (0 to 49).
 */
public class NewsItemHelper {

    public static final int REPORT = 100;

    public static boolean isReportStyle(int style) {
        return style == REPORT;
    }

    public static int getReportStyle(NewItem report) {
        return REPORT;
    }

    public static RecyclerViewWithHeaderFooter.BaseViewHolder createReportViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewWithHeaderFooter.BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_report, parent, false));
    }

    /** Shows the report's title; a report without data shows nothing. */
    public static void bindReport(RecyclerViewWithHeaderFooter.BaseViewHolder holder, NewItem report, Object listener, boolean showDivider) {
        ((TextView) holder.itemView.findViewById(R.id.tv_report_title)).setText(report == null ? "" : report.getTitle());
    }
}
