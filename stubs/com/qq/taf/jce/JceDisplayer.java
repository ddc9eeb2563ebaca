// Stand-in for the TAF/JCE library's JceDisplayer (com.qq.taf.jce), which no registry serves: it
// writes a struct's fields as text, one per line ("name: value", indented by level) or on one line
// separated by '|'.
package com.qq.taf.jce;

import java.util.Collection;

public class JceDisplayer {
    private final StringBuilder builder;
    private final int level;

    public JceDisplayer(StringBuilder builder, int level) {
        this.builder = builder;
        this.level = level;
    }

    private void indent(String fieldName) {
        for (int i = 0; i < level; i++) {
            builder.append('\t');
        }
        if (fieldName != null) {
            builder.append(fieldName).append(": ");
        }
    }

    public JceDisplayer display(Object value, String fieldName) {
        indent(fieldName);
        if (value instanceof JceStruct) {
            builder.append("{\n");
            ((JceStruct) value).display(builder, level + 1);
            indent(null);
            builder.append("}\n");
        } else if (value instanceof Collection) {
            Collection<?> list = (Collection<?>) value;
            builder.append(list.size()).append(", [\n");
            JceDisplayer inner = new JceDisplayer(builder, level + 1);
            for (Object element : list) {
                inner.display(element, null);
            }
            indent(null);
            builder.append("]\n");
        } else {
            builder.append(value).append('\n');
        }
        return this;
    }

    public JceDisplayer display(int value, String fieldName) {
        return display((Object) value, fieldName);
    }

    public JceDisplayer display(boolean value, String fieldName) {
        return display((Object) value, fieldName);
    }

    public JceDisplayer displaySimple(Object value, boolean hasSeparator) {
        if (value instanceof JceStruct) {
            builder.append('{');
            ((JceStruct) value).displaySimple(builder, level + 1);
            builder.append('}');
        } else if (value instanceof Collection) {
            builder.append('[');
            boolean first = true;
            for (Object element : (Collection<?>) value) {
                if (!first) {
                    builder.append(',');
                }
                first = false;
                new JceDisplayer(builder, level + 1).displaySimple(element, false);
            }
            builder.append(']');
        } else {
            builder.append(value);
        }
        if (hasSeparator) {
            builder.append('|');
        }
        return this;
    }

    public JceDisplayer displaySimple(int value, boolean hasSeparator) {
        return displaySimple((Object) value, hasSeparator);
    }

    public JceDisplayer displaySimple(boolean value, boolean hasSeparator) {
        return displaySimple((Object) value, hasSeparator);
    }
}
