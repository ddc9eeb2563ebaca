/*
 * Joins the standard mDNS multicast group on port 5353 and logs every datagram it receives, with
 * the sender address and the payload decoded as UTF-8. The socket is closed on exit.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

/**
 * Simple mDNS sniffer
 */
final class MdnsReceiver implements Runnable {
    @Override
    public void run() {
        MulticastSocket socket = null;
        InetAddress mdnsGroup;
        DatagramPacket datagramPacket;
        byte[] responseData;

        try {
            socket = new MulticastSocket(5353);

            mdnsGroup = InetAddress.getByName("224.0.0.251");

            socket.joinGroup(mdnsGroup);

            // Reused for every receive; the logged text uses the packet's offset and length rather
            // than the whole 4096-byte array, so bytes past the current datagram are not printed.
            datagramPacket = new DatagramPacket(new byte[4096], 4096);

            // Loops without end; only an exception from receive or logging leaves it, and that
            // exception is logged before finally closes the socket.
            while (true) {
                socket.receive(datagramPacket);
                responseData = datagramPacket.getData();
                Logger.logWarn(datagramPacket.getAddress() + "Received mDNS data: "
                        + new String(responseData, datagramPacket.getOffset(),
                        datagramPacket.getLength(), StandardCharsets.UTF_8));
            }

        } catch (Exception e) {
            Logger.logWarn("mDNS receiver error " + e);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
