/*
 * Builds UDP datagram packets and sockets, and waits for a reply carrying a given sequence number.
 * Failing helpers print the stack trace and return null rather than throwing, so callers must
 * check for null.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class UdpHelper {
    public static DatagramPacket createPacket(InetAddress inetAddress, int port, byte[] data, int length) {
        return new DatagramPacket(data, length, inetAddress, port);
    }

    public static DatagramPacket createHostPacket(String host, int port, byte[] data) {
        // Sends the whole array, because the packet length is data.length.
        return UdpHelper.createHostPacketWithLength(host, port, data, data.length);
    }

    public static DatagramPacket createHostPacketWithLength(String host, int port, byte[] data, int length) {
        // A null or empty host returns null before any name lookup is tried.
        if (host == null || host.length() <= 0) {
            return null;
        }
        try {
            return UdpHelper.createPacket(InetAddress.getByName(host), port, data, length);
        }
        catch (UnknownHostException unknownHostException) {
            unknownHostException.printStackTrace();
            return null;
        }
    }

    /**
     * Incoming datagrams longer than size are cut to fit this buffer.
     */
    public static DatagramPacket createReceiveBuffer(int size) {
        byte[] buffer = new byte[size];
        return new DatagramPacket(buffer, buffer.length);
    }

    public static DatagramPacket createPacketFromBuffer(byte[] buffer, int length) {
        return new DatagramPacket(buffer, length);
    }

    public static DatagramSocket createSocket(int timeout) {
        try {
            DatagramSocket datagramSocket = new DatagramSocket();
            // The timeout is in milliseconds and applies to each receive call; zero means wait
            // forever.
            datagramSocket.setSoTimeout(timeout);
            return datagramSocket;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Receives packets until one carries the expected sequence or the time is up.
    public static UdpResponse receiveResponse(DatagramSocket datagramSocket, DatagramPacket datagramPacket, short expectedSequence, int timeout) {
        try {
            long startTime = System.currentTimeMillis();
            // The elapsed-time check runs only between receives, and a receive that hits the
            // socket timeout throws, which ends the call with null.
            while (System.currentTimeMillis() - startTime < timeout) {
                datagramSocket.receive(datagramPacket);
                UdpResponse udpResponse = UdpResponse.fromBytes(datagramPacket.getData());
                // Replies to other sequence numbers, such as a late answer to an earlier request,
                // are dropped and the wait goes on.
                if (expectedSequence != udpResponse.sequence) continue;
                return udpResponse;
            }
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            return null;
        }
        return null;
    }
}
