package com.tencent.cmocmna.baseproxyserver.httpproxyserverbasednio;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One side of a proxied connection (the client's or the server's). It reads an HTTP message head
 * (status line, headers) and reports it to its listener, then passes the bytes that follow as
 * content; in tunnel mode every byte is content. Writes are queued and flushed when writable.
 */
public class Channel {
    private static final int BUFFER_SIZE = 16 * 1024;

    private final SocketChannel socketChannel;
    private final ChannelListener listener;
    private final LinkedList<ByteBuffer> writeQueue = new LinkedList<>();
    private final StringBuilder head = new StringBuilder();
    private SelectionKey key;
    private boolean headDone;
    private boolean closed;
    private boolean closeAfterFlush;
    private String statusLine;
    private final List<String[]> headers = new ArrayList<>();
    private ByteBuffer content;

    public Channel(SocketChannel socketChannel, ChannelListener listener) {
        this.socketChannel = socketChannel;
        this.listener = listener;
    }

    public SocketChannel getSocketChannel() {
        return socketChannel;
    }

    public void setKey(SelectionKey key) {
        this.key = key;
    }

    public SelectionKey getKey() {
        return key;
    }

    /** From now on everything read is content (CONNECT tunnel, or a side whose head is not parsed). */
    public void setTunnel() {
        headDone = true;
    }

    public String getStatusLine() {
        return statusLine;
    }

    public void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }

    public String getHeader(String name) {
        for (String[] h : headers) {
            if (h[0].equalsIgnoreCase(name)) {
                return h[1];
            }
        }
        return null;
    }

    public void setHeader(String name, String value) {
        removeHeader(name);
        headers.add(new String[]{name, value});
    }

    public void removeHeader(String name) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i)[0].equalsIgnoreCase(name)) {
                headers.remove(i);
            }
        }
    }

    /** The head as it is now (status line and headers, CRLF-terminated). */
    public ByteBuffer getHeadBytes() {
        StringBuilder sb = new StringBuilder(statusLine).append("\r\n");
        for (String[] h : headers) {
            sb.append(h[0]).append(": ").append(h[1]).append("\r\n");
        }
        sb.append("\r\n");
        return ByteBuffer.wrap(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    /** The content read last. */
    public ByteBuffer getContent() {
        return content;
    }

    public boolean isClosed() {
        return closed;
    }

    public void read() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        int n = socketChannel.read(buffer);
        if (n < 0) {
            close();
            return;
        }
        buffer.flip();
        if (headDone) {
            deliverContent(buffer);
            return;
        }
        // ISO-8859-1 keeps one char per byte, so the offset of the head end is a byte offset.
        int start = head.length();
        head.append(new String(buffer.array(), 0, buffer.limit(), StandardCharsets.ISO_8859_1));
        int end = head.indexOf("\r\n\r\n");
        if (end < 0) {
            return;
        }
        String[] lines = head.substring(0, end).split("\r\n");
        statusLine = lines[0];
        headers.clear();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.add(new String[]{lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim()});
            }
        }
        headDone = true;
        head.setLength(0);
        listener.onStatusLine(this);
        listener.onHeaders(this);
        buffer.position(end + 4 - start);
        if (buffer.hasRemaining()) {
            deliverContent(buffer);
        }
    }

    private void deliverContent(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            return;
        }
        content = buffer;
        listener.onContent(this);
    }

    public void write(ByteBuffer data) throws IOException {
        if (closed || !data.hasRemaining()) {
            return;
        }
        ByteBuffer copy = ByteBuffer.allocate(data.remaining());
        copy.put(data);
        copy.flip();
        writeQueue.add(copy);
        if (socketChannel.isConnected()) {
            flush();
        }
    }

    /** Writes what the socket takes now; waits for OP_WRITE for the rest. */
    public void flush() throws IOException {
        while (!writeQueue.isEmpty()) {
            ByteBuffer first = writeQueue.getFirst();
            socketChannel.write(first);
            if (first.hasRemaining()) {
                break;
            }
            writeQueue.removeFirst();
        }
        if (key != null && key.isValid()) {
            int ops = key.interestOps();
            key.interestOps(writeQueue.isEmpty() ? ops & ~SelectionKey.OP_WRITE : ops | SelectionKey.OP_WRITE);
        }
        if (writeQueue.isEmpty() && closeAfterFlush) {
            closeNow();
        }
    }

    /** Closes once the queued bytes are written. */
    public void closeAfterFlush() {
        closeAfterFlush = true;
        if (writeQueue.isEmpty() || !socketChannel.isConnected()) {
            closeNow();
        }
    }

    public void close() {
        if (closed) {
            return;
        }
        closeNow();
        listener.onClose(this);
    }

    private void closeNow() {
        closed = true;
        if (key != null) {
            key.cancel();
        }
        try {
            socketChannel.close();
        } catch (IOException ignored) {
        }
    }
}
