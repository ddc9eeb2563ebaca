// Stand-in for the native RTMP library behind RtmpCommJni (its JNI side cannot be had). It does not
// speak RTMP: open() connects a TCP socket to the URL's host and port (default 1935), write() sends
// each tag as an FLV tag over it (so byte counts and pacing are real), close() closes it.
package com.tencent.mnartmp.jni;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class RtmpCommJni {
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final byte[] FLV_HEADER = {'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0};
    private static final Map<Long, Socket> streams = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    /** Returns a handle for the stream, or 0 when it could not be opened. */
    public static long open(String url, boolean isPublish) {
        try {
            URI uri = URI.create(url);
            if (uri.getHost() == null) {
                return 0;
            }
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 1935), CONNECT_TIMEOUT_MS);
                socket.getOutputStream().write(FLV_HEADER);
            } catch (IOException | IllegalArgumentException e) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                throw e;
            }
            long handle = nextHandle.getAndIncrement();
            streams.put(handle, socket);
            return handle;
        } catch (IOException | IllegalArgumentException e) {
            return 0;
        }
    }

    /** Sends one FLV tag; 0 on success, -1 for an unknown handle, -2 on a write error. */
    public static int write(long handle, byte[] data, int len, int tagType, long timestampMs) {
        Socket socket = streams.get(handle);
        if (socket == null || data == null) {
            return -1;
        }
        int n = Math.min(len, data.length);
        ByteBuffer tag = ByteBuffer.allocate(11 + n + 4);
        tag.put((byte) tagType);
        tag.put((byte) (n >>> 16)).put((byte) (n >>> 8)).put((byte) n);
        tag.put((byte) (timestampMs >>> 16)).put((byte) (timestampMs >>> 8)).put((byte) timestampMs).put((byte) (timestampMs >>> 24));
        tag.put((byte) 0).put((byte) 0).put((byte) 0);
        tag.put(data, 0, n);
        tag.putInt(11 + n);
        try {
            OutputStream out = socket.getOutputStream();
            out.write(tag.array());
            out.flush();
            return 0;
        } catch (IOException e) {
            return -2;
        }
    }

    /** 0 when closed, -1 for an unknown handle. */
    public static int close(long handle) {
        Socket socket = streams.remove(handle);
        if (socket == null) {
            return -1;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        return 0;
    }
}
