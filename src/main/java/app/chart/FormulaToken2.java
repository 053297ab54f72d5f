/*
 * Holds one formula token's kind and text, and ranks operator tokens by a fixed code. Kind 2 marks
 * an operator and kind 4 an operand.
 */
package app.chart;

public final class FormulaToken2 {
    public int kind;
    public String text;

    public FormulaToken2() {
    }

    public FormulaToken2(int kind, String text, int start) {
        this.kind = kind;
        this.text = text;
    }

    /**
     * Only one-character strings are recognised: "*" gives 3 but "**" gives 0, and any unlisted
     * character also gives 0. A null string throws NullPointerException.
     */
    public static int getOperatorCode(String str) {
        if (str.length() != 1) {
            return 0;
        }
        switch (str.charAt(0)) {
            case '*':
                return 3;
            case '/':
                return 4;
            case '+':
                return 1;
            case '-':
                return 2;
            case '(':
                return 5;
            case ')':
                return 6;
            case ',':
                return 7;
        }
        return 0;
    }

    public boolean isOperator() {
        return this.kind == 2;
    }

    public boolean isOperand() {
        return this.kind == 4;
    }

    /**
     * Non-operator tokens rank 0, below every listed operator.
     */
    public int getPrecedence() {
        if (this.isOperator()) {
            return FormulaToken2.getOperatorCode(this.text);
        }
        return 0;
    }
}
