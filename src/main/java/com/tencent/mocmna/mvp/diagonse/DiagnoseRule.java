package com.tencent.mocmna.mvp.diagonse;

/**
 * One diagnosis rule: an ExpressionCalculator expression and, when it gives 1, the colour state
 * (0 good, 1 fair, 2 bad) and the description that it sets.
 */
public class DiagnoseRule {
    public String expression;
    public int color;
    public String desc;

    public DiagnoseRule(String expression, int color, String desc) {
        this.expression = expression;
        this.color = color;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "DiagnoseRule{expression='" + expression + "', color=" + color + ", desc='" + desc + "'}";
    }
}
