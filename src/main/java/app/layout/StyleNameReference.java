/*
 * Value node holding a string. It reads back as text, parses as a currency number for numeric
 * reads and views, and parses as a date field for formatting.
 */
package app.layout;


/** A AbstractValueNode label. */
public class StyleNameReference extends AbstractValueNode {
    public String name;

    public StyleNameReference(String name) {
        this.name = name;
    }

    @Override
    public String readString() {
        return name;
    }

    @Override
    public MarkedReference createView(ValueList2 range, boolean asText, boolean date1904, DateNumberFormatter conventions) {
        CurrencyNumber parsed = CurrencyNumber.parse(name);
        // An unparseable name gives no view (null).
        return parsed != null ? CurrencyNumber.formatNumber(parsed.value, range, asText, date1904, conventions) : null;
    }

    @Override
    public boolean readInto(DoubleRef result) {
        CurrencyNumber parsed = CurrencyNumber.parse(name);
        if (parsed != null) {
            result.value = parsed.value;
            return true;
        }
        // The result is always written, 0.0 on failure, so callers must check the returned flag.
        result.value = 0.0;
        return false;
    }

    @Override
    public int isBlockLike() {
        return 6;
    }

    @Override
    public String formatValue(String locale, int style, DateNumberFormatter conventions) {
        DateField field = DateField.parseDateField(name);
        // A name that is not a date field yields null rather than text.
        return field != null ? field.formatValue(locale, style, null) : null;
    }
}
