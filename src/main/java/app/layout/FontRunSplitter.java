/*
 * Splits a text span into neighbouring spans that each use one font, chosen per character from a
 * fixed table of character-code ranges. visit walks the text, and at each font change moves the
 * text before that point into a new sibling span, so the original span ends up holding the last
 * stretch.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class FontRunSplitter extends Visitor {
    // Splits the run into consecutive runs whose characters share the same font.
    @Override
    public final int visit(TextSpan2 run) {
        String text = run.text;
        // When StringUtil.hasText rejects the text, the span is left unchanged.
        if (!StringUtil.hasText(text)) {
            return 0;
        }
        String font = fontForChar(text.charAt(0));
        int prev = 0;
        int i = 1;
        while (i < text.length()) {
            String next = fontForChar(text.charAt(i));
            if (StringUtils2.areEqual(font, next)) {
                i++;
            } else {
                // Text that was already moved out has been cut from run.text, so i - prev is the
                // length of the current stretch. For example, with two chars below 4352 followed
                // by one of value 20000, the split at i = 2 moves the first two chars into a
                // Courier New span and run keeps the third.
                int end = i - prev;
                TextSpan2 part = new TextSpan2(run.getDocument(), run.text.substring(0, end), (ChartDefaults2) run.properties.deepClone());
                part.getCursor().setFontName(font);
                run.getParentNode().insertChild(part, run, false);
                run.setText(run.text.substring(end));
                prev = i;
                font = next;
                i++;
            }
        }
        // The remaining stretch, which may be the whole text, takes the last font seen.
        run.getCursor().setFontName(font);
        return 0;
    }

    /**
     * Ranges are tested in order and the first match wins, so any value below 4352 is Courier New
     * before the later tables are checked.
     */
    public static String fontForChar(char c) {
        if (c < 4352) {
            return "Courier New";
        }
        if ((c >= 19968 && c <= 40959) || (c >= 11904 && c <= 12271) || ((c >= 12544 && c <= 12591) || ((c >= 12688 && c <= 12783) || (c >= 65072 && c <= 65103)))) {
            return "Microsoft JhengHei";
        }
        if ((c >= 12288 && c <= 12543) || ((c >= 12784 && c <= 12799) || ((c >= 12832 && c <= 12895) || ((c >= 12928 && c <= 13055) || ((c >= 13056 && c <= 13311) || (c >= 64016 && c <= 64255)))))) {
            return "MS Gothic";
        }
        if ((c >= 4352 && c <= 4607) || ((c >= 12592 && c <= 12687) || ((c >= 43360 && c <= 43391) || (c >= 44032 && c <= 55295)))) {
            return "Malgun Gothic";
        }
        if ((c >= 12800 && c <= 12831) || ((c >= 12896 && c <= 12927) || ((c >= 13312 && c <= 19903) || (c >= 63744 && c <= 64015)))) {
            return "Malgun Gothic";
        }
        if (c >= 12272 && c <= 12287) {
            return "Microsoft YaHei";
        }
        if (c < 40960 || c > 42191) {
            return "Courier New";
        }
        return "Microsoft Yi Baiti";
    }
}
