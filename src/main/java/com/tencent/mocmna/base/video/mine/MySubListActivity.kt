/*
 * A card list screen of the user's subscriptions, reached through the "mysub" route, that shows
 * only subscription item cards. MySubLiveData loads its pages.
 */
package com.tencent.mocmna.base.video.mine

import com.zallalia.android.lib.router.annotation.Module
import com.tencent.mocmna.base.card.CardListDataSource
import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.base.card.CardType
import com.tencent.mocmna.base.card.MnaBaseListActivity

@Module("mysub")
class MySubListActivity : MnaBaseListActivity() {

    /**
     * One list shared with MySubLiveData and its callback: pages are appended here, a reset clears
     * it, and this same instance is posted every time.
     */
    val mDataList by lazy {
        ArrayList<CardItem>()
    }

    var mLiveData: CardListDataSource = MySubLiveData(this)

    override fun getDataLiveData(): CardListDataSource {
        return mLiveData
    }

    override fun getCardList(): List<Int> {
        return listOf(CardType.cardSubItem)
    }

    override fun getTitleText(): String {
        return "我的关注"
    }

}
