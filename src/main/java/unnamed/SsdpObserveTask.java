/*
 * RxJava source that sends one SSDP search for all service types on the owner's socket, then
 * blocks receiving replies and emits each one that SsdpDevice.parse turns into a device. The loop
 * ends only by exception: an IOException completes the stream, and the socket is closed however
 * subscribe exits.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SsdpObserveTask implements ObservableOnSubscribe<SsdpDevice> {
    final SsdpClient owner;

    SsdpObserveTask(SsdpClient client) {
        owner = client;
    }

    @Override
    public void subscribe(ObservableEmitter<SsdpDevice> emitter) {
        // Without a socket the subscriber gets an IOException through onError and no search is
        // sent.
        if (owner.socket == null) {
            Logger.logFatal(SsdpClient.TAG + ": observe socket is null");
            emitter.onError(new IOException("observe socket is null"));
            return;
        }

        try {
            owner.socket.search("ST:ssdp:all");
            while (true) {
                Logger.logWarn(SsdpClient.TAG + ": observe wait for dev. response");
                //block
                DatagramPacket responsePacket = owner.socket.receive();
                // The whole receive buffer is decoded and the text is cut to this datagram's
                // length.
                String dataStr = new String(responsePacket.getData()).substring(0,
                    responsePacket.getLength());
                Logger.logWarn(SsdpClient.TAG + ": observe found dev:\n{\n" + dataStr + "\n}");
                SsdpDevice device = SsdpDevice.parse(dataStr);
                // Replies that do not parse to a device are skipped.
                if (device != null) {
                    emitter.onNext(device);
                }
            }
        } catch (IOException e) {
            Logger.logFatal(SsdpClient.TAG + ": observe socket time out and stop receive");
            e.printStackTrace();
            emitter.onComplete();
        } finally {
            if (owner.socket != null) {
                owner.socket.close();
            }
        }
    }
}
