package unnamed;

import java.util.Locale;

/**
 * One answer to an SSDP search: the HTTP-like headers of the datagram.
 */
public class SsdpDevice {
    public String location;
    public String server;
    public String st;
    public String usn;

    /**
     * Null unless the text is an "HTTP/1.1 200" answer or a NOTIFY with a LOCATION header.
     */
    public static SsdpDevice parse(String response) {
        if (response == null) {
            return null;
        }
        String[] lines = response.split("\r?\n");
        String first = lines[0].trim().toUpperCase(Locale.US);
        if (!(first.startsWith("HTTP/1.1 200") || first.startsWith("NOTIFY"))) {
            return null;
        }
        SsdpDevice device = new SsdpDevice();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String key = lines[i].substring(0, colon).trim().toUpperCase(Locale.US);
            String value = lines[i].substring(colon + 1).trim();
            switch (key) {
                case "LOCATION": device.location = value; break;
                case "SERVER": device.server = value; break;
                case "ST": case "NT": device.st = value; break;
                case "USN": device.usn = value; break;
                default: break;
            }
        }
        return device.location == null ? null : device;
    }

    @Override
    public String toString() {
        return "SsdpDevice{location=" + location + ", server=" + server + ", st=" + st + ", usn=" + usn + "}";
    }
}
