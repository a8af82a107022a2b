package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.activities.DetailPicItemActivity;
import com.drabetro.cloud.activities.DetailPicItemFiveActivity;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.PosterActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskQuestionActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.wechatandweibo.activity.TwoWeiActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.io.File;

import app.broke.form.BrokeFormActivity;
import app.pelvelia.MiniProgramUtils;

/**
 * Opens the app's screens that a web page asks for, and saves its pictures to the gallery.
 * Contents open in their detail screen, galleries in the picture screen, the tip-off and the Weibo
 * and WeChat module in their own screens; the modules that the app shows as web pages (the
 * politics, TV stream and keyword pages) open in LinkActivity at the address the server gives for
 * them.
 */
public class NavigationHandler {

    private final Activity activity;

    /** Nothing here answers the page, so the handler is not kept. */
    public NavigationHandler(Activity activity, Handler handler) {
        this.activity = activity;
    }

    public void openLiveView(String contentid, String title, String sharesiteid, String pageSource) {
        openContent(contentid, sharesiteid, pageSource);
    }

    /** The gallery: the five-style one for templates 5 and above. */
    public void openPicDetail(String siteid, String contentid, String pageSource) {
        activity.startActivity(new Intent(activity, TemplateManager.getTemplates(activity) >= 5 ? DetailPicItemFiveActivity.class
                : DetailPicItemActivity.class).putExtra("contentid", contentid).putExtra("siteid", siteid).putExtra("pageSource", pageSource));
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public void openContentView(NewItem item) {
        ActivityUtils.startNewsDetailActivity(activity, item);
    }

    public void openLinkView(String title, String url, String pageSource) {
        activity.startActivity(new Intent(activity, LinkActivity.class).putExtra("url", url).putExtra("title", title));
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public void openBrokeView(String title, String pageSource) {
        activity.startActivity(new Intent(activity, BrokeFormActivity.class).putExtra("title", title));
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public void openPoliticsView(String title, String pageSource) {
        openModule("politics", title, null);
    }

    public void openTwoWeiView(String title, String pageSource) {
        activity.startActivity(new Intent(activity, TwoWeiActivity.class).putExtra("title", title));
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public void openTvStream(String title, int siteid, String pageSource) {
        openModule("tvstream", title, String.valueOf(siteid));
    }

    public void openKeywordLink(String keyword) {
        openModule("keyword", keyword, keyword);
    }

    /** A mini program opens as the app opens it elsewhere. */
    public void openMiniProgram(BaseServiceEntity service) {
        MiniProgramUtils.openMiniProgram(activity, service, "");
    }

    /** A link menu opens its page; any other menu opens as a channel of its own. */
    public void openMenuView(MenuEntity menu) {
        if ("link".equals(menu.getType())) {
            openLinkView(menu.getName(), menu.getUrl(), null);
            return;
        }
        activity.startActivity(new Intent(activity, FindNewsContainersActivity.class)
                .putExtra("MenuEntity", menu));
    }

    /** The question form for the department (AskQuestionActivity, the ask-politics part's screen). */
    public void openQuestionInquire(String deptName, int deptId, String pid) {
        ConsultDepartmentEntity department = new ConsultDepartmentEntity();
        department.setName(deptName);
        department.setId(deptId);
        department.setPid(pid);
        activity.startActivity(new Intent(activity, AskQuestionActivity.class)
                .putExtra("entity", department));
    }

    /** Loads the content's detail, then opens its share poster (PosterActivity, the account part's screen). */
    public void createPoster(String contentId, String siteid) {
        CTMediaCloudRequest.getInstance().requestNewsDetail(contentId, siteid, null, 0, NewsDetailEntity.class,
                new CmsSubscriber<NewsDetailEntity>(activity) {
                    @Override
                    public void onSuccess(NewsDetailEntity detail) {
                        activity.startActivity(new Intent(activity, PosterActivity.class)
                                .putExtra("entity", detail));
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(activity, error);
                    }
                });
    }

    public void saveBase64Image(String base64) {
        String data = base64.substring(base64.indexOf(',') + 1);
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        saveToGallery(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    public void downloadImage(String url) {
        String dest = new File(activity.getCacheDir(), "download_" + System.currentTimeMillis()).getPath();
        CTMediaCloudRequest.getInstance().download(url, dest, new CmsSubscriber<Object>(activity) {
            @Override
            public void onSuccess(Object path) {
                saveToGallery(BitmapFactory.decodeFile(dest));
                new File(dest).delete();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(activity, R.string.save_image_failed);
            }
        });
    }

    private void openContent(String contentid, String siteid, final String pageSource) {
        CTMediaCloudRequest.getInstance().requestNewsDetail(contentid, siteid, null, 0, NewItem.class,
                new CmsSubscriber<NewItem>(activity) {
                    @Override
                    public void onSuccess(NewItem item) {
                        item.setPageSource(pageSource);
                        ActivityUtils.startNewsDetailActivity(activity, item);
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(activity, error);
                    }
                });
    }

    private void openModule(String module, String title, String param) {
        activity.startActivity(new Intent(activity, LinkActivity.class).putExtra("module", module)
                .putExtra("moduleParam", param).putExtra("title", title));
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    // A picture that can't be read is not saved.
    private void saveToGallery(Bitmap bitmap) {
        boolean saved = ImageLoaderUtil.saveBitmapToGallery(activity, bitmap);
        ToastUtils.show(activity, saved ? R.string.save_image_success : R.string.save_image_failed);
    }
}
