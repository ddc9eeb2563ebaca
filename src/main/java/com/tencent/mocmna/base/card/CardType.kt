/*
 * Maps card types to view holders for card lists. A card type is simply a layout resource id, so
 * toCardType returns its argument and the companion fields hold those ids. createCard chooses the
 * holder class for a type, and for any id it has no branch for it logs an error and returns null.
 * The upper-case fields are aliases that reuse those ids, so several names can lead to the same
 * holder. All members live in the companion, and the private constructor leaves instance as the
 * only object.
 */
package com.tencent.mocmna.base.card

import android.content.Context
import android.util.Log
import android.view.View

import unnamed.CardBandwidthDetectViewHolder
import unnamed.CardFeatureLabViewHolder
import unnamed.CardHelperSettingsViewHolder
import unnamed.CardHelperVoiceViewHolder
import unnamed.CardSettingViewHolder
import unnamed.CardAppListInfoViewHolder
import unnamed.CardProfileGoldBillViewHolder
import unnamed.CardProfileStarViewHolder
import unnamed.CardSubItemViewHolder
import unnamed.CardProfileRightViewHolder
import unnamed.CardProfileNormalTaskViewHolder
import unnamed.CardProfileShareTaskViewHolder
import unnamed.CardRouterInfoViewHolder
import unnamed.CardRouterPortViewHolder
import unnamed.CardHeroSectionHeaderViewHolder
import unnamed.CardVideoActivityViewHolder
import unnamed.CardVideoListViewHolder
import unnamed.CardEsportVideoListViewHolder
import unnamed.CardJudgeVideoListViewHolder
import unnamed.CardHeroSectionContentViewHolder

class CardType private constructor() {

