package app.chart;

import app.codec2.ByteBuffer2;
import app.io2.ByteStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads CSS text (a style block of an HTML page or a linked style sheet) into rules: selector text
 * (or "@page" for page rules) with its declarations in source order. Comments and HTML comment
 * marks are skipped; other at-rules (@import, @media, @font-face) are read over.
 */
public class PropertyLoader {
    public ArrayList<CssElement> rules = new ArrayList<>();

    public void parse(ByteBuffer2 data) {
        parse(new String(data.toByteArray(), StandardCharsets.UTF_8));
    }

    public void parse(ByteStream stream) throws Exception {
        parse(new String(CellsUtils.readStreamBytes(stream, false), StandardCharsets.UTF_8));
    }

    public void parse(String text) {
        if (text == null) {
            return;
        }
        StringBuilder clean = new StringBuilder(text.length());
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            if (ch == '/' && i + 1 < length && text.charAt(i + 1) == '*') {
                int end = text.indexOf("*/", i + 2);
                i = end < 0 ? length : end + 1;
                continue;
            }
            if (text.startsWith("<!--", i)) {
                i += 3;
                continue;
            }
            if (text.startsWith("-->", i)) {
                i += 2;
                continue;
            }
            clean.append(ch);
        }
        String css = clean.toString();
        int pos = 0;
        int cssLength = css.length();
        while (pos < cssLength) {
            int open = css.indexOf('{', pos);
            int semicolon = css.indexOf(';', pos);
            String head = (open < 0 ? css.substring(pos) : css.substring(pos, open)).trim();
            // An at-rule without a block (@import url(...);) ends at its semicolon.
            if (head.startsWith("@") && semicolon >= 0 && (open < 0 || semicolon < open)) {
                pos = semicolon + 1;
                continue;
            }
            if (open < 0) {
                break;
            }
            int close = findClose(css, open);
            String body = css.substring(open + 1, close < 0 ? cssLength : close);
            pos = close < 0 ? cssLength : close + 1;
            if (head.startsWith("@")) {
                String atName = head;
                int space = firstSpace(head);
                if (space > 0) {
                    atName = head.substring(0, space);
                }
                atName = atName.toLowerCase();
                // Only @page carries declarations; nested blocks (@media) are read over.
                if (!"@page".equals(atName)) {
                    continue;
                }
                head = atName;
            }
            if (head.length() == 0) {
                continue;
            }
            CssElement rule = new CssElement(head);
            for (String declaration : StringUtil.split(body, ';')) {
                int colon = declaration.indexOf(':');
                if (colon <= 0) {
                    continue;
                }
                String property = declaration.substring(0, colon).trim();
                String value = declaration.substring(colon + 1).trim();
                if (property.length() > 0) {
                    rule.declarations.add(new StringPair(property, value));
                }
            }
            rules.add(rule);
        }
    }

    public ArrayList getRules() {
        return rules;
    }

    private static int findClose(String css, int open) {
        int depth = 0;
        for (int i = open; i < css.length(); i++) {
            char ch = css.charAt(i);
            if (ch == '{') {
                depth++;
            } else if (ch == '}') {
                depth--;
                if (depth == 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static int firstSpace(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isWhitespace(text.charAt(i))) {
                return i;
            }
        }
        return -1;
    }
}
