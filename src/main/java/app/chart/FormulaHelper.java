package app.chart;

import java.util.ArrayList;

/**
 * The lexer pieces and the operator tree of FormulaParser5. The read methods take the character
 * array and the offset of the piece's first character, put what they read into the token buffer
 * (or into a node) and return the offset of the piece's last character, as FormulaParser5's loop
 * expects. Operands are compiled to their token bytes through the book's FormulaParser3, so every
 * leaf of a finished tree carries its bytes in data.
 */
public class FormulaHelper {
    /** The error literals a '#' can start, longest first where one is a prefix of another. */
    private static final String[] ERROR_LITERALS = {
        "#DIV/0!", "#N/A", "#NAME?", "#NULL!", "#NUM!", "#REF!", "#VALUE!", "#GETTING_DATA"
    };

    public WorksheetCollection workbook;
    /** Parses function arguments and parenthesised groups; made on first use. */
    private FormulaParser5 inner;

    public FormulaHelper(WorksheetCollection workbook) {
        this.workbook = workbook;
    }

    private static IllegalArgumentException invalid() {
        return new IllegalArgumentException("Invalid formula:");
    }

    /**
     * Whether the '+' or '-' at offset belongs to the number being buffered: the exponent sign of
     * a literal such as 1.5E+3.
     */
    public static boolean isPartOfNumber(StringBuilder buffer, char[] chars, int offset) {
        int n = buffer.length();
        if (n < 2) {
            return false;
        }
        char e = buffer.charAt(n - 1);
        if (e != 'E' && e != 'e') {
            return false;
        }
        boolean digit = false;
        for (int i = 0; i < n - 1; i++) {
            char c = buffer.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c != '.') {
                return false;
            }
        }
        return digit && offset + 1 < chars.length && chars[offset + 1] >= '0' && chars[offset + 1] <= '9';
    }

    /**
     * Whether the ':' at offset is the range operator. It is not when both sides are plain cell,
     * row or column references, so that "A1:B2" stays one area operand.
     */
    public boolean isRangeContinuation(char[] chars, int offset, StringBuilder buffer) {
        String before = buffer.toString();
        int bang = before.lastIndexOf('!');
        if (bang >= 0) {
            before = before.substring(bang + 1);
        }
        int end = offset + 1;
        while (end < chars.length && (Character.isLetterOrDigit(chars[end]) || chars[end] == '$')) {
            end++;
        }
        String after = new String(chars, offset + 1, end - offset - 1);
        if (end < chars.length && (chars[end] == '(' || chars[end] == '!' || chars[end] == '.')) {
            return true;
        }
        return !(isPlainReference(before) && isPlainReference(after));
    }

    private static boolean isPlainReference(String text) {
        return text.matches("\\$?[A-Za-z]{1,3}\\$?[0-9]+") || text.matches("\\$?[A-Za-z]{1,3}")
                || text.matches("\\$?[0-9]+");
    }

    /** Reads a single-quoted sheet name ('' stands for one quote) into the buffer, quotes kept. */
    public int readQuotedName(char[] chars, StringBuilder buffer, int offset) {
        buffer.append('\'');
        int i = offset + 1;
        while (i < chars.length) {
            char c = chars[i];
            buffer.append(c);
            if (c == '\'') {
                if (i + 1 < chars.length && chars[i + 1] == '\'') {
                    buffer.append('\'');
                    i += 2;
                    continue;
                }
                return i;
            }
            i++;
        }
        throw invalid();
    }

    /** Reads an error literal such as #REF! into the buffer. */
    public int readErrorToken(StringBuilder buffer, char[] chars, int offset) {
        for (String literal : ERROR_LITERALS) {
            int n = literal.length();
            if (offset + n <= chars.length && new String(chars, offset, n).equalsIgnoreCase(literal)) {
                buffer.append(literal);
                return offset + n - 1;
            }
        }
        throw invalid();
    }

    /** Reads a bracketed part (a book index or a table reference, brackets nested) into the buffer. */
    public int readBracketToken(StringBuilder buffer, char[] chars, int offset) {
        int depth = 0;
        for (int i = offset; i < chars.length; i++) {
            char c = chars[i];
            buffer.append(c);
            if (c == '\'' && i + 1 < chars.length && depth > 0) {
                // an escaped character inside a table column name
                buffer.append(chars[++i]);
            } else if (c == '[') {
                depth++;
            } else if (c == ']') {
                if (--depth == 0) {
                    return i;
                }
            }
        }
        throw invalid();
    }

    /** Reads a double-quoted string literal ("" stands for one quote) into the buffer, quotes kept. */
    public int readQuotedString(char[] chars, StringBuilder buffer, int offset) {
        buffer.append('"');
        int i = offset + 1;
        while (i < chars.length) {
            char c = chars[i];
            buffer.append(c);
            if (c == '"') {
                if (i + 1 < chars.length && chars[i + 1] == '"') {
                    buffer.append('"');
                    i += 2;
                    continue;
                }
                return i;
            }
            i++;
        }
        throw invalid();
    }

    /** The offset of the bracket that closes the one at offset, skipping quoted text. */
    private static int findClose(char[] chars, int offset, char open, char close) {
        int depth = 0;
        for (int i = offset; i < chars.length; i++) {
            char c = chars[i];
            if (c == '"' || c == '\'') {
                int j = i + 1;
                while (j < chars.length && (chars[j] != c || (j + 1 < chars.length && chars[j + 1] == c && ++j > 0))) {
                    j++;
                }
                i = j;
            } else if (c == '[') {
                int inner = 1;
                while (inner > 0 && ++i < chars.length) {
                    if (chars[i] == '\'') {
                        i++;
                    } else if (chars[i] == '[') {
                        inner++;
                    } else if (chars[i] == ']') {
                        inner--;
                    }
                }
            } else if (c == open) {
                depth++;
            } else if (c == close) {
                if (--depth == 0) {
                    return i;
                }
            }
        }
        throw invalid();
    }

    /** Splits chars[start, end) at the commas outside quotes and brackets. */
    private static ArrayList<String> splitArguments(char[] chars, int start, int end) {
        ArrayList<String> parts = new ArrayList<>();
        int depth = 0;
        int from = start;
        for (int i = start; i < end; i++) {
            char c = chars[i];
            if (c == '"' || c == '\'') {
                int j = i + 1;
                while (j < end && (chars[j] != c || (j + 1 < end && chars[j + 1] == c && ++j > 0))) {
                    j++;
                }
                i = j;
            } else if (c == '[') {
                int inner = 1;
                while (inner > 0 && ++i < end) {
                    if (chars[i] == '\'') {
                        i++;
                    } else if (chars[i] == '[') {
                        inner++;
                    } else if (chars[i] == ']') {
                        inner--;
                    }
                }
            } else if (c == '(' || c == '{') {
                depth++;
            } else if (c == ')' || c == '}') {
                depth--;
            } else if (c == ',' && depth == 0) {
                parts.add(new String(chars, from, i - from));
                from = i + 1;
            }
        }
        parts.add(new String(chars, from, end - from));
        return parts;
    }

    private FormulaParser5 inner() {
        if (inner == null) {
            inner = new FormulaParser5(workbook);
        }
        return inner;
    }

    /** An argument's tree; an empty argument is the missing-argument token. */
    private TagNode parseArgument(String text) {
        if (text.trim().length() == 0) {
            TagNode missing = new TagNode();
            missing.tag = "";
            missing.data = Opcodes.opcode22;
            missing.children = new ArrayList();
            return missing;
        }
        TagNode node = inner().parseFormula(text.trim());
        if (node == null) {
            throw invalid();
        }
        return compileLeaves(node);
    }

    /**
     * Reads the parenthesised part at offset into symbol. After a buffered name it is that
     * function's call (level 3, one child per argument, the function token as data); otherwise a
     * group (one child, the parenthesis token as data).
     */
    public int readParenGroup(TagNode symbol, StringBuilder buffer, char[] chars, int offset) {
        int close = findClose(chars, offset, '(', ')');
        if (buffer.length() != 0) {
            String name = FuncDef.normalizeName(buffer.toString().trim()).toUpperCase(java.util.Locale.ROOT);
            buffer.setLength(0);
            FuncDef def = FuncDef.findByName(name);
            if (def == null) {
                throw invalid();
            }
            symbol.tag = name;
            symbol.level = 3;
            symbol.children = new ArrayList();
            boolean empty = new String(chars, offset + 1, close - offset - 1).trim().length() == 0;
            if (!empty) {
                for (String arg : splitArguments(chars, offset + 1, close)) {
                    symbol.addChild(parseArgument(arg));
                }
            }
            int count = symbol.children.size();
            if (count < def.argSpec.minArgs() || count > def.argSpec.maxArgs()) {
                throw invalid();
            }
            if (def.argSpec.minArgs() == def.argSpec.maxArgs()) {
                symbol.data = new byte[] {0x41, (byte) def.id, (byte) (def.id >> 8)};
            } else {
                symbol.data = new byte[] {0x42, (byte) count, (byte) def.id, (byte) (def.id >> 8)};
            }
        } else {
            symbol.tag = "()";
            symbol.level = 1;
            symbol.children = new ArrayList();
            symbol.addChild(parseArgument(new String(chars, offset + 1, close - offset - 1)));
            symbol.data = Opcodes.opcode21;
        }
        return close;
    }

    /** Reads an array constant {...} into symbol as one operand compiled whole. */
    public int readArrayConstant(TagNode symbol, char[] chars, int offset) {
        int close = findClose(chars, offset, '{', '}');
        symbol.tag = new String(chars, offset, close - offset + 1);
        symbol.level = 1;
        symbol.children = new ArrayList();
        symbol.data = compileOperand(symbol.tag);
        return close;
    }

    private byte[] compileOperand(String text) {
        byte[] bytes = new FormulaParser3(workbook.workbook, 0, false).compile(text, true);
        if (bytes == null) {
            throw invalid();
        }
        return bytes;
    }

    /**
     * Gives every node of the tree a child list and every operand without bytes its compiled
     * token bytes; the range, intersection and union operators get their tokens.
     */
    public TagNode compileLeaves(TagNode node) {
        if (node == null) {
            return null;
        }
        if (node.children == null) {
            node.children = new ArrayList();
        }
        for (int i = 0; i < node.children.size(); i++) {
            compileLeaves((TagNode) node.children.get(i));
        }
        if (node.data == null) {
            if (node.level == 2) {
                if (":".equals(node.tag)) {
                    node.data = Opcodes.opcode17;
                } else if (",".equals(node.tag)) {
                    node.data = Opcodes.opcode16;
                } else {
                    node.data = Opcodes.opcode15;
                }
            } else {
                node.data = compileOperand(node.tag);
            }
        }
        return node;
    }

    /**
     * Builds the tree of tokens[start..end] (operands and level-2 operators alternating): the
     * operator of the lowest precedence (length), the last of them, since operators of one
     * precedence group to the left, becomes the root with both sides as its children. minLevel is
     * the lowest precedence looked for.
     */
    public TagNode buildOperatorTree(TagNode[] tokens, int start, int end, int minLevel) {
        if (start > end) {
            throw invalid();
        }
        if (start == end) {
            if (tokens[start].level == 2) {
                throw invalid();
            }
            return compileLeaves(tokens[start]);
        }
        int split = -1;
        int lowest = Integer.MAX_VALUE;
        for (int i = start; i <= end; i++) {
            TagNode t = tokens[i];
            if (t.level == 2 && t.length >= minLevel && t.length <= lowest) {
                lowest = t.length;
                split = i;
            }
        }
        if (split <= start || split >= end) {
            throw invalid();
        }
        TagNode root = tokens[split];
        root.children = null;
        root.addChild(buildOperatorTree(tokens, start, split - 1, minLevel));
        root.addChild(buildOperatorTree(tokens, split + 1, end, minLevel));
        return compileLeaves(root);
    }
}
