package app.chart;

/**
 * Digit converter for the [DBNum1] to [DBNum3] format tags: apply replaces each ASCII digit of a
 * formatted number with the digit of the tag's numeral system (1 plain ideographs, 2 formal
 * ideographs, 3 full-width digits) and keeps every other character.
 */
public class TextFilter {
    private static final String[] DIGITS = {
            "\u3007\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d",
            "\u3007\u58f1\u5f10\u53c2\u56db\u4f0d\u516d\u4e03\u516b\u4e5d",
            "\uff10\uff11\uff12\uff13\uff14\uff15\uff16\uff17\uff18\uff19"};

    public MarkupParser owner;
    public int mode;

    public TextFilter(MarkupParser owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    public String apply(String text) {
        if (text == null || mode < 1 || mode > 3) {
            return text;
        }
        String digits = DIGITS[mode - 1];
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                chars[i] = digits.charAt(chars[i] - '0');
            }
        }
        return new String(chars);
    }
}
