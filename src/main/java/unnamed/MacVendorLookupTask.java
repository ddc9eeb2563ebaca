package unnamed;

import com.tencent.mocmna.database.bean.VendorInfoDB;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Sends each group of mac addresses to the lookup server over UDP and waits for its reply.
 * <p>
 * For each reply, it notifies the invoker by calling {@link MacLookupClient.LookupListener#onVendorInfo(java.util.List)}
 * On timeout error, it notifies the invoker by calling {@link MacLookupClient.LookupListener#onTimeout()}
 * When all groups are done, or on other errors, it notifies the invoker by calling
 * {@link MacLookupClient.LookupListener#onFinish()}
 */
class MacVendorLookupTask implements Runnable {

    final MacLookupClient client;

    final ArrayList macList;

    final MacLookupClient.LookupListener listener;

    MacVendorLookupTask(MacLookupClient client, ArrayList macList, MacLookupClient.LookupListener listener) {
        this.client = client;
        this.macList = macList;
        this.listener = listener;
    }

    @Override
    public void run() {
        DatagramSocket socket = null;
        DatagramPacket requestPacket;
        DatagramPacket responsePacket;
        byte[] dataSend;
        StringBuilder dataResponse;
        short dataCountByteSend;

        JSONObject jsonInfo;
        JSONObject json;
        String comList;
        String phoneList;
        String mac;

        String [] macGroup =null;
        String [] comGroup = null;
        String [] phoneGroup = null;

        try {
            socket = new DatagramSocket(client.port);
            for (int i = 0; i < macList.size(); i++) {
                ArrayList<VendorInfoDB> listVendor = new ArrayList<VendorInfoDB>();
                jsonInfo = new JSONObject();

                try {

                    jsonInfo.put("maclist",macList.get(i));
                } catch (Exception e){
                    e.printStackTrace();
                }

                // To send mac list to server in udp package.
                // Step 0-1. Calculate length of json string
                dataCountByteSend = (short) jsonInfo.toString().length();
                // Step 0-2. Calculate length of package. Package format: length(2 byte short) + 0x01(1 byte) + json string
                int packageLen = dataCountByteSend + 3;
                // Step 0-3. Construct the udp data send to server
                dataSend = ByteBuffer.wrap(new byte[packageLen]).order(ByteOrder.BIG_ENDIAN)
                        .putShort(dataCountByteSend)
                        .put((byte) 0x01)
                        .put(jsonInfo.toString().getBytes()).array();
                // Step 1. Construct the datagram packet with data to send, length of data, server address, and server port
                requestPacket = new DatagramPacket(dataSend, packageLen, InetAddress.getByName(client.host), client.port);
                // Step 2. Set broadcast is enabled
                socket.setBroadcast(true);
                // Step 3. Send datagram packet
                socket.send(requestPacket);
                Logger.logWarn("Sent data: " + jsonInfo);
                // Step 4. Construct datagram packet for response
                responsePacket = new DatagramPacket(new byte[2 + Short.MAX_VALUE], 2 + Short.MAX_VALUE);
                // Step 5. Set receive timeout
                socket.setSoTimeout(client.timeout);
                // Step 6. Receive response packet and get data from it
                socket.receive(responsePacket);
                dataResponse = new StringBuilder();
                byte[] data = responsePacket.getData();
                ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.BIG_ENDIAN);
                buffer.put(data[0]).put(data[1]);
                short replyLength = buffer.getShort(0);
                Logger.logWarn("Reply length : " + replyLength);
                dataResponse.append(new String(data, 2, replyLength, StandardCharsets.UTF_8));
                Logger.logWarn("Received data: " + dataResponse);

                // Step 7. decode json format
                json = new JSONObject(new String(data, 2, replyLength, StandardCharsets.UTF_8));

                comList = json.getString("comlist");
                phoneList = json.getString("phonelist");
                comGroup = comList.split("\\|", -1);
                phoneGroup = phoneList.split("\\|", -1);
                mac = (String) macList.get(i);
                macGroup = mac.split("_");

                for (int j = 0; j < comGroup.length; j++) {
                    VendorInfoDB vendorInfoDB = new VendorInfoDB();
                    vendorInfoDB.setMac(macGroup[j]);

                    vendorInfoDB.setCompany(comGroup[j]);
                    if (comGroup[j].contains("Apple")) {
                        vendorInfoDB.setType("");
                        vendorInfoDB.setModel("");
                    } else {
                        vendorInfoDB.setModel(client.parseModel(phoneGroup[j]));
                        vendorInfoDB.setType(client.parseType(phoneGroup[j]));
                    }
                    listVendor.add(vendorInfoDB);
                }

                // Step 8. Notify with the vendor info of this group.
                listener.onVendorInfo(listVendor);
            }
            // Step 9. Notify that all groups are done
            listener.onFinish();
            socket.close();
        } catch (SocketTimeoutException e) {
            // Step 10. Notify with timeout error
            listener.onTimeout();
        } catch (Exception e) {
            // Step 11. Notify with other error
            Logger.logWarn("Acquire mac info exception: " + e);
            listener.onFinish();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
