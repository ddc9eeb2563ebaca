/*
 * Fills a concurrent map from package name to UDP model JSON in its constructor, using the
 * ModelSamples strings.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

final class UdpModelsByPackage extends ConcurrentHashMap<String, String> {
    UdpModelsByPackage() {
        put("com.tencent.tmgp.sgame", ModelSamples.sgameJson);
        put("com.tencent.tmgp.pubgmhd", ModelSamples.pubgmhdJson);
        put("com.tencent.tmgp.speedmobile", ModelSamples.speedmobileJson);
        put("com.tencent.tmgp.pubgm", "");
    }
}
