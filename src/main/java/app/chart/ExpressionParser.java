package app.chart;

import java.util.ArrayList;
import java.util.Stack;

/**
 * A named formula of a shape path. SvgPath.evaluate compiles text into instructions over
 * constants once (compiled, valid) and runs them; state keeps a failure code (0 none).
 */
public class ExpressionParser {
    public SvgPath owner;
    public String text;
    public int state;
    public boolean compiled;
    public boolean valid;
    public ArrayList constants = new ArrayList();
    public ArrayList instructions = new ArrayList();

    public ExpressionParser(SvgPath owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    /** One instruction: kind 1 push constant, 2 push name, 3 call with index arguments, 4 add, 5 subtract, 6 negate, 7 multiply, 8 divide. */
    public class Instr {
        public int kind;
        public int index;

        public Instr(int kind) {
            this.kind = kind;
        }

        public Instr(int kind, int index) {
            this.kind = kind;
            this.index = index;
        }
    }

    /** The functions a formula may call, by position: abs, sqrt, sin, cos, tan, atan, atan2, min, max, if. */
    public static class FunctionId {
        public static final String[] NAMES = {"abs", "sqrt", "sin", "cos", "tan", "atan", "atan2", "min", "max", "if"};

        /** The function's position in NAMES, ignoring case; -1 for other names. */
        public static int idOf(String name) {
            for (int i = 0; i < NAMES.length; i++) {
                if (NAMES[i].equalsIgnoreCase(name)) {
                    return i;
                }
            }
            return -1;
        }
    }

    public boolean isNameChar(char ch) {
        return Character.isLetter(ch) || ch == '_';
    }

    /** The tokens on the stack from the top down: element 0 is the top. */
    public ExpressionToken[] peekTokens(Stack stack) {
        ExpressionToken[] result = new ExpressionToken[stack.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (ExpressionToken) stack.get(stack.size() - 1 - i);
        }
        return result;
    }

    /** '*' and '/' bind tighter than '+' and '-'; brackets, commas and the end bind least. */
    public int precedence(int operatorCode) {
        switch (operatorCode) {
            case 1:
            case 2:
                return 1;
            case 3:
            case 4:
                return 2;
            default:
                return 0;
        }
    }
}
