package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;

/**
 * SSDP (UPnP) discovery of LAN devices: an M-SEARCH to 239.255.255.250:1900, answers come back
 * as unicast datagrams and are emitted as {@link SsdpDevice}s until the socket times out.
 */
public class SsdpClient {
    static final String TAG = "SsdpClient";

    final SsdpSocket socket;

    public SsdpClient(int timeoutMillis) {
        SsdpSocket s = null;
        try {
            s = new SsdpSocket(timeoutMillis);
        } catch (IOException e) {
            Logger.logWarn(TAG + ": open socket failed " + e);
        }
        socket = s;
    }

    public Observable<SsdpDevice> observe() {
        return Observable.create(new SsdpObserveTask(this));
    }

    static class SsdpSocket {
        static final String GROUP = "239.255.255.250";
        static final int PORT = 1900;

        private final MulticastSocket socket;

        SsdpSocket(int timeoutMillis) throws IOException {
            socket = new MulticastSocket();
            socket.setSoTimeout(timeoutMillis);
        }

        void search(String searchTarget) throws IOException {
            String msg = "M-SEARCH * HTTP/1.1\r\n"
                    + "HOST: " + GROUP + ":" + PORT + "\r\n"
                    + "MAN: \"ssdp:discover\"\r\n"
                    + "MX: 3\r\n"
                    + searchTarget + "\r\n\r\n";
            byte[] data = msg.getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(GROUP), PORT));
        }

        DatagramPacket receive() throws IOException {
            DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
            socket.receive(packet);
            return packet;
        }

        void close() {
            socket.close();
        }
    }
}