    companion object {

        /**
         * Log tag for createCard's error lines.
         */
        private const val TAG = "CardAdapter"

        @JvmField
        val instance: CardType = CardType()

        // Card types are the layout ids themselves
        @JvmStatic
        fun toCardType(value: Int): Int {
            // Identity, since a type and its layout id are the same number.
            return value
        }

        /**
         * Builds a new holder on each call, passing itemView and context to its constructor as
         * given, nulls included.
         */
        @JvmStatic
        fun createCard(cardType: Int, itemView: View?, context: Context?): CardViewHolder? {

            // The fields are not compile-time constants, so branches are compared top to bottom
            // with equality and the first match wins; both cardVideoActivity and cardVideoListSub
            // build CardVideoActivityViewHolder.
            return when (cardType) {
                cardFeatureLab -> CardFeatureLabViewHolder(itemView, context)
                cardProfileNormalTask -> CardProfileNormalTaskViewHolder(itemView, context)
                cardProfileShareTask -> CardProfileShareTaskViewHolder(itemView, context)
                cardProfileStar -> CardProfileStarViewHolder(itemView, context)
                cardProfileRight -> CardProfileRightViewHolder(itemView, context)
                cardRouterInfo -> CardRouterInfoViewHolder(itemView, context)
                cardRouterPort -> CardRouterPortViewHolder(itemView, context)
                cardVideoList -> CardVideoListViewHolder(itemView, context)
                cardVideoActivity -> CardVideoActivityViewHolder(itemView, context)
                cardProfileGoldBill -> CardProfileGoldBillViewHolder(itemView, context)
                cardBandwidthDetect -> CardBandwidthDetectViewHolder(itemView, context)
                cardHeroSectionHeader -> CardHeroSectionHeaderViewHolder(itemView, context)
                cardHeroSectionContent -> CardHeroSectionContentViewHolder(itemView, context)
                cardBaseSetting -> CardSettingViewHolder(itemView, context)
                cardEsportVideoList -> CardEsportVideoListViewHolder(itemView, context)
                cardSubItem -> CardSubItemViewHolder(itemView, context)
                cardJudgeVideoList -> CardJudgeVideoListViewHolder(itemView, context)
                cardVideoListSub -> CardVideoActivityViewHolder(itemView, context)
                cardAppListInfo -> CardAppListInfoViewHolder(itemView, context)
                cardHelperSettings -> CardHelperSettingsViewHolder(itemView, context)
                cardHelperVoice -> CardHelperVoiceViewHolder(itemView, context)

                else -> {
                    Log.e(TAG, "====================================")
                    Log.e(TAG, "bad cardType: $cardType; make sure card has been added in CardContants")
                    Log.e(TAG, "====================================")

                    null
                }
            }
        }

        /*所有的卡片都在这里加一条数据*/

        @JvmField
        val cardBluetoothWifi = R.layout.card_bluetooth_wifi
        /**
         * Each id below is a distinct layout resource, which keeps createCard's branches from
         * shadowing one another.
         */
        @JvmField
        val cardFeatureLab = R.layout.card_feature_lab
        @JvmField
        val cardProfileNormalTask = R.layout.card_profile_normal_task
        @JvmField
        val cardProfileShareTask = R.layout.card_profile_share_task
        @JvmField
        val cardProfileStar = R.layout.card_profile_star
        @JvmField
        val cardProfileRight = R.layout.card_profile_right
        @JvmField
        val cardRouterInfo = R.layout.card_router_info
        @JvmField
        val cardRouterPort = R.layout.card_router_port
        @JvmField
        val cardVideoList = R.layout.card_video_list
        @JvmField
        val cardVideoActivity = R.layout.card_video_activity
        @JvmField
        val cardProfileGoldBill = R.layout.card_profile_gold_bill
        @JvmField
        val cardBandwidthDetect = R.layout.card_bandwidth_detect
        @JvmField
        val cardHeroSectionHeader = R.layout.card_hero_section_header
        @JvmField
        val cardHeroSectionContent = R.layout.card_hero_section_content
        @JvmField
        val cardBaseSetting: Int = R.layout.mna_base_card_setting
        @JvmField
        val cardSubItem: Int = R.layout.card_sub_item
        @JvmField
        val cardEsportVideoList: Int = R.layout.card_esport_video_list
        @JvmField
        val cardJudgeVideoList: Int = R.layout.card_judge_video_list
        @JvmField
        val cardVideoListSub: Int = R.layout.card_video_list_sub
        @JvmField
        val cardAppListInfo: Int = R.layout.card_app_list_info
        @JvmField
        val cardHelperSettings: Int = R.layout.card_helper_settings
        @JvmField
        val cardHelperVoice: Int = R.layout.card_helper_voice

        // Names the callers use for the card types above (a card type is its layout id)
        @JvmField
        val FEATURE_LAB: Int = cardFeatureLab
        /**
         * FEATURE_ITEM has its own layout but no createCard branch, so createCard returns null for
         * it.
         */
        @JvmField
        val FEATURE_ITEM: Int = R.layout.card_feature_item
        // the Bluetooth Wi-Fi device card (FeatureLabCard) is the feature lab card
        @JvmField
        val LAB_BLUETOOTH_WIFI: Int = cardFeatureLab
        /**
         * SETTINGS builds CardSettingViewHolder from the mna_base_card_setting layout.
         */
        @JvmField
        val SETTINGS: Int = cardBaseSetting
        /**
         * HELPER means the helper settings card; the voice card has no alias here.
         */
        @JvmField
        val HELPER: Int = cardHelperSettings
        @JvmField
        val BANDWIDTH_DETECT: Int = cardBandwidthDetect
        /**
         * Same id as BANDWIDTH_DETECT, so history rows also get CardBandwidthDetectViewHolder.
         */
        @JvmField
        val BANDWIDTH_HISTORY: Int = cardBandwidthDetect
        @JvmField
        val CARD_TASK: Int = cardProfileNormalTask
        @JvmField
        val CARD_GOLD_BILL: Int = cardProfileGoldBill
        @JvmField
        val CARD_RIGHT: Int = cardProfileRight
        /**
         * CARD_USER is the star profile layout, built by CardProfileStarViewHolder.
         */
        @JvmField
        val CARD_USER: Int = cardProfileStar
        /**
         * CARD_BANNER is the share-task layout, so it builds CardProfileShareTaskViewHolder.
         */
        @JvmField
        val CARD_BANNER: Int = cardProfileShareTask
        @JvmField
        val VIDEO_ITEM: Int = cardVideoList
        @JvmField
        val VIDEO_HEADER: Int = cardVideoActivity
        @JvmField
        val VIDEO_KOL: Int = cardEsportVideoList
        @JvmField
        val VIDEO_HERO: Int = cardJudgeVideoList
        /**
         * LOAD_MORE resolves to cardVideoListSub, whose holder is CardVideoActivityViewHolder, the
         * same as VIDEO_HEADER.
         */
        @JvmField
        val LOAD_MORE: Int = cardVideoListSub
        /**
         * The two section aliases are the hero section header and content layouts.
         */
        @JvmField
        val VIDEO_SECTION: Int = cardHeroSectionHeader
        @JvmField
        val VIDEO_SECTION_EXTRA: Int = cardHeroSectionContent
        /**
         * GENERIC maps to the app list info layout and its holder.
         */
        @JvmField
        val GENERIC: Int = cardAppListInfo
        /**
         * EMPTY, like FEATURE_ITEM, has no createCard branch and yields null.
         */
        @JvmField
        val EMPTY: Int = R.layout.card_empty

        /** createCard under the name the feature lab calls. */
        @JvmStatic
        fun createDefaultCard(cardType: Int, itemView: View?, context: Context?): CardViewHolder? {
            // Gives the same result as createCard for every input, including the logged null.
            return createCard(cardType, itemView, context)
        }
    }
}
