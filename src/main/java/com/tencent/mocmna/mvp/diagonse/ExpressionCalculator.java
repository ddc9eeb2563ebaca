/*
 * Evaluates a '$'-separated infix expression over longs. calculate drops empty tokens, toPostfix
 * reorders them by operator priority (smaller number binds tighter), and evaluatePostfix runs the
 * result on a stack, reading each operand from the variables map or a '#' literal. Comparisons and
 * logical operators yield 1 or 0. Failures come back as sentinel values rather than exceptions.
 */
package com.tencent.mocmna.mvp.diagonse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Logger;

final class ExpressionCalculator {

    /**
     * Returned when splitting or conversion throws, e.g. for a null expression or a ')' with no
     * '('.
     */
    static final long ERROR_INFIX = -1;

    /**
     * Returned when evaluation throws: an empty expression, too few operands, division by zero, or
     * a '#' token that isn't a long.
     */
    static final long ERROR_SUFFIX = -2;

    /**
     * Result when any operand is neither a variable nor a '#' literal.
     */
    final static long ZERO = 0;

    // 所有操作数来源
    private Map<String, Long> variables;

    // 运算符优先级
    private Map<String, Integer> priorities;

    ExpressionCalculator(Map<String, Long> argsMap) {

        // With no map, only '#' literals resolve.
        variables = argsMap != null ? argsMap : Collections.<String, Long>emptyMap();
        priorities = new ConcurrentHashMap<>();
        priorities.put("*", 1);
        priorities.put("/", 1);
        priorities.put("+", 2);
        priorities.put("-", 2);
        priorities.put("<", 3);
        priorities.put("<=", 3);
        priorities.put(">", 3);
        priorities.put(">=", 3);
        priorities.put("==", 4);
        priorities.put("!=", 4);
        priorities.put("&&", 5);
        priorities.put("||", 6);
    }


    long calculate(String expression) {
        try {
            String[] split = expression.split("\\$");
            //中缀表达式转后缀表达式
            List<String> stringList = new ArrayList<>(split.length);  //存放中缀表达式的list
            for (String str : split) {
                if (str == null || str.length() <= 0) {
                    continue;
                }
                stringList.add(str);
            }
            // Example: "#2$+$#3$*$#4" becomes #2 #3 #4 * + and yields 14.
            return evaluatePostfix(toPostfix(stringList)); //后缀表达式计算结果
        } catch (Exception e) {
            Logger.logWarn("calculateInfix exception:" + e.getMessage());
        }
        return ERROR_INFIX;
    }


    private List<String> toPostfix(List<String> infixList) {
        List<String> postfix = new ArrayList<>(infixList.size());
        Stack<String> op = new Stack<>();

        for (String sign : infixList) {

            if (!isOperator(sign)) { //如果是数字直接加入后缀表达式
                postfix.add(sign);
                continue;
            }

            // sign是操作符
            if (sign.equals("(") || op.isEmpty()) {   //如果是左括号或者是栈为空直接入栈
                op.push(sign);
                continue;
            }

            if (sign.equals(")")) {  //如果是右括号，把小括号内的全部后缀运算符加入后缀表达式
                // peek throws EmptyStackException when no '(' is open; calculate catches it and
                // returns ERROR_INFIX.
                while (!op.peek().equals("(")) {
                    postfix.add(op.pop());
                }
                op.pop();
                continue;
            }

            // Operators that bind as tight or tighter are popped. Equal levels therefore group
            // left to right: "#8$-$#3$-$#2" gives (8-3)-2=3.
            while (!op.isEmpty() &&
                    !op.peek().equals("(") && comparePriority(sign, op.peek()) >= 0) {
                postfix.add(op.pop());
            }

            op.push(sign);
        }
        while (!op.isEmpty()) {
            postfix.add(op.pop());
        }
        return postfix;
    }

    private long evaluatePostfix(List<String> postfix) {
        try {
            Stack<Long> result = new Stack<>();
            for (String sign : postfix) {
                if (!isOperator(sign)) {  //如果是操作数，直接进栈，计算
                    Long value = resolveValue(sign);
                    // An unknown operand makes the whole result 0, not an error code.
                    if (value == null) {
                        result.clear();
                        return ZERO;
                    }
                    result.push(value);
                    continue;
                }
                // The right operand is popped first: "#8$-$#3" gives a=8, b=3 and result 5.
                long b = result.pop();
                long a = result.pop();
                result.push(applyOperator(sign, a, b));
            }
            return result.pop();
        } catch (Exception e) {
            Logger.logWarn("calculateSuffix exception:" + e.getMessage());
            return ERROR_SUFFIX;
        }
    }

    private boolean isOperator(String s) {

        if (s.equals("(") || s.equals(")")) {
            return true;
        }

        // Any token that is neither a parenthesis nor a priorities key is an operand.
        return priorities.get(s) != null;
    }

    private int comparePriority(String a, String b) {
        //a优先级低于b时返回正值
        return priorities.get(a) - priorities.get(b);
    }

    private Long resolveValue(String sign) {
        // A map entry wins over a literal of the same text.
        Long value = variables.get(sign);

        if (value != null) {
            return value;
        }

        if (sign.startsWith("#")) {
            // Every '#' is removed, so "#42" parses as 42.
            return Long.parseLong(sign.replace("#", ""));
        }
        return value;
    }

    private long applyOperator(String sign, long a, long b) {
        //逻辑运算使用
        boolean aBool = a != 0;
        boolean bBool = b != 0;

        if (sign.equals("*")) {
            return a * b;
        } else if (sign.equals("/")) {
            // Truncates toward zero (-7/2 = -3); a b of 0 throws, and evaluation returns
            // ERROR_SUFFIX.
            return a / b;
        } else if (sign.equals("+")) {
            return a + b;
        } else if (sign.equals("-")) {
            return a - b;
        } else if (sign.equals("<")) {
            return a < b ? 1 : 0;
        } else if (sign.equals("<=")) {
            return a <= b ? 1 : 0;
        } else if (sign.equals(">")) {
            return a > b ? 1 : 0;
        } else if (sign.equals(">=")) {
            return a >= b ? 1 : 0;
        } else if (sign.equals("==")) {
            return a == b ? 1 : 0;
        } else if (sign.equals("!=")) {
            return a != b ? 1 : 0;
        } else if (sign.equals("&&")) {
            // Both sides are already evaluated, so nothing short-circuits: "#0$&&$#1$/$#0" still
            // divides by zero and gives ERROR_SUFFIX.
            return (aBool && bBool) ? 1 : 0;
        } else if (sign.equals("||")) {
            return (aBool || bBool) ? 1 : 0;
        }

        // all invalid operator should be 0.
        return 0;
    }
}
