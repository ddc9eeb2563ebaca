// Stand-in for the TAF/JCE library's JceInputStream (com.qq.taf.jce), which no registry serves.
// It reads the tag-length-value format that the JceOutputStream stand-in writes. Fields are found by
// tag in any order; a required field that is absent throws, an optional one gives the default.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {

    static final class Field {
        final int tag;
        final byte type;
        final byte[] value;

        Field(int tag, byte type, byte[] value) {
            this.tag = tag;
            this.type = type;
            this.value = value;
        }
    }

    private final List<Field> fields;

    public JceInputStream(byte[] data) {
        fields = parse(data);
    }

    static List<Field> parse(byte[] data) {
        List<Field> result = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.wrap(data);
        while (buffer.remaining() > 0) {
            if (buffer.remaining() < 6) {
                throw new IllegalStateException("truncated field header");
            }
            int tag = buffer.get() & 0xff;
            byte type = buffer.get();
            int length = buffer.getInt();
            if (length < 0 || length > buffer.remaining()) {
                throw new IllegalStateException("bad field length " + length + " at tag " + tag);
            }
            byte[] value = new byte[length];
            buffer.get(value);
            result.add(new Field(tag, type, value));
        }
        return result;
    }

    private Field find(int tag, boolean isRequire) {
        for (Field field : fields) {
            if (field.tag == tag) {
                return field;
            }
        }
        if (isRequire) {
            throw new IllegalStateException("required field missing, tag " + tag);
        }
        return null;
    }

    private static void expect(Field field, byte type) {
        if (field.type != type) {
            throw new IllegalStateException("tag " + field.tag + " has type " + field.type + ", not " + type);
        }
    }

    private static long longOf(Field field) {
        if (field.type == JceOutputStream.BOOL) {
            return field.value[0];
        }
        expect(field, JceOutputStream.LONG);
        return ByteBuffer.wrap(field.value).getLong();
    }

    public long read(long value, int tag, boolean isRequire) {
        Field field = find(tag, isRequire);
        return field == null ? value : longOf(field);
    }

    public int read(int value, int tag, boolean isRequire) {
        Field field = find(tag, isRequire);
        return field == null ? value : (int) longOf(field);
    }

    public short read(short value, int tag, boolean isRequire) {
        Field field = find(tag, isRequire);
        return field == null ? value : (short) longOf(field);
    }

    public byte read(byte value, int tag, boolean isRequire) {
        Field field = find(tag, isRequire);
        return field == null ? value : (byte) longOf(field);
    }

    public boolean read(boolean value, int tag, boolean isRequire) {
        Field field = find(tag, isRequire);
        return field == null ? value : longOf(field) != 0;
    }

    public float read(float value, int tag, boolean isRequire) {
        Field field = find(tag, isRequire);
        if (field == null) {
            return value;
        }
        expect(field, JceOutputStream.FLOAT);
        return ByteBuffer.wrap(field.value).getFloat();
    }

    public double read(double value, int tag, boolean isRequire) {
        Field field = find(tag, isRequire);
        if (field == null) {
            return value;
        }
        expect(field, JceOutputStream.DOUBLE);
        return ByteBuffer.wrap(field.value).getDouble();
    }

    public String readString(int tag, boolean isRequire) {
        Field field = find(tag, isRequire);
        if (field == null) {
            return null;
        }
        expect(field, JceOutputStream.STRING);
        return new String(field.value, StandardCharsets.UTF_8);
    }

    public String read(String value, int tag, boolean isRequire) {
        String read = readString(tag, isRequire);
        return read == null ? value : read;
    }

    public byte[] read(byte[] value, int tag, boolean isRequire) {
        Field field = find(tag, isRequire);
        if (field == null) {
            return value;
        }
        expect(field, JceOutputStream.BYTES);
        return field.value;
    }

    /** Reads a struct of the same class as the given one (a template; it is not changed). */
    public JceStruct read(JceStruct proto, int tag, boolean isRequire) {
        Field field = find(tag, isRequire);
        if (field == null) {
            return null;
        }
        return structOf(proto.getClass(), field);
    }

    /**
     * Reads a value shaped like the given template: a list or map takes its element types from its
     * first element (or entry); other values as their own type.
     */
    public <T> Object read(T proto, int tag, boolean isRequire) {
        Field field = find(tag, isRequire);
        if (field == null) {
            return null;
        }
        return valueOf(proto, field);
    }

    private static JceStruct structOf(Class<?> type, Field field) {
        expect(field, JceOutputStream.STRUCT);
        try {
            JceStruct struct = (JceStruct) type.getDeclaredConstructor().newInstance();
            struct.readFrom(new JceInputStream(field.value));
            return struct;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    private static Object valueOf(Object proto, Field field) {
        if (proto instanceof JceStruct) {
            return structOf(proto.getClass(), field);
        } else if (proto instanceof Collection) {
            expect(field, JceOutputStream.LIST);
            Collection<?> template = (Collection<?>) proto;
            Object element = template.isEmpty() ? null : template.iterator().next();
            ArrayList<Object> list = new ArrayList<>();
            for (Field item : parse(field.value)) {
                list.add(element == null ? rawOf(item) : valueOf(element, item));
            }
            return list;
        } else if (proto instanceof Map) {
            expect(field, JceOutputStream.MAP);
            Map<?, ?> template = (Map<?, ?>) proto;
            Map.Entry<?, ?> first = template.isEmpty() ? null : template.entrySet().iterator().next();
            HashMap<Object, Object> map = new HashMap<>();
            List<Field> items = parse(field.value);
            for (int i = 0; i + 1 < items.size(); i += 2) {
                Object key = first == null ? rawOf(items.get(i)) : valueOf(first.getKey(), items.get(i));
                Object value = first == null ? rawOf(items.get(i + 1)) : valueOf(first.getValue(), items.get(i + 1));
                map.put(key, value);
            }
            return map;
        } else if (proto instanceof Integer) {
            return (int) longOf(field);
        } else if (proto instanceof Short) {
            return (short) longOf(field);
        } else if (proto instanceof Byte) {
            return (byte) longOf(field);
        } else if (proto instanceof Boolean) {
            return longOf(field) != 0;
        }
        return rawOf(field);
    }

    /** A value by its wire type alone (lists and maps of such values). */
    private static Object rawOf(Field field) {
        ByteBuffer buffer = ByteBuffer.wrap(field.value);
        switch (field.type) {
            case JceOutputStream.LONG:
                return buffer.getLong();
            case JceOutputStream.BOOL:
                return field.value[0] != 0;
            case JceOutputStream.FLOAT:
                return buffer.getFloat();
            case JceOutputStream.DOUBLE:
                return buffer.getDouble();
            case JceOutputStream.STRING:
                return new String(field.value, StandardCharsets.UTF_8);
            case JceOutputStream.BYTES:
                return field.value;
            case JceOutputStream.LIST:
                return valueOf(new ArrayList<>(), field);
            case JceOutputStream.MAP:
                return valueOf(new HashMap<>(), field);
            default:
                throw new IllegalStateException("tag " + field.tag + " needs a template of its struct type");
        }
    }
}
