package app.layout;

import java.util.ArrayList;

/**
 * A Markdown block made of text lines: paragraph, heading or code block. The lines are collected
 * while the block is open; parseBlocks turns them into inline tokens once the document is read.
 */
public abstract class ParagraphBlock extends CompositeNode2 {
    public ArrayList<String> lines = new ArrayList<>();

    /**
     * Each line loses its leading and trailing whitespace. A line ending in two spaces or a
     * backslash breaks the line (vertical tab, 11); the other lines are joined by a space.
     */
    public String joinLines() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line == null) {
                continue;
            }
            boolean hardBreak = line.endsWith("  ") || line.endsWith("\\");
            line = line.trim();
            if (i < lines.size() - 1 && line.endsWith("\\")) {
                line = line.substring(0, line.length() - 1);
            }
            sb.append(line);
            if (i < lines.size() - 1) {
                sb.append(hardBreak ? '\u000b' : ' ');
            }
        }
        return sb.toString();
    }

    public void parseBlocks() {
        addText(joinLines(), true);
        lines.clear();
    }

    /**
     * With parseInlines the text gives code spans, ~~strikethrough~~ and backslash escapes; without
     * it the text stays one plain token.
     */
    public final void addText(String text, boolean parseInlines) {
        if (parseInlines) {
            addInlines(this, text);
        } else {
            append(this, new NoOpStringMatcher(text));
        }
    }

    /** Inline tokens become children; a paragraph line or an indented line continues the text. */
    @Override
    public boolean canContain(TextToken3 token) {
        switch (token.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                append(this, token);
                return true;
            case 8:
                lines.add(token.bodyText);
                return true;
            case 13:
                lines.add(token.prefixText + token.bodyText);
                return true;
            default:
                return false;
        }
    }

    private static void append(CompositeNode2 container, TextToken3 token) {
        container.children.add(token);
        token.parent = container;
    }

    private static void addInlines(CompositeNode2 container, String text) {
        StringBuilder plain = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) < 128 && text.charAt(i + 1) > ' '
                    && !Character.isLetterOrDigit(text.charAt(i + 1))) {
                plain.append(text.charAt(i + 1));
                i += 2;
                continue;
            }
            int run = 0;
            while (i + run < text.length() && text.charAt(i + run) == c) {
                run++;
            }
            if (c == '`') {
                // A code span closes at the next run of exactly as many backticks.
                int close = i + run;
                while ((close = text.indexOf('`', close)) != -1) {
                    int closeRun = 0;
                    while (close + closeRun < text.length() && text.charAt(close + closeRun) == '`') {
                        closeRun++;
                    }
                    if (closeRun == run) {
                        break;
                    }
                    close += closeRun;
                }
                if (close != -1) {
                    flush(container, plain);
                    PrefixedText code = new PrefixedText(run);
                    code.canContain(new NoOpStringMatcher(text.substring(i + run, close)));
                    append(container, code);
                    i = close + run;
                    continue;
                }
            } else if (c == '~' && run == 2) {
                int close = text.indexOf("~~", i + 2);
                if (close > i + 2) {
                    flush(container, plain);
                    TildeMarkedText strike = new TildeMarkedText();
                    addInlines(strike, text.substring(i + 2, close));
                    append(container, strike);
                    i = close + 2;
                    continue;
                }
            }
            plain.append(text, i, i + run);
            i += run;
        }
        flush(container, plain);
    }

    private static void flush(CompositeNode2 container, StringBuilder plain) {
        if (plain.length() > 0) {
            append(container, new NoOpStringMatcher(plain.toString()));
            plain.setLength(0);
        }
    }
}
