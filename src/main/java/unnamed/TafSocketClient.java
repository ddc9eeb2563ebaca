/*
 * Synchronous request/response client. It encodes a packet carrying a servant name, function name,
 * request id and named struct parameters, sends it over a fresh TCP connection, and decodes a
 * length-prefixed reply. configure, or the full constructor, sets the target before send. send
 * clears the three error codes, and each failure path sets one of them; getErrorCode and
 * getErrorType then report them in the order socket, protocol, server. invokeAndGet builds on send
 * by checking the server status in the reply and pulling out one field. The request and response
 * fields keep the latest call's packets.
 */
package unnamed;

import com.qq.taf.jce.JceStruct;
import com.tencent.mocmna.network.wup.MBasePacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 使用socket 通信方式的TAF 客户端。
 * <p>
 * 功能说明：
 * 1. 可以在构造时设置TAF服务的必要参数；
 * 2. 同时提供可传空的构造器，参数可以与多次重构。
 */
public class TafSocketClient {

    String host;
    int port;
    /**
     * Serves both as the connect timeout and as the read timeout of each socket.
     */
    int timeoutMillis = 3000;
    /**
     * Size of each read chunk while receiving, not a limit on the reply length; it is never below
     * 4, so the length header fits.
     */
    int bufferSize = 1024;

    MBasePacket request;
    MBasePacket response;

    String servantName;
    String funcName;
    int requestId;

    int tafResultCode;
    int socketErrorCode;
    int serverErrorCode;

    public static final String TYPE_SOCKET = "socket";
    public static final String TYPE_TAF = "taf";
    public static final String TYPE_SERVER = "server";

    public TafSocketClient() {
    }

    public TafSocketClient(int requestId, String servantName, String funcName, String host, int port) {
        configure(requestId, servantName, funcName, host, port);
    }

    /**
     * Clears the socket and protocol codes but not serverErrorCode; send clears all three anyway.
     * Returns this for chaining.
     */
    public TafSocketClient configure(int requestId, String servantName, String funcName, String host, int port) {
        this.requestId = requestId;
        this.servantName = servantName;
        this.funcName = funcName;
        this.host = host;
        this.port = port;

        this.tafResultCode = 0;
        this.socketErrorCode = 0;

        return this;
    }

    /**
     * 设置连接超时时间（单位：ms）。
     */
    public TafSocketClient setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    /**
     * 设置响应数据缓存大小（单位：Byte），修改后会在下一次send的接收环节生效。
     */
    public TafSocketClient setBufferSize(int bufferSize) {
        // Values below 4 are raised to 4, so 0 becomes 4, because the first read places the 4-byte
        // length header in this buffer.
        this.bufferSize = bufferSize < 4 ? 4 : bufferSize;
        return this;
    }

    /**
     * 调用并提取服务端的响应字段。
     */
    public <T extends JceStruct> T invokeAndGet(Map<String, JceStruct> param, String respTag) {
        // 提交参数map，返回完整的响应结构。
        MBasePacket respPack = send(param);
        T response = null;
        // A null packet leaves serverErrorCode at 0 as reset by send, so getErrorCode reports the
        // socket or protocol code instead.
        if (respPack != null) {
            // 获取响应状态码。
            serverErrorCode = (Integer) respPack.get("");
            // The named field is taken only when the server status is 0; otherwise the status
            // stays in serverErrorCode for getErrorCode.
            if (serverErrorCode == 0) {
                // 获取指定的响应字段。
                response = (T) respPack.get(respTag);
            }
        }
        return response;
    }

