/*
 * Symbol table for numbered prefixes such as "1.2.". findEntry splits leading number groups off a
 * string into a TextValue. lookupName joins the indexes 0 through level, each followed by a dot.
 * normalize steps a number string to the next, and matches accepts only "1".
 */
package app.layout;

import java.util.ArrayList;

import app.chart2.ByteUtil;
import app.codec2.NameMatcher;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class Parser extends SymbolTable {
    public NameMatcher numberPattern = new NameMatcher("^\\d+(\\.|\\s|(?!.))", 0);

    @Override
    public final String lookupName(int level) {
        var f = "";
        for (var i = 0; i <= level; i++) {
            f = StringUtils2.concat(f, ByteUtil.intToString(i) + ".");
        }
        return f;
    }

    /**
     * Plain integers and strings starting with '0' are rejected. Example: "1.2.Intro" matches "1."
     * and then "2.", leaving "Intro", where no match is found. The result is keys "1" and "2" with
     * text "1.2.".
     */
    @Override
    public final TextValue findEntry(String s) {
        if (NumberFormats.isIntegerString(s))
            return null;

        if (s.length() > 0 && s.charAt(0) == '0')
            return null;

        var key = new ArrayList<String>();
        var remainder = s;
        var value = 0;
        String symbol;
        char delimiter = 0;

        // Consume leading number groups until one ends with a space.
        do {
            var m = numberPattern.pattern.matcher(remainder);
            boolean b1 = m.find();
            if (!b1)
                break;

            symbol = "";
            String nm = b1 ? m.group() : "";
            // The last matched character is the delimiter; unless it is a digit (end of input), the
            // piece drops it.
            delimiter = nm.charAt( nm.length()  - 1);

            nm = b1 ? m.group() : "";
            var piece = StringUtil.isDigit(delimiter) ? nm : nm.substring(0, nm.length() - 1 + 0);

            key.add(piece);

            key.size();

            nm = b1 ? m.group() : "";
            value += nm.length();
            remainder = StringUtils2.removeRange(remainder, 0, ((b1) ? m.end() - m.start() : 0));

            if (b1)
                symbol = m.group(1);
        } while (!StringUtil.equalsFlag(symbol, " ",true));

        if (key.size() == 0)
            return null;

        // Unless enabled is set, only a prefix whose last delimiter is a dot is accepted.
        if (!enabled && delimiter != '.')
            return null;

        var entryKeys = new String[key.size()];

        for (var j = 0; j < key.size(); j++)
            entryKeys[j] = key.get(j);

        // value counts every matched character, so the text is the consumed prefix with its
        // whitespace trimmed.
        return new TextValue(entryKeys, StringUtils2.trimWhitespace(s.substring(0, value + 0)));
    }

    @Override
    public final String normalize(String key) {
        // MIN_VALUE marks an unparsable key, which yields an empty string; otherwise "4" becomes
        // "5".
        int value1 = NumberFormats.tryParseInt(key);
        if (value1 == Integer.MIN_VALUE)
            return "";

        value1++;
        return Integer.toString(value1);
    }

    @Override
    public final boolean matches(String value) {
        return "1".equals(value);
    }

    public Parser() {
        super(false, true, 0);
    }
}
