// Stand-in for the JCE WUP library's UniPacket (com.qq.jce.wup), which no registry serves: a request
// or response of named values for a servant's function. Its frame (own format) is a big-endian int32
// total length (these 4 bytes included), then the JCE stand-in's fields: 0 request id, 1 servant
// name, 2 function name, 3 the values as map name -> (type name -> encoded value), then the
// subclass's fields from tag 10 on.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class UniPacket {
    /** name -> (type name -> value encoded as field 0); a struct's type name is its class name. */
    protected HashMap<String, HashMap<String, byte[]>> _data = new HashMap<>();

    private int requestId;
    private String servantName = "";
    private String funcName = "";

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    public <T> void put(String name, T t) {
        if (name == null || t == null) {
            throw new IllegalArgumentException("put: name and value must not be null");
        }
        JceOutputStream out = new JceOutputStream();
        out.write(t, 0);
        HashMap<String, byte[]> typed = new HashMap<>();
        typed.put(t.getClass().getName(), out.toByteArray());
        _data.put(name, typed);
    }

    /** The value stored under name, decoded as the type it was put as; null when absent. */
    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        HashMap<String, byte[]> typed = _data.get(name);
        if (typed == null || typed.isEmpty()) {
            return null;
        }
        Map.Entry<String, byte[]> entry = typed.entrySet().iterator().next();
        JceInputStream in = new JceInputStream(entry.getValue());
        return (T) in.read(template(entry.getKey()), 0, true);
    }

    private static Object template(String typeName) {
        switch (typeName) {
            case "java.lang.Integer":
                return 0;
            case "java.lang.Short":
                return (short) 0;
            case "java.lang.Byte":
                return (byte) 0;
            case "java.lang.Boolean":
                return false;
        }
        try {
            Class<?> type = Class.forName(typeName);
            if (JceStruct.class.isAssignableFrom(type)) {
                return type.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("unknown type " + typeName, e);
        }
        return null;
    }

    public byte[] encode() {
        JceOutputStream out = new JceOutputStream();
        out.write(requestId, 0);
        out.write(servantName, 1);
        out.write(funcName, 2);
        out.write(_data, 3);
        writeExtra(out);
        byte[] body = out.toByteArray();
        return ByteBuffer.allocate(4 + body.length).putInt(4 + body.length).put(body).array();
    }

    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        ByteBuffer frame = ByteBuffer.wrap(buffer);
        int length = frame.getInt();
        if (length < 4 || length > buffer.length) {
            throw new IllegalArgumentException("bad packet length " + length + " of " + buffer.length);
        }
        byte[] body = new byte[length - 4];
        frame.get(body);
        JceInputStream in = new JceInputStream(body);
        requestId = in.read(0, 0, true);
        servantName = in.readString(1, true);
        funcName = in.readString(2, true);
        HashMap<String, HashMap<String, byte[]>> template = new HashMap<>();
        HashMap<String, byte[]> inner = new HashMap<>();
        inner.put("", new byte[0]);
        template.put("", inner);
        Map<Object, Object> data = (Map<Object, Object>) in.read(template, 3, true);
        _data = new HashMap<>();
        for (Map.Entry<Object, Object> entry : data.entrySet()) {
            HashMap<String, byte[]> typed = new HashMap<>();
            for (Map.Entry<Object, Object> value : ((Map<Object, Object>) entry.getValue()).entrySet()) {
                typed.put((String) value.getKey(), (byte[]) value.getValue());
            }
            _data.put((String) entry.getKey(), typed);
        }
        readExtra(in);
    }

    /** Subclasses add their header fields (tags from 10) here. */
    protected void writeExtra(JceOutputStream out) {
    }

    protected void readExtra(JceInputStream in) {
    }
}
