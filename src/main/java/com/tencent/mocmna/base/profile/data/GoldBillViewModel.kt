/*
 * Holds the gold bill paging state as LiveData and turns each GoldBillRsp page into a new
 * ProfileState that extends the items already loaded. The nested callback reads the current
 * LiveData value, appends the mapped page, sets the paging fields and posts the result.
 * resetGoldBill puts a fresh ProfileState in place before a new sequence of pages. On error the
 * callback only logs and shows a toast, so the posted state stays as it was.
 */
package com.tencent.mocmna.base.profile.data

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.tencent.mna.api.bean.MnaBaseResponse
import com.tencent.mna.api.bean.MnaNetworkCallback
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.base.profile.api.GoldBillRsp
import unnamed.Logger
import unnamed.ProfileItem

class GoldBillViewModel : ViewModel() {

    private val mGoldBillListLiveData by lazy { MutableLiveData<ProfileState>() }

    fun getGoldBillList(): MutableLiveData<ProfileState> {
        return mGoldBillListLiveData
    }

    /**
     * Sets value directly, so this must be called on the main thread.
     */
    fun resetGoldBill() {
        val result = ProfileState()
        mGoldBillListLiveData.value = result
    }

    class GoldBillCallback(
        private val goldBillListLiveData: MutableLiveData<ProfileState>
    ) : MnaNetworkCallback<GoldBillRsp>() {

        override fun onError(errorCode: Int, msg: String) {
            Logger.logWarn("onFailure i:$errorCode $msg")
            ToastUtil.showLong(MnaContext.applicationContext, "获取金币历史异常，请重试")
        }

        override fun onSuccess(response: GoldBillRsp?) {
            handleGoldBillRsp(response as GoldBillRsp)
        }

        fun handleGoldBillRsp(goldBillRsp: GoldBillRsp) {
            val profileState = ProfileState()
            // A null list leaves items at ProfileState's default instead of carrying the old items
            // forward.
            goldBillRsp.goldBillList?.apply {
                val listProfileGoldBill = mutableListOf<ProfileItem>()
                listProfileGoldBill.addAll(this.map {
                    it.getProfileGoldBillData()
                })

                // Append the new page to the items already loaded
                profileState.items = goldBillListLiveData.value?.items?.plus(listProfileGoldBill)
                    ?: listProfileGoldBill
            }
            // A non-empty page sets hasMore and takes count and text from its last entry. A null
            // or empty list sets hasMore to false.
            goldBillRsp.goldBillList?.takeIf { it.isNotEmpty() }?.let {
                profileState.hasMore = true
                // For example, a page whose last entry has total 350 gives count 350.
                profileState.count = it.last().total
                profileState.text = it.last().time
            } ?: run {
                profileState.hasMore = false
            }

            // postValue lets this run off the main thread.
            goldBillListLiveData.postValue(profileState)
        }

    }
}
