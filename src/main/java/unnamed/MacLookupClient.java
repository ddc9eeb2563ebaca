package unnamed;

import com.tencent.mocmna.database.bean.VendorInfoDB;

import java.util.List;

/**
 * The mac-vendor lookup server (host, UDP port, reply timeout in ms) and the reading of its
 * "phonelist" entries, "type,model" each.
 */
final class MacLookupClient {

    final String host;
    final int port;
    final int timeout;

    MacLookupClient(String host, int port, int timeout) {
        this.host = host;
        this.port = port;
        this.timeout = timeout;
    }

    /** The part before the first ',', or the whole entry without one. */
    String parseType(String phone) {
        int comma = phone.indexOf(',');
        return comma < 0 ? phone : phone.substring(0, comma);
    }

    /** The part after the first ',', or "" without one. */
    String parseModel(String phone) {
        int comma = phone.indexOf(',');
        return comma < 0 ? "" : phone.substring(comma + 1);
    }

    interface LookupListener {
        void onVendorInfo(List<VendorInfoDB> vendors);

        void onTimeout();

        void onFinish();
    }
}