    /**
     * 完全模式，输入实际需要传入的字段和值，返回完整的响应。
     */
    public MBasePacket send(Map<String, JceStruct> param) {
        // Clearing first keeps codes from a previous call out of this call's getErrorCode.
        resetState();

        // 生成初始请求对象。
        request = new MBasePacket();
        request.setRequestId(requestId);
        request.setServantName(servantName);
        request.setFuncName(funcName);

        // 遍历并填充params字段
        for (Iterator i = param.entrySet().iterator(); i.hasNext(); ) {
            // Each map entry becomes a named field of the request packet; a null map throws
            // NullPointerException here, before any socket is opened.
            Entry entry = (Entry) i.next();
            request.put((String) entry.getKey(), entry.getValue());
        }

        // 声明流对象
        Socket socket = null;
        byte[] buffer;
        OutputStream dataOutput;
        InputStream dataInput;
        ByteArrayOutputStream byteArrayOutput;
        int availability;
        int dataLength;
        int readCount;

        try {
            socket = new Socket();
            // The read timeout is set before connecting; a read that blocks longer throws
            // SocketTimeoutException, an IOException, which gives socketErrorCode -2.
            socket.setSoTimeout(timeoutMillis);
            InetAddress[] addresses = InetAddress.getAllByName(host);

            if (addresses == null || addresses.length == 0) {
                socketErrorCode = -1;
                return null;
            }

            // Only the first resolved address is tried.
            socket.connect(new InetSocketAddress(addresses[0], port), timeoutMillis);

            // 实例化读写流对象
            dataOutput = socket.getOutputStream();
            dataInput = socket.getInputStream();

            // 发送数据
            buffer = request.encode();
            dataOutput.write(buffer);
            dataOutput.flush();

            // 首次读写流读取数据
            buffer = new byte[bufferSize];

            byteArrayOutput = new ByteArrayOutputStream();

            // The length is read as a big-endian int. The loop repeats because one read may return
            // fewer than four bytes, and it fails if the stream ends first.
            readCount = 4;  // 首部4 Byte是Int型长度值
            int headerRead = 0;
            while (headerRead < readCount) {
                availability = dataInput.read(buffer, headerRead, readCount - headerRead);
                if (availability == -1) {
                    throw new IOException("unexpected end of stream");
                }
                headerRead += availability;
            }
            // The header is kept in the output, so the decoder gets the whole frame including its
            // length prefix.
            byteArrayOutput.write(buffer, 0, readCount);

            ByteBuffer wrap = ByteBuffer.wrap(buffer);
            // The length counts the header itself: a value of 100 means 96 more bytes follow the
            // first four.
            dataLength = wrap.getInt(0);

            // 按参数长度读取后续响应byte数组
            while (dataLength > readCount) {
                // Each read takes up to bufferSize bytes and appends all of them. End of stream
                // stops the loop early, and the bytes gathered so far are still decoded.
                availability = dataInput.read(buffer);

                if (availability == -1) {
                    break;
                }

                readCount += availability;
                byteArrayOutput.write(buffer, 0, availability);
            }

            response = new MBasePacket();
            response.decode(byteArrayOutput.toByteArray());
            // A non-zero protocol result code is logged and yields null; the code stays readable
            // through getErrorCode.
            tafResultCode = response.getTafResultCode();
            if (tafResultCode != 0) {
                Logger.logDebug("tcp query failed: taf errno, " + response.getTafResultDesc());
                return null;
            }

            return response;

        } catch (IOException de) {
            de.printStackTrace();
            // Timeouts, connect and resolution failures and a short header all land here as -2;
            // exceptions other than IOException are not caught.
            socketErrorCode = -2;
        } finally {
            // Closes the socket on every path, including the early returns for an empty lookup and
            // a protocol failure.
            closeQuietly(socket);
        }

        return null;
    }

    /**
     * 返回错误码。
     */
    public int getErrorCode() {
        // The priority is socket, then protocol, then server status; 0 means all three are clear.
        if (socketErrorCode != 0) {
            return socketErrorCode;
        } else {
            if (tafResultCode != 0) {
                return tafResultCode;
            } else {
                return serverErrorCode;
            }
        }
    }

    /**
     * 返回错误类型。（TCP通用方法、TAF接口层、服务端提供接口）
     */
    public String getErrorType() {
        // With every code at 0 this still returns TYPE_SERVER, so only getErrorCode tells success
        // apart.
        if (socketErrorCode != 0) {
            return TYPE_SOCKET;
        } else if (tafResultCode != 0) {
            return TYPE_TAF;
        } else {
            return TYPE_SERVER;
        }
    }

    /**
     * 返回完整的响应信息。
     */
    public MBasePacket getResponse() {
        return this.response;
    }

    /**
     * 完全地关闭socket。
     */
    static void closeQuietly(Socket socket) {
        if (socket != null)
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    void resetState() {
        tafResultCode = 0;
        socketErrorCode = 0;
        serverErrorCode = 0;
    }
}
