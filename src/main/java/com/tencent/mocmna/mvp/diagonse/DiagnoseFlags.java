/*
 * Bit flags, each Flag owning one bit of an int field; isSet tests one, so field 10 (8+2) has
 * Direct and RouterMacs set.
 */
package com.tencent.mocmna.mvp.diagonse;

final class DiagnoseFlags {

    static boolean isSet(int field, Flag target) {
        return (field & target.value) != 0;
    }

    enum Flag {
        Ping(1 << 0),
        RouterMacs(1 << 1),
        Export(1 << 2),
        Direct(1 << 3),
        NIC(1 << 4);

        int value;

        Flag(int value) {
            this.value = value;
        }
    }
}
