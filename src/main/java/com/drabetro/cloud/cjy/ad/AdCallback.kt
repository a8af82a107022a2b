/*
 * Callback contract reporting whether splash ad content loaded, failed or finished.
 */
package com.drabetro.cloud.cjy.ad

interface AdCallback {
    fun onSuccess()
    fun onFailure(throwable: Throwable)
    fun onFinished()
}
