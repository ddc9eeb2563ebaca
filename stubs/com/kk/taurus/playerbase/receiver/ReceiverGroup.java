// Stand-in for PlayerBase's ReceiverGroup (com.kk.taurus.playerbase), which no served registry has;
// written from this app's callers: the key-value store that a player's cover views share.
package com.kk.taurus.playerbase.receiver;

import java.util.HashMap;
import java.util.Map;

public class ReceiverGroup {

    public static class GroupValue {
        private final Map<String, Object> values = new HashMap<>();

        public void put(String key, Object value) {
            values.put(key, value);
        }

        public Object get(String key) {
            return values.get(key);
        }

        public boolean getBoolean(String key) {
            Object value = values.get(key);
            return value instanceof Boolean && (Boolean) value;
        }
    }

    private final GroupValue groupValue = new GroupValue();

    public GroupValue getGroupValue() {
        return groupValue;
    }
}
