// Stand-in for the TAF/JCE library's JceOutputStream (com.qq.taf.jce), which no registry serves.
// Its own plain tag-length-value format (read back by the JceInputStream stand-in): each field is
// [tag: 1 byte][type: 1 byte][length: int32 big-endian][value: length bytes]. Integers of any width
// are 8-byte LONG values; a list's value is its elements as fields of tag 0; a map's value is its
// entries as key (tag 0) and value (tag 1) fields; a struct's value is its own fields.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final byte LONG = 0;
    static final byte BOOL = 1;
    static final byte FLOAT = 2;
    static final byte DOUBLE = 3;
    static final byte STRING = 4;
    static final byte BYTES = 5;
    static final byte LIST = 6;
    static final byte MAP = 7;
    static final byte STRUCT = 8;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void field(int tag, byte type, byte[] value) {
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        out.write(tag);
        out.write(type);
        out.write(ByteBuffer.allocate(4).putInt(value.length).array(), 0, 4);
        out.write(value, 0, value.length);
    }

    public void write(long value, int tag) {
        field(tag, LONG, ByteBuffer.allocate(8).putLong(value).array());
    }

    public void write(int value, int tag) {
        write((long) value, tag);
    }

    public void write(boolean value, int tag) {
        field(tag, BOOL, new byte[] {(byte) (value ? 1 : 0)});
    }

    public void write(float value, int tag) {
        field(tag, FLOAT, ByteBuffer.allocate(4).putFloat(value).array());
    }

    public void write(double value, int tag) {
        field(tag, DOUBLE, ByteBuffer.allocate(8).putDouble(value).array());
    }

    public void write(String value, int tag) {
        field(tag, STRING, value.getBytes(StandardCharsets.UTF_8));
    }

    public void write(byte[] value, int tag) {
        field(tag, BYTES, value);
    }

    public void write(JceStruct value, int tag) {
        JceOutputStream inner = new JceOutputStream();
        value.writeTo(inner);
        field(tag, STRUCT, inner.toByteArray());
    }

    public void write(Collection<?> value, int tag) {
        JceOutputStream inner = new JceOutputStream();
        for (Object element : value) {
            inner.write(element, 0);
        }
        field(tag, LIST, inner.toByteArray());
    }

    public void write(Map<?, ?> value, int tag) {
        JceOutputStream inner = new JceOutputStream();
        for (Map.Entry<?, ?> entry : value.entrySet()) {
            inner.write(entry.getKey(), 0);
            inner.write(entry.getValue(), 1);
        }
        field(tag, MAP, inner.toByteArray());
    }

    /** Writes any supported value by its run-time type. */
    public void write(Object value, int tag) {
        if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long) {
            write(((Number) value).longValue(), tag);
        } else if (value instanceof Boolean) {
            write(((Boolean) value).booleanValue(), tag);
        } else if (value instanceof Float) {
            write(((Float) value).floatValue(), tag);
        } else if (value instanceof Double) {
            write(((Double) value).doubleValue(), tag);
        } else if (value instanceof String) {
            write((String) value, tag);
        } else if (value instanceof byte[]) {
            write((byte[]) value, tag);
        } else if (value instanceof JceStruct) {
            write((JceStruct) value, tag);
        } else if (value instanceof Collection) {
            write((Collection<?>) value, tag);
        } else if (value instanceof Map) {
            write((Map<?, ?>) value, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + (value == null ? "null" : value.getClass().getName()));
        }
    }
}
