/*
 * Runs a single shared non-blocking TCP listener and decides which hostnames are allowed through.
 * start opens a selector and a server channel, binds the first free port from 9988 below 20146,
 * registers for accepts, and launches a "ProxyServer" thread that runs doProxy. doProxy hands each
 * selected key to a ChannelPair: the one attached to the key, or else a new one. stop wakes and
 * closes the selector and closes the server channel, nulling both fields, which ends the loop.
 * start and stop share the selector, server and running fields under the instance lock.
 */
package com.tencent.cmocmna.baseproxyserver.httpproxyserverbasednio;

import com.tencent.mna.constant.WhiteListConfig;
import com.tencent.mna.ext.Config;
import com.tencent.mocmna.framework.MnaContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.util.Iterator;
import java.util.Set;

import unnamed.Logger;

public class ProxyServer {

    public static final String TAG = "ProxyServer:::";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ProxyServer instance = null;

    /**
     * Split on ";" once, when the instance is built.
     */
    private final String[] switchAccWhiteList = WhiteListConfig.INSTANCE.getSwitchAccWhiteList().split(";");

    private Selector selector;
    private ServerSocketChannel server;
    private static final int DEFAULT_PORT = 9988;
    private static final int MAX_PORT = 20146;
    /**
     * Holds the bound port after start and is not reset by stop, so a later start begins its
     * search at the last bound port.
     */
    private int port = DEFAULT_PORT;

    boolean running = false;

    public static ProxyServer getInstance() {
        if (instance == null) {
            synchronized (ProxyServer.class) {
                if (instance == null) {
                    instance = new ProxyServer();
                }
            }
        }
        return instance;
    }

    private ProxyServer() {

    }

    /**
     * 过滤域名
     */
    public boolean isAllowedDomain(String hostname) {

        // 白名单过滤
        for (String swh : switchAccWhiteList) {
            // A null hostname never matches. Otherwise an entry matches by equality, or by
            // containment when the hostname also contains "nintendo": for entry "example.com",
            // "cdn.nintendo.example.com" passes but "cdn.example.com" does not.
            if (hostname != null && (hostname.equals(swh) || (hostname.contains("nintendo") && hostname.contains(swh)))) {
                Logger.logWarn(TAG + "isAllowedDomain ALLOW:" + hostname);
                return true;
            }
        }

        // Debug 模式下支持自定义过滤
        if (MnaContext.INSTANCE.isDebug()) {
            // Debug entries are separated by "%%" and match by plain containment, with no
            // "nintendo" condition.
            String valueStr = Config.readConfig("DebugSwitchAccCreate", "");
            Logger.logWarn(TAG + "isAllowedDomain valueStr:" + valueStr);
            if (!valueStr.isEmpty()) {
                String[] dAry = valueStr.split("%%");
                for (String swh : dAry) {
                    if (hostname != null && hostname.contains(swh)) {
                        Logger.logWarn(TAG + "isAllowedDomain ALLOW DEBUG:" + hostname);
                        return true;
                    }
                }
            }
        }

        return false;

    }

    public int getPort() {
        return port;
    }

    public Selector getSelector() {
        return selector;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Returns false if already running, or if the selector, channel, bind or registration step
     * fails.
     */
    public synchronized boolean start() {
        if (running)
            return false;
        Logger.logWarn(TAG + "start proxy server");
        try {
            selector = Selector.open();
        } catch (Exception e) {
            Logger.logFatal(TAG + "create selector exception" + e.getMessage());
            return false;
        }
        try {
            server = ServerSocketChannel.open();
            server.configureBlocking(false);
        } catch (Exception e) {
            Logger.logFatal(TAG + "create server channel exception" + e.getMessage());
            return false;
        }
        // If 9988 is taken, 9989 is tried next, and so on; any IOException from bind moves on to
        // the next port.
        while (port < MAX_PORT) {
            try {
                server.socket().bind(new InetSocketAddress(port));
                Logger.logWarn(TAG + "proxy server listen port " + port);
                break;
            } catch (IOException e) {
                port++;
                continue;
            }
        }
        // Every port from 9988 to 20145 failed to bind.
        if (port >= MAX_PORT) {
            return false;
        }
        try {
            server.register(selector, SelectionKey.OP_ACCEPT);
        } catch (ClosedChannelException e) {
            Logger.logFatal(TAG + "register selector exception" + e.getMessage());
            return false;
        }
        running = true;
        // After a stop and a quick restart, the old thread sees a different selector when it exits
        // and leaves the new run's flag set.
        final Selector ownSelector = selector;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                doProxy();
                synchronized (ProxyServer.this) {
                    if (selector == ownSelector)
                        running = false;
                }
            }
        });
        // Non-daemon, so this thread keeps the JVM alive until the loop ends.
        thread.setDaemon(false);
        thread.setName("ProxyServer");
        thread.start();
        return true;
    }

    public synchronized boolean stop() {
        if (!running)
            return false;
        Logger.logWarn(TAG + "stop proxy server");
        running = false;
        try {
            // Unblocks a pending select so the loop can see the closed selector and leave.
            selector.wakeup();
            this.selector.close();
            this.selector = null;
        } catch (Exception e) {
            Logger.logFatal(TAG + "close selector exception." + e.getMessage());
        }
        try {
            this.server.close();
            this.server = null;
        } catch (IOException e) {
            Logger.logFatal(TAG + "close server exception." + e.getMessage());
        }
        return true;
    }

    /**
     * Ends once stop has nulled the server or selector field, or once select returns on a closed
     * selector.
     */
    final void doProxy() {
        Logger.logWarn(TAG + "do proxy server start");
        while (server != null && selector != null) {
            Set<SelectionKey> keys;
            try {
                selector.select();
                if (!selector.isOpen())
                    break;
                keys = selector.selectedKeys();
            } catch (Exception e) {
                Logger.logFatal(TAG + "selector select exception" + e.getMessage());
                continue;
            }
            for (Iterator<SelectionKey> it = keys.iterator(); it.hasNext(); ) {
                SelectionKey key = it.next();
                // Removed from the selected set so the same readiness is not handled again on the
                // next pass.
                it.remove();
                Object attachment = key.attachment();
                ChannelPair channelPair;
                if (attachment instanceof ChannelPair) {
                    channelPair = (ChannelPair) attachment;
                } else {
                    // Keys with no ChannelPair attached get a new one.
                    channelPair = new ChannelPair();
                }
                try {
                    // Exceptions from one key are dropped, so the remaining keys and the loop
                    // carry on.
                    channelPair.handleKey(key);
                } catch (Exception e) {

                }
            }

        }
        Logger.logWarn(TAG + "do proxy server finish");
    }

}
