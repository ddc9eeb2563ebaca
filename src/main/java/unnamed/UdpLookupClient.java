/*
 * Resolves a domain through a remote server over UDP. The domain is AES-encrypted with the
 * caller's key and wrapped by a version-specific encoder, then sent to an address chosen by
 * account and version; the reply is decrypted and parsed. lookup stores timing, the outcome and,
 * on success, client IP, TTL and addresses in a stats builder, and returns a result built from it.
 * A null params argument throws IllegalArgumentException, while failures during the attempt are
 * caught and show up only as error codes.
 */
package unnamed;

import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.msdk.dns.core.rest.share.result.DnsResult;

import java.lang.reflect.Constructor;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public final class UdpLookupClient {

    private final int version;

    private final ChannelInfo channel;

    protected static final int bufferSize = 1024;

    public UdpLookupClient(int version) {

        // Any value other than 2 is stored as 1; for example, 0 or 3 both select the version-1
        // encoder and server address.
        this.version = 2 != version ? 1 : version;
        channel = new ChannelInfo("udp", this.version);
    }

    public ChannelInfo getChannel() {
        return channel;
    }

    /**
     * Remote lookup the result for parameters over UDP.
     * <p>
     * The error code of a failing step is recorded in the statistics of the returned result.
     *
     * @param params query parameters
     * @return remote lookup result
     */
    public LookupResult lookup(LookupParams<QueryCredentials> params) {
        if (params == null) {
            throw new IllegalArgumentException("lookupParams".concat(" can not be null"));
        }
        String queryDomain = params.domain;
        int soTimeout = params.timeoutMills;
        QueryCredentials credentials = params.credentials;

        LookupStats.LookupStatsBuilder statsBuilder = new LookupStats.LookupStatsBuilder();

        statsBuilder.channelName = params.channelName;
        statsBuilder.lookupIp = params.lookupIp;
        statsBuilder.uid = params.uid;

        // Timing runs from here to markEnd in finally, so socket setup and failing steps count
        // toward the measured duration.
        statsBuilder.markStart();

        DatagramSocket socket = null;

        try {
            // Labelled block: a step that cannot continue, yet needs no exception, sets its error
            // code and uses break query to jump to finally with the stats as they stand.
            query:
            {
                // Create udp socket
                try {
                    socket = new DatagramSocket();
                } catch (SocketException e) {
                    statsBuilder.errorCode = 1001;
                    statsBuilder.errorMsg = e.getMessage();
                    throw e;
                }

                // bind the socket to the given network
                if (params.networkHandle != 0) {
                    // A non-zero handle selects a network; Network's int constructor is reached by
                    // reflection, and any failure here ends the lookup with code 1003.
                    try {
                        Constructor<Network> constructor =
                                Network.class.getDeclaredConstructor(int.class);
                        constructor.setAccessible(true);
                        Network network = constructor.newInstance(params.networkHandle);
                        // Below API 23 the Network object is still built, but the socket is left
                        // unbound.
                        if (Build.VERSION.SDK_INT >= 23) {
                            network.bindSocket(socket);
                        }
                    } catch (Exception e) {
                        statsBuilder.errorCode = 1003;
                        statsBuilder.errorMsg = e.getMessage();
                        throw e;
                    }
                }

                try {
                    // Each receive waits at most 200 ms; the overall wait is bounded separately by
                    // params.timeoutMills in the loop below.
                    socket.setSoTimeout(200);
                } catch (SocketException e) {
                    statsBuilder.errorCode = 1002;
                    statsBuilder.errorMsg = e.getMessage();
                    throw e;
                }

                // A null address means no server is known for this account and version; nothing is
                // sent and the code stays 1006.
                InetSocketAddress serverAddress = AddressResolver.resolve(credentials.accountId, version);
                if (serverAddress == null) {
                    statsBuilder.errorCode = 1006;
                    break query;
                }

                String sendDataString = encodeRequest(queryDomain, credentials);

                // Empty here when encryption or the version encoder produced nothing; no packet is
                // sent in that case.
                if (TextUtils.isEmpty(sendDataString)) {
                    statsBuilder.errorCode = 1007;
                    break query;
                }

                byte[] sendData = sendDataString.getBytes("UTF-8");

                long startMillis = System.currentTimeMillis();

                DatagramPacket datagramPacket =
                        new DatagramPacket(sendData, sendData.length, serverAddress.getAddress(), serverAddress.getPort());

                DatagramPacket responsePacket = new DatagramPacket(new byte[bufferSize], bufferSize);

                long duration = 0L;

                // resend until a response arrives or the timeout passes
                while (duration < soTimeout) {
                    // If timeoutMills is zero or negative, the loop body never runs, so nothing is
                    // sent and the untouched receive buffer goes on to decryption.
                    try {
                        socket.send(datagramPacket);
                    } catch (Exception e2) {
                        statsBuilder.errorCode = 21001;
                        statsBuilder.errorMsg = e2.getMessage();
                        throw e2;
                    }
                    try {
                        socket.receive(responsePacket);
                        break;
                    } catch (SocketTimeoutException e) {
                        // Time elapsed since before the first send. With timeoutMills 1000 and 200
                        // ms per receive, about the fifth timeout brings this to 1000 or more,
                        // which records 31001 and ends the lookup.
                        duration = System.currentTimeMillis() - startMillis;
                        if (duration >= soTimeout) {
                            statsBuilder.errorCode = 31001;
                            statsBuilder.errorMsg = e.getMessage();
                            throw e;
                        }
                        socket.send(datagramPacket);
                    } catch (Exception e3) {
                        statsBuilder.errorCode = 31001;
                        statsBuilder.errorMsg = e3.getMessage();
                        throw e3;
                    }
                }

                // Decodes only the received length, not the whole 1024-byte buffer, and decrypts
                // it with the same key used for the request.
                String responseString = AesCipher.decrypt(new String(responsePacket.getData(), 0, responsePacket.getLength()),
                        credentials.key);

                if (TextUtils.isEmpty(responseString)) {
                    statsBuilder.errorCode = 41001;
                    break query;
                }
                // Parse response package
                DnsResult result = ResponseParser.parse(credentials.accountId, version, responseString);

                // The parser signals no usable answer by returning the shared DnsResult.EMPTY
                // instance, so an identity comparison is enough.
                if (DnsResult.EMPTY == result) {
                    // Empty result after parsing
                    statsBuilder.errorCode = 41002;
                } else {
                    // result available
                    statsBuilder.errorCode = 0;
                    statsBuilder.clientIp = result.clientIp;
                    statsBuilder.ttl = result.ttl;
                    statsBuilder.ips = result.ips;
                }
            }
        } catch (Exception e) {
            // where known, the failing step has already recorded its error code
        } finally {
            if (socket != null) {
                socket.close();
            }
            statsBuilder.markEnd();
        }
        // ips is assigned only on the success path, so every failure returns whatever the builder
        // held at the start, with the error code in its stats.
        return new LookupResult<>(statsBuilder.ips, statsBuilder);
    }

    private String encodeRequest(String queryDomain, QueryCredentials credentials) {
        // An empty domain or key makes encrypt return an empty string, which is still passed on to
        // the encoder.
        String queryEncrypt = AesCipher.encrypt(queryDomain, credentials.key);
        if (1 == version) {
            return CodecUtil.encodeV1(queryEncrypt, credentials.accountId);
        } else {
            return CodecUtil.encodeV2(queryEncrypt, credentials.accountId);
        }
    }
}
