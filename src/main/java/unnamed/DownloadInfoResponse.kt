package unnamed

/** Answer of the gateway's get_download_info: the download sources it caches, by platform. */
class DownloadInfoResponse(var data: Data = Data()) {
    class Data(var items: List<Item> = emptyList())
    class Item(var platform: String = "", var sourcePath: String = "")
}
