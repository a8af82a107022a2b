/*
 * Reports the current network type to the page under "networkGetInfo", posted to the handler given
 * at construction with what 200.
 */
package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkNetworkEntity;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.cmstopcloud.librarys.utils.NetWorkUtil;
import com.cmstopcloud.librarys.utils.StringUtils;

public class JsSdkNetworkBridge {

    private Activity activity;
    private Handler handler;

    public JsSdkNetworkBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void sendNetworkInfo() {
        JsSdkEntity entity = new JsSdkEntity();
        entity.setMethod("networkGetInfo");
        JsSdkNetworkEntity networkEntity = new JsSdkNetworkEntity();
        String networkType = NetWorkUtil.getCurrentNetworkType(activity);
        // An empty or missing type from NetWorkUtil gives state false with no type; any other
        // value gives state true and the type string as returned.
        if (StringUtils.isEmpty(networkType)) {
            networkEntity.setState(false);
        } else {
            networkEntity.setState(true);
            networkEntity.setType(networkType);
        }
        entity.setData(networkEntity);
        // A serialization error is only printed, and no message is sent.
        try {
            String sendJson = FastJsonTools.createJsonString(entity);
            Message msg = handler.obtainMessage();
            msg.what = 200;
            msg.obj = sendJson;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
