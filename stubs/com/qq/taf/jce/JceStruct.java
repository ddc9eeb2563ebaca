// Stand-in for the TAF/JCE library's JceStruct (com.qq.taf.jce), which no registry serves: the base
// of the generated protocol structs, which write and read their own tagged fields.
package com.qq.taf.jce;

public abstract class JceStruct {

    public abstract void writeTo(JceOutputStream stream);

    public abstract void readFrom(JceInputStream stream);

    /** One field per line; structs that list their fields override it. */
    public void display(StringBuilder builder, int level) {
    }

    /** All fields on one line; structs that list their fields override it. */
    public void displaySimple(StringBuilder builder, int level) {
    }

    public byte[] toByteArray() {
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        display(builder, 0);
        return builder.toString();
    }
}
