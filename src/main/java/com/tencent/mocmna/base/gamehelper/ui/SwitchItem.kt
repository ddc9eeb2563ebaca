package com.tencent.mocmna.base.gamehelper.ui

import com.tencent.mocmna.base.card.CardItem

/** An item of the helper guide list: any card (switch cards and the voice speed card). */
typealias SwitchItem = CardItem
