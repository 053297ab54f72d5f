package app.chart;

/**
 * A token of a path formula: kind 1 number, 2 operator (code from operatorCodeOf; "" ends the
 * formula with code 0), 3 name, 4 function name (a name followed by '(').
 */
public class ExpressionToken {
    public int kind;
    public String text;
    public int position;

    public ExpressionToken(int kind, String text, int position) {
        this.kind = kind;
        this.text = text;
        this.position = position;
    }

    /** 1 '+', 2 '-', 3 '*', 4 '/', 5 '(', 6 ')', 7 ','; 0 for anything else. */
    public static int operatorCodeOf(String text) {
        switch (text) {
            case "+": return 1;
            case "-": return 2;
            case "*": return 3;
            case "/": return 4;
            case "(": return 5;
            case ")": return 6;
            case ",": return 7;
            default: return 0;
        }
    }

    public int operatorCode() {
        return this.kind == 2 ? operatorCodeOf(this.text) : 0;
    }

    public boolean isOperator() {
        return this.kind == 2;
    }

    public boolean isFunctionName() {
        return this.kind == 4;
    }
}
