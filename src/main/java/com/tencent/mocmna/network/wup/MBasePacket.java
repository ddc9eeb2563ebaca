/*
 * Wire packet that renames type keys between local proto class names and a short "MNA" prefix. For
 * example, "com.tencent.mocmna.network.wup.proto.LoginReq" is sent as "MNA.LoginReq". put and
 * encode apply the outgoing rename, and decode turns incoming names back into full class names.
 * Entries live in the base _data map, keyed by parameter name and then by type name.
 */
package com.tencent.mocmna.network.wup;

import com.qq.jce.wup.TafUniPacket;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MBasePacket extends TafUniPacket {

    @Override
    public <T> void put(String s, T t) {
        // The base put is called only for JceStruct values whose class name contains the proto
        // package.
        if (t instanceof JceStruct) {
            String treeName = t.getClass().getName();
            if (treeName.contains("com.tencent.mocmna.network.wup.proto")){
                String substring = treeName.replace("com.tencent.mocmna.network.wup.proto", "MNA");
                super.put(s, t);
                // After the base put stores the bytes under the full class name, they are moved to
                // the short name.
                if (_data.containsKey(s)) {
                    byte[] bytes = _data.get(s).get(treeName);
                    if (bytes != null) {
                        _data.get(s).remove(treeName);
                        _data.get(s).put(substring, bytes);
                    }
                }

            }
        }
    }

    @Override
    public byte[] encode() {
        for (Map.Entry<String, HashMap<String, byte[]>> entry : _data.entrySet()){
            HashMap<String, byte[]> tv = entry.getValue();
            HashMap<String, byte[]> newTv = new HashMap<>();
            // Renamed entries are collected in newTv and removed through the iterator, which
            // avoids changing tv while iterating; they are then added back in one step.
            Iterator<Map.Entry<String, byte[]>> it = tv.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<String, byte[]> treeEntry = it.next();
                String name = treeEntry.getKey();
                if (name.startsWith("com.tencent.mocmna.network.wup.proto")) {
                    // String.replace changes every occurrence, not only the prefix.
                    String substring = name.replace("com.tencent.mocmna.network.wup.proto", "MNA");
                    newTv.put(substring, treeEntry.getValue());
                    it.remove();
                }
            }
            tv.putAll(newTv);
        }
        return super.encode();
    }

    @Override
    public void decode(byte[] sBuffer) {
        // The base decode fills _data first; its type keys are then expanded in the same
        // collect-and-swap way.
        super.decode(sBuffer);
        for (Map.Entry<String, HashMap<String, byte[]>> entry : _data.entrySet()){
            HashMap<String, byte[]> tv = entry.getValue();
            HashMap<String, byte[]> newTv = new HashMap<>();
            Iterator<Map.Entry<String, byte[]>> it = tv.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<String, byte[]> treeEntry = it.next();
                String name = treeEntry.getKey();
                if (name.startsWith("MNA.")) {
                    // Example: "MNA.LoginReq" becomes
                    // "com.tencent.mocmna.network.wup.proto.LoginReq".
                    String substring = name.replace("MNA.", "com.tencent.mocmna.network.wup.proto.");
                    newTv.put(substring, treeEntry.getValue());
                    it.remove();
                }
            }
            tv.putAll(newTv);
        }
    }
}
