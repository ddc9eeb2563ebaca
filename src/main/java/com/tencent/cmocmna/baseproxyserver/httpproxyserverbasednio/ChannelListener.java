/*
 * Declares four callbacks, for headers, status line, content and close, each given the Channel
 * concerned.
 */
package com.tencent.cmocmna.baseproxyserver.httpproxyserverbasednio;

public interface ChannelListener {
    public void onHeaders(Channel channel);
    public void onStatusLine(Channel channel);
    public void onContent(Channel channel);
    public void onClose(Channel channel);
}
