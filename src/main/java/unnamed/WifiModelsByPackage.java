/*
 * Fills a concurrent map from package name to wifi model JSON in its constructor; three packages
 * share wifiSampleJson.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

final class WifiModelsByPackage extends ConcurrentHashMap<String, String> {
    WifiModelsByPackage() {
        put("com.tencent.tmgp.sgame", ModelSamples.wifiSampleJson);
        put("com.tencent.tmgp.pubgmhd", ModelSamples.wifiSampleJson);
        put("com.tencent.tmgp.speedmobile", ModelSamples.wifiSampleJson);
        put("com.tencent.tmgp.pubgm", "");
    }
}
