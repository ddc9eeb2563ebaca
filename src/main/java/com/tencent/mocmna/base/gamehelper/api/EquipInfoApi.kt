/*
 * Sends one equipment lookup. queryEquipInfo builds the common request JSON for the logged-in user
 * with the getEquipInfoData action. It adds the player's and the first enemy's name, level and
 * equipment from a HeroEquipment, and posts the result as application/json through the Retrofit
 * ApiService. The call is queued asynchronously, and a null callback is replaced by one that drops
 * both the response and the failure.
 */
package com.tencent.mocmna.base.gamehelper.api

import com.tencent.mna.api.MnaNetWorkApi
import com.tencent.mna.api.bean.MnaNetworkCallback
import com.tencent.mna.user.api.UserNetWorkApi
import com.tencent.mocmna.framework.login.LoginManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.BattleInfoRecognizer.HeroEquipment

object EquipInfoApi {

    const val EQUIP_INFO_ACTION = "getEquipInfoData"

    /**
     * Created once, when the object is first used, against the shared network host on port 17000.
     */
    var apiService : ApiService = MnaNetWorkApi.getRetrofit(MnaNetWorkApi.getHost()+":17000").create(ApiService::class.java)

    fun queryEquipInfo( enemyEquip : HeroEquipment,callback: MnaNetworkCallback<EquipInfoResponse>?) {
        var commParam: JSONObject = UserNetWorkApi.getRequestCommonParaJSONObject(LoginManager.loginRet, EQUIP_INFO_ACTION)
        commParam.put("heroName", enemyEquip.playerName)
        commParam.put("heroLevel", enemyEquip.playerLevel)
        commParam.put("equipment", enemyEquip.playerEquipment)
        commParam.put("enemyHeroName", enemyEquip.firstEnemyName)
        commParam.put("enemyHeroLevel", enemyEquip.firstEnemyLevel)
        commParam.put("enemyEquip", enemyEquip.firstEnemyEquipment)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), commParam.toString())
        apiService.getEquipInfo(body).enqueue(callback ?: ignoringCallback())
    }

    /**
     * Gives enqueue a non-null callback when the caller passed none.
     */
    private fun <T> ignoringCallback(): Callback<T> = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {}
        override fun onFailure(call: Call<T>, t: Throwable) {}
    }

}
