/*
 * Starts the invite flow: startInvite sends a user who is not logged in to the login screen;
 * otherwise it builds a share entity with an invite link and hands it to ShareUtils.shareNews.
 * openInviteScreen only launches InviteActivity.
 */
package app.invite

import android.content.Context
import android.content.Intent
import app.pelvelia.ShareUtils
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.TemplateManager
import com.drabetro.cloud.entities.NewsDetailEntity
import com.drabetro.cloud.invite.InviteActivity
import com.drabetro.cloud.listener.LoginType

class InviteHelper {
    companion object InviteActions {
        fun startInvite(context: Context) {
            if (!AccountUtils.isLogin(context)) {
                ActivityUtils.startLoginActivity(context, LoginType.LOGIN)
                return
            }
            val newsDetailEntity = NewsDetailEntity()
            newsDetailEntity.appId = 10016
            newsDetailEntity.title = context.resources.getString(R.string.invite_register)
            // The link is the template's wap base URL plus the invite path, with the member id as
            // a query parameter. It is built only after the login check above has passed.
            newsDetailEntity.share_url = TemplateManager.getWapUrl(context) + "/credit/invite?memberId=" + AccountUtils.getMemberId(context)
            ShareUtils.shareNews(context, newsDetailEntity)
        }

        fun openInviteScreen(context: Context) {
            context.startActivity(Intent(context, InviteActivity::class.java))
        }
    }
}
