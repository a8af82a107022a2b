/*
 * Holds one application record from the list: its form id, review state, form columns, rejection
 * reason and exchange-code details. It reuses forms_id as the NewItem content id.
 */
package com.drabetro.cloud.cjy.activityapply

import com.drabetro.cloud.entities.NewItem

class ActivityApplyItem : NewItem() {

    var forms_id: String?=null
    var isaudit = 0 //0:待审核 1：通过 -1：不通过
    var columns: List<ActivityApplyColumnItem>?=null
    var reason: String?=null

    /**
     * 是否需要核销码发放 1:是 0：否
     */
    var isexchange = 0

    /**
     * 核销码
     */
    var exchange_info:ActivityExchangeInfo?=null

    /**
     * 核销码状态  0：未核销  1：已核销
     */
    var code_status = 0

    /**
     * 核销码是否过期
     */
    var is_code_expire = false

    /**
     * 过期时间
     */
    var code_expire: String?=null


    /**
     * getContentid and setContentid both go through forms_id, so they share one field. A null
     * forms_id is returned as an empty string.
     */
    override fun getContentid(): String {
        return forms_id?:""
    }

    override fun setContentid(contentid: String?) {
        forms_id = contentid
    }

}
