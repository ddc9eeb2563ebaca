package unnamed;

import com.tencent.mocmna.mvp.diagonse.DiagnoseRule;

/**
 * The rule lists that DiagnosePresenter evaluates on a DiagnosisInfo. Each expression is in
 * ExpressionCalculator's '$'-separated form over the presenter's letters (C signal level, F router
 * delay, G/H edge delay, M neighbour count); the first rule that gives 1 sets the colour state
 * (0 good, 1 fair, 2 bad) and the description. Rules are kept in order.
 */
public class DiagnoseRuleSet {
    public final DiagnoseRule[] routerRules = {
            rule("$F$>=$#100$", 2, "路由器延迟高"),
            rule("$F$>=$#50$", 1, "路由器延迟一般"),
            rule("$F$>=$#0$", 0, "路由器状态很好"),
    };
    public final DiagnoseRule[] terminalRules = {
            rule("$M$>=$#20$", 2, "当前设备数过多"),
            rule("$M$>=$#10$", 1, "当前设备数较多"),
            rule("$M$>=$#0$", 0, "当前设备数合适"),
    };
    public final DiagnoseRule[] gsvrRules = {};
    public final DiagnoseRule[] exportRules = {
            rule("$G$>=$#100$", 2, "社区宽带状态差"),
            rule("$G$>=$#50$", 1, "社区宽带状态一般"),
            rule("$G$>=$#0$", 0, "社区宽带状态很好"),
    };
    public final DiagnoseRule[] edgeRules = {};
    public final DiagnoseRule[] signalRules = {
            rule("$C$<=$#1$", 2, "信号强度差"),
            rule("$C$<=$#2$", 1, "信号强度一般"),
            rule("$C$>$#2$", 0, "信号强度很好"),
    };
    public final DiagnoseRule[] fluctRules = {};

    private static DiagnoseRule rule(String expression, int color, String desc) {
        return new DiagnoseRule(expression, color, desc);
    }
}
