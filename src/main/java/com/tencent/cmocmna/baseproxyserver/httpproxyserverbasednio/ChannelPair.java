package com.tencent.cmocmna.baseproxyserver.httpproxyserverbasednio;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;

import unnamed.Logger;

/**
 * A client connection of the proxy and the connection to the server it asked for. A plain request
 * ("GET http://host/path") is sent on in origin form; CONNECT opens a tunnel. Hosts that
 * ProxyServer.isAllowedDomain does not allow get 403.
 */
public class ChannelPair implements ChannelListener {
    private static final String TAG = ProxyServer.TAG;

    private Channel clientChannel;
    private Channel serverChannel;
    private boolean tunnel;

    public void handleKey(SelectionKey key) throws IOException {
        if (!key.isValid()) {
            return;
        }
        if (key.isAcceptable()) {
            accept(key);
            return;
        }
        Channel channel = key.channel() == (clientChannel != null ? clientChannel.getSocketChannel() : null)
                ? clientChannel : serverChannel;
        if (channel == null) {
            return;
        }
        try {
            if (key.isConnectable()) {
                onConnected(channel);
                return;
            }
            if (key.isWritable()) {
                channel.flush();
            }
            if (key.isValid() && key.isReadable()) {
                channel.read();
            }
        } catch (IOException e) {
            Logger.logWarn(TAG + "channel exception " + e.getMessage());
            closeAll();
        }
    }

    private void accept(SelectionKey key) throws IOException {
        SocketChannel socket = ((ServerSocketChannel) key.channel()).accept();
        if (socket == null) {
            return;
        }
        socket.configureBlocking(false);
        clientChannel = new Channel(socket, this);
        clientChannel.setKey(socket.register(key.selector(), SelectionKey.OP_READ, this));
    }

    private void onConnected(Channel channel) throws IOException {
        channel.getSocketChannel().finishConnect();
        channel.getKey().interestOps(SelectionKey.OP_READ);
        if (tunnel) {
            serverChannel.setTunnel();
            clientChannel.write(ByteBuffer.wrap("HTTP/1.1 200 Connection Established\r\n\r\n"
                    .getBytes(StandardCharsets.ISO_8859_1)));
        }
        channel.flush();
    }

    @Override
    public void onStatusLine(Channel channel) {
        Logger.logWarn(TAG + (channel == clientChannel ? "request " : "response ") + channel.getStatusLine());
    }

    @Override
    public void onHeaders(Channel channel) {
        try {
            if (channel == clientChannel) {
                openServer();
            } else {
                clientChannel.write(channel.getHeadBytes());
            }
        } catch (Exception e) {
            Logger.logWarn(TAG + "onHeaders exception " + e.getMessage());
            closeAll();
        }
    }

    private void openServer() throws IOException {
        String[] parts = clientChannel.getStatusLine().split(" ");
        if (parts.length < 3) {
            reply(400, "Bad Request");
            return;
        }
        String host;
        int port;
        if ("CONNECT".equalsIgnoreCase(parts[0])) {
            tunnel = true;
            int colon = parts[1].lastIndexOf(':');
            host = colon > 0 ? parts[1].substring(0, colon) : parts[1];
            port = colon > 0 ? Integer.parseInt(parts[1].substring(colon + 1)) : 443;
        } else {
            URI uri = URI.create(parts[1]);
            host = uri.getHost() != null ? uri.getHost() : hostOf(clientChannel.getHeader("Host"));
            port = uri.getPort() > 0 ? uri.getPort() : portOf(clientChannel.getHeader("Host"));
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            if (uri.getRawQuery() != null) {
                path += "?" + uri.getRawQuery();
            }
            clientChannel.setStatusLine(parts[0] + " " + path + " " + parts[2]);
            clientChannel.removeHeader("Proxy-Connection");
            // One request per connection: the server closes when it has answered.
            clientChannel.setHeader("Connection", "close");
        }
        if (host == null || !ProxyServer.getInstance().isAllowedDomain(host)) {
            Logger.logWarn(TAG + "deny " + host);
            reply(403, "Forbidden");
            return;
        }
        SocketChannel socket = SocketChannel.open();
        socket.configureBlocking(false);
        serverChannel = new Channel(socket, this);
        Selector selector = ProxyServer.getInstance().getSelector();
        serverChannel.setKey(socket.register(selector, SelectionKey.OP_CONNECT, this));
        if (!tunnel) {
            serverChannel.write(clientChannel.getHeadBytes());
        }
        if (socket.connect(new InetSocketAddress(host, port))) {
            onConnected(serverChannel);
        }
        if (tunnel) {
            clientChannel.setTunnel();
        }
    }

    private static String hostOf(String hostHeader) {
        if (hostHeader == null) {
            return null;
        }
        int colon = hostHeader.lastIndexOf(':');
        return colon > 0 ? hostHeader.substring(0, colon) : hostHeader;
    }

    private static int portOf(String hostHeader) {
        int colon = hostHeader == null ? -1 : hostHeader.lastIndexOf(':');
        return colon > 0 ? Integer.parseInt(hostHeader.substring(colon + 1)) : 80;
    }

    private void reply(int code, String text) throws IOException {
        clientChannel.write(ByteBuffer.wrap(("HTTP/1.1 " + code + " " + text
                + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1)));
        clientChannel.closeAfterFlush();
    }

    @Override
    public void onContent(Channel channel) {
        Channel other = channel == clientChannel ? serverChannel : clientChannel;
        if (other == null) {
            return;
        }
        try {
            other.write(channel.getContent());
        } catch (IOException e) {
            Logger.logWarn(TAG + "onContent exception " + e.getMessage());
            closeAll();
        }
    }

    @Override
    public void onClose(Channel channel) {
        Channel other = channel == clientChannel ? serverChannel : clientChannel;
        if (other != null) {
            other.closeAfterFlush();
        }
    }

    private void closeAll() {
        if (clientChannel != null) {
            clientChannel.close();
        }
        if (serverChannel != null) {
            serverChannel.close();
        }
    }
}
