/*
 * Callback contract with a reset event and a string-valued change event.
 */
package com.drabetro.cloud.cjy.view

interface OneLineListener {


    fun onReset()

    fun onValueChanged(count: String)
}
