package com.drabetro.cloud.callera.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Function;

import cmsserver.CmsRule;

/**
 * The home's feed as the tests run it: the module items come from the stand-in server's content
 * list, and a module view is the one row of a feed list, created and bound as FiveNewsItemUtils's
 * getViewHolder and holder bindData do.
 */
public class Feed {

    public static List<NewItem> load(String contentId) {
        AtomicReference<List<NewItem>> items = new AtomicReference<>();
        CTMediaCloudRequest.getInstance().requestContentListData(contentId, "", 1, 20, NewsItemEntity.class,
                new CmsSubscriber<NewsItemEntity>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(NewsItemEntity result) {
                        items.set(result.getLists());
                    }

                    @Override
                    public void onFailure(String error) {
                        throw new AssertionError(error);
                    }
                });
        CmsRule.await(() -> items.get() != null);
        return items.get();
    }

    public static <V extends View> V show(Function<Context, V> create, BiConsumer<V, RecyclerViewWithHeaderFooter> bind) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerViewWithHeaderFooter list = new RecyclerViewWithHeaderFooter(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        V view = create.apply(list.getContext());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bind.accept(view, list);
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        activity.setContentView(list);
        windowShown(activity);
        return view;
    }

    /**
     * Robolectric leaves the window's visibility GONE, which keeps flippers still: tells the views
     * that the window shows, as the window manager does.
     */
    public static void windowShown(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    /** The screen that the view's activity started last, or null. */
    public static Intent started(View view) {
        return shadowOf((Activity) view.getContext()).getNextStartedActivity();
    }
}
