package unnamed

/** hero.json: the heroes with their pinyin and message-key aliases (';'-separated). */
class HeroListData {
    var list: List<HeroItem>? = null

    data class HeroItem(var name: String = "", var pinyin: String = "", var msgkey: String = "")
}
