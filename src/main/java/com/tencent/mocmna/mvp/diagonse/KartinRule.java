/*
 * Mutable holder for one rule: its order, expression text, reason and status, all printed by
 * toString. DEFAULT_STATUS is not applied in this class, so status starts at 0.
 */
package com.tencent.mocmna.mvp.diagonse;

public final class KartinRule {
    static final int DEFAULT_STATUS = 1;
    public int order;
    public String expression;
    public String reason;
    public int status;

    @Override
    public String toString() {
        return "KartinRule{" +
                "order=" + order +
                ", expression='" + expression + '\'' +
                ", reason='" + reason + '\'' +
                ", status=" + status +
                '}';
    }
}
