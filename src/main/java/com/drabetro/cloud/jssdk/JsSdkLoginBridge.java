/*
 * Handles login, logout, account and like queries from a page, and reports each result as JSON to
 * the handler given at construction with what 200. login either answers at once from the stored
 * account or registers this object on the default EventBus and opens the login screen. afterLogin
 * then receives the LoginAccountEntity, reports the outcome and unregisters. sendAccountState
 * builds the profile payload, while sendSignedAccount sends signature data instead. logout calls
 * the server, clears local sessions and third-party authorizations, then reports "logout".
 */
package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.BaseMemberEntity;
import com.drabetro.cloud.entities.JsSdkAccountEntity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkLikeEntity;
import com.drabetro.cloud.entities.LikeInfoTransferEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.service.drabetro.SessionCleaner;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.util.FastJsonTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class JsSdkLoginBridge {
    private Activity activity;
    private Handler handler;

    public JsSdkLoginBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    // Tells the page that the login did not succeed.
    private void sendLoginBack() {
        JsSdkEntity entity = new JsSdkEntity();
        entity.setMethod("loginBack");
        entity.setData(null);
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

    /**
     * Runs through the EventBus registration made in login and unregisters at the end, so one
     * login call yields one handled result. A success with any other login type sends nothing but
     * still unregisters.
     */
    public void afterLogin(final LoginAccountEntity accountEntity) {
        if (accountEntity.isSuccess) {

            if (accountEntity.loginType == LoginType.JSSDK_RELOGIN) {
                sendAccountState("reLogin");
            } else if (accountEntity.loginType == LoginType.JSSDK) {
                sendAccountState("userLogin");
            }

        } else {
            sendLoginBack();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks each incoming entity in place: isdigg is 1 when the stored like list contains it
     * (List.contains, so by the entity's equals) and 0 otherwise. For example, two entries with
     * only the first stored give 1 and 0. The same list, now marked, is sent under "getLikeInfo".
     */
    public void sendLikeInfo(ArrayList<JsSdkLikeEntity> arrayList) {
        JsSdkEntity entity = new JsSdkEntity();
        entity.setMethod("getLikeInfo");
        LikeInfoTransferEntity transferEntity = new LikeInfoTransferEntity();
        List<JsSdkLikeEntity> data = AppData.getInstance().getGYLikeInfo(activity);
        for (JsSdkLikeEntity jsSdkLikeEntity : arrayList) {
            int isDigg = 0;
            if (data.contains(jsSdkLikeEntity)) {
                isDigg = 1;
            }
            jsSdkLikeEntity.setIsdigg(isDigg);
        }
        transferEntity.setData(arrayList);
        entity.setData(transferEntity);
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

    /**
     * The type string becomes the message method. With a stored account the state is true and the
     * profile fields are filled. Without one the state is false, except for "logout", where having
     * no account means the logout took effect.
     */
    public void sendAccountState(String type) {
        JsSdkEntity entity = new JsSdkEntity();
        entity.setMethod(type);
        AccountEntity accountEntity = AccountUtils.getAccountEntity(activity);
        JsSdkAccountEntity jsSdkAccountEntity = new JsSdkAccountEntity();
        if (accountEntity != null) {
            jsSdkAccountEntity.setState(true);
            JsSdkAccountEntity.JSAccount account = new JsSdkAccountEntity.JSAccount();
            account.setAvatar(accountEntity.getThumb());
            account.setId(accountEntity.getMemberid());
            account.setNickname(accountEntity.getNickname());
            account.setPhone(accountEntity.getMobile());
            jsSdkAccountEntity.setData(account);
        } else {
            if (type.equals("logout")) {
                jsSdkAccountEntity.setState(true);
            } else {
                jsSdkAccountEntity.setState(false);
            }
        }
        entity.setData(jsSdkAccountEntity);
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

    public void sendSignedAccount(String type) {
        JsSdkEntity entity = new JsSdkEntity();
        entity.setMethod(type);
        AccountEntity accountEntity = AccountUtils.getAccountEntity(activity);
        JsSdkAccountEntity jsSdkAccountEntity = new JsSdkAccountEntity();
        // Both the account and its encode info must exist, otherwise only state false is sent; the
        // signed form carries userid, timestamp, nonce and signature instead of profile fields.
        if (accountEntity != null && accountEntity.getEncodeInfo() != null) {

            jsSdkAccountEntity.setState(true);
            JsSdkAccountEntity.JSAccount account = new JsSdkAccountEntity.JSAccount();
            account.setUserid(accountEntity.getMemberid());
            account.setTimestamp(accountEntity.getEncodeInfo().getTimestamp());
            account.setNonce(accountEntity.getEncodeInfo().getNonce());
            account.setSignature(accountEntity.getEncodeInfo().getSign());
            jsSdkAccountEntity.setData(account);
        } else {
            jsSdkAccountEntity.setState(false);
        }
        entity.setData(jsSdkAccountEntity);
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

    public void requestUserInfo() {
        sendAccountState("userGetInfo");
    }

    public void login(boolean isReLogin) {
        // A re-login always goes to the login screen, even when an account is stored; otherwise a
        // stored account is answered directly with "userLogin".
        if (AccountUtils.getAccountEntity(activity) == null || isReLogin) {
            // Avoids registering twice when login is called again before afterLogin has run.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
            }
            ActivityUtils.startLoginActivity(activity, isReLogin ? LoginType.JSSDK_RELOGIN : LoginType.JSSDK);
        } else {
            sendAccountState("userLogin");
        }
    }

    public void logout() {
        // When no user is logged in, this does nothing and sends no message.
        if (!AccountUtils.isLogin(activity)) {
            return;
        }
        CTMediaCloudRequest.getInstance().loginOut(AccountUtils.getMemberId(activity), BaseMemberEntity.class, new CmsSubscriber<BaseMemberEntity>(activity) {
            @Override
            public void onSuccess(BaseMemberEntity entity) {
                SessionCleaner.clear(activity);
                // Third-party authorizations are removed in their own try block, so an error there
                // does not stop the account from being cleared and the logout from being reported.
                try {
                    Platform[] platforms = ShareSDK.getPlatformList();
                    for (Platform platform : platforms) {
                        if (platform.isAuthValid()) {
                            platform.removeAccount(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing comes before reporting, so sendAccountState finds no account and sends
                // state true with no profile data.
                AccountUtils.clearAccount(activity);
                sendAccountState("logout");
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
