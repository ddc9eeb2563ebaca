/*
 * UDP helpers for talking to a router: they build send packets from an address or host name,
 * allocate receive packets, open a socket with a read timeout, and wait for a reply with a given
 * code. Host lookup, socket creation and the reply wait report failure by returning null.
 */
package unnamed;

import com.tencent.mna.lib.utils.network.IpUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class RouterUdpUtils {
	public static DatagramPacket createPacket(InetAddress address, int port, byte[] data, int len) {
		return new DatagramPacket(data, len, address, port);
	}
	
	public static DatagramPacket createHostPacket(String serverHost, int serverPort, byte[] data) {
		return createHostPacketWithLength(serverHost, serverPort, data, data.length);
	}
	
	public static DatagramPacket createHostPacketWithLength(String serverHost, int serverPort, byte[] data, int len) {
		// A null or empty host gives null without a lookup, and so do an unresolved host and a
		// lookup exception.
		if (serverHost == null || serverHost.length() <= 0) {
			return null;
		}
		
		try {
			InetAddress serverAddr = IpUtils.getDomainFirstAddr(serverHost);
			if (serverAddr != null) {
				return createPacket(serverAddr, serverPort, data, len);
			}
		} catch (Exception e) {
			
		}
		
		return null;
	}
	
	public static DatagramPacket createReceivePacket(int len) {
		byte[] recvData = new byte[len];
		return new DatagramPacket(recvData, recvData.length);
	}
	
	public static DatagramPacket createPacketFromBuffer(byte[] buf,  int len) {
		return new DatagramPacket(buf, len);
	}
	
	public static DatagramSocket createSocket(int timeout) {
		try {
			DatagramSocket sock = new DatagramSocket();
			// The timeout is in milliseconds and bounds each single receive call.
			sock.setSoTimeout(timeout);
			return sock;
		} catch (Exception e) {
			Logger.logWarn("getSocket exception:" + e.getMessage());
			return null;
		}
	}

	public static RouterPacket receiveResponse(DatagramSocket sock,
			DatagramPacket sendPacket,
			short expectedCode,
			int timeout) {

		try {
			long start = System.currentTimeMillis();

			// Packets that fail to parse or carry another code are skipped. The clock is checked
			// only between receives, and a socket timeout throws, which ends the wait with null.
			while (System.currentTimeMillis() - start < timeout) {
				// The passed packet is reused as the receive buffer, so its data is overwritten.
				sock.receive(sendPacket);

				RouterPacket resp = RouterPacket.parse(sendPacket.getData());
				if (resp == null) {
					continue;
				}

				if (expectedCode == resp.code) {
					return resp;
				}
			}

		} catch (IOException ex) {
			Logger.logWarn("Router recvPack failed, exception:" + ex.getMessage());
		}

		return null;
	}
	
}
