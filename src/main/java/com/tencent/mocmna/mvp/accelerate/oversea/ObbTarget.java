package com.tencent.mocmna.mvp.accelerate.oversea;

/**
 * The game an archive is unpacked for: its package name decides the obb folder and which obb
 * files belong to it.
 */
public final class ObbTarget {

    private final String packageName;

    public ObbTarget(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "ObbTarget{" + packageName + "}";
    }
}
