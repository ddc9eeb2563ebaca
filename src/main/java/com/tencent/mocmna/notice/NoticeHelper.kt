/*
 * Acts on a tap on a notice according to its type. Types 1 and 2 show a dialog holding HTML text
 * or an image. Type 3 opens the content address in the webPanel route, and type 4 opens it as a
 * web page. Any other type does nothing except the read marking that follows.
 */
package com.tencent.mocmna.notice

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.router.MnaRouter
import unnamed.NoticeInfoDB

object NoticeHelper {

    fun handleClick(item: NoticeInfoDB, activity: Activity) {
        when(item.type) {
            1, 2 -> {
                val dialog = CustomDialog(activity).apply {
                    this.setTitle(item.title)
                    // With no action the dialog has a single confirm button and can be cancelled.
                    // With an action it shows a go button beside close, and the cancel flag is
                    // false.
                    this.setSingle(TextUtils.isEmpty(item.action))
                    this.setPositive(if (TextUtils.isEmpty(item.action)) "确定" else "前往")
                    this.setNegtive("关闭")
                    this.setOnClickBottomListener(NoticeDialogListener(this, item))
                    this.setShouldCanceled(TextUtils.isEmpty(item.action))
                }
                if (item.type == 1) {
                    dialog.setHtmlContent(item.content)
                    // Only text notices are capped at ten lines; for type 2 the content is used as
                    // an image address instead.
                    dialog.setContentMaxLine(10)
                } else {
                    dialog.setImageUrl(item.content)
                }
                dialog.show()
            }
            3 -> {
                val params = HashMap<String, String>()
                // Uri.encode escapes reserved characters such as / and ?, so the whole address
                // travels as one parameter value.
                val url = Uri.encode(item.content)
                params["url"] = url
                MnaRouter.open("webPanel", params)
            }
            4 -> {
                // openWebPage decodes its argument, so the address goes in encoded.
                val url = Uri.encode(item.content)
                MnaRouter.openWebPage(url)
            }
        }
        // Every click marks the message read but keeps it listed, since shouldDelete is false.
        NoticeListLiveData.setReadState(item.messageID, true, false)
    }

}
