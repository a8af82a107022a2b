/*
 * Builds the share module list from the share names TemplateManager returns. Entities 1, 2 and 3
 * are added for each of three names that are present, in that fixed order, and entity 9 is always
 * appended last.
 */
package app.adapter;

import android.content.Context;

import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.ShareModuleEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ShareModuleAdapter extends ShareModuleAdapter2 {

    public ShareModuleAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void loadModules(Context context, boolean hasCollect) {
        List<ShareModuleEntity> entities = new ArrayList<>();
        HashSet<String> shareConfig = TemplateManager.getShareConfigName(context);
        if (shareConfig.contains("WeixiSession"))
            entities.add(new ShareModuleEntity(1));

        if (shareConfig.contains("WeixiTimeline"))
            entities.add(new ShareModuleEntity(2));

        if (shareConfig.contains("SinaWeibo"))
            entities.add(new ShareModuleEntity(3));

        entities.add(new ShareModuleEntity(9));
        // Replaces the adapter's context and list outright instead of adding to them.
        mContext = context;
        mList = entities;
    }
}
