/*
 * A list of SvgLength values, parsed from a delimited string and printed back separated by commas.
 */
package f.g.b.yf0.svgtypes;

import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import app.text.StringUtils;

public class LengthList extends ResizableArray<SvgLength> {
    public LengthList() {
    }

    public LengthList(SvgLength length) {
        appendItem(length);
    }

    public static LengthList parse(String lengthsText) {
        if (StringUtils.isNullOrEmpty(lengthsText)) {
            return new LengthList();
        }
        String lengthsText2 = StringUtils.trim(lengthsText);
        // "none" yields an empty list, as null or empty text does.
        if (StringUtils.equalsWithComparison("none", lengthsText2, (short) 3)) {
            return new LengthList();
        }
        LengthList list = new LengthList();
        // Splits the original text, not the trimmed copy, on commas, spaces, carriage returns,
        // newlines and tabs.
        for (String number : StringUtils.split(lengthsText, new char[]{',', ' ', '\r', '\n', '\t'}, (short) 1)) {
            try {
                list.appendItem(SvgLength.parse(StringUtils.trim(number)));
            } catch (RuntimeException runtimeException) {
                // Stop at the first entry that is not a valid length
                break;
            }
        }
        // Entries before the first bad one are kept, e.g. "10px, abc, 5" yields only 10px.
        return list;
    }

    @Override
    public String toString() {
        String result;
        TextBuilder buf = new TextBuilder(null);
        ListEnumerator<SvgLength> it = iterator();
        while (it.hasNext()) {
            StringUtils.formatInto(buf, null, "{0}, ", it.next());
        }
        // Each item is followed by ", ", so two characters are cut from the end.
        if (buf.length > 0) {
            result = buf.substring(0, buf.length - 2);
        } else {
            result = StringUtils.EMPTY;
        }
        return result;
    }
}
