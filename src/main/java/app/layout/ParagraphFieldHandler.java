/*
 * Reads document property groups from RTF and stores each one as a document property. \proptype
 * sets the value type, group 22 gives the key, group 23 the raw value and group 24 a description.
 * flushField converts the raw value according to the type, creates or updates the entry in the
 * document's headers collection, attaches the description, and then clears all fields. It runs
 * when group 21 begins, when a new key arrives and when a value group finishes.
 */
package app.layout;

import app.codec2.DateTime;
import app.codec2.DayPeriod;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.SymbolSource;

/**
 * 文档域处理器
 */
public final class ParagraphFieldHandler extends TokenHandler2 {

    public int propertyType;
    public String propertyValue;
    public String formula;
    public String resultText;


    public ParagraphFieldHandler(RtfReaderState RtfState) {
        super(RtfState);
    }

    @Override
    // TokenHandler2
    public void readValue(TextCursor2 state) throws Exception {
        // Only \proptype is read here. Its number is looked up as a string in borderCodes, and an
        // unknown code, returned as MIN_VALUE, leaves the current type unchanged.
        if ("\\proptype".equals(state.readText())) {
            int value = state.parseInt();
            int mappedValue = BorderStyleTable.borderCodes.lookupCode(Integer.toString(value));
            if (mappedValue != Integer.MIN_VALUE) {
                this.propertyType = mappedValue;
            }
        }
    }

    @Override
    // TokenHandler2
    public void writeValue(TextCursor2 state) {
        switch (currentNode().index) {
            case 22:
                // A new key means the previous property is complete, so that property is stored
                // before its key is replaced.
                flushField();
                this.propertyValue = state.getText();
                return;
            case 23:
                this.formula = state.getText();
                return;
            case 24:
                this.resultText = state.getText();
                return;
            default:
                return;
        }
    }

    @Override
    // TokenHandler2
    public void begin() {
        NameIndexPair pair = currentNode();
        switch (pair.index) {
            case 21:
                flushField();
                return;
            default:
                return;
        }
    }

    @Override
    // TokenHandler2
    public void finish() {
        NameIndexPair pair = currentNode();
        switch (pair.index) {
            case 23:
                flushField();
                return;
            default:
                return;
        }
    }

    @Override
    // TokenHandler2
    public TokenHandler2 matchChild(NameIndexPair identifier) {
        // Groups 22 to 24 are read by this same handler, which keeps the collected fields
        // together. Any other child gives null.
        switch (identifier.index) {
            case 22:
            case 23:
            case 24:
                return this;
            default:
                return null;
        }
    }

    public final void flushField() {
        DocumentProperty property;
        // Nothing is stored without a key. This makes a second flush after the fields are cleared,
        // for example at 21 right after 23, do nothing.
        if (!StringUtil.isNotEmpty(this.propertyValue)) { return; }
        AttributeSet3 dp = this.host.document.getHeaders();
        switch (this.propertyType) {
            case 0:
                // Type 0 stores a boolean. It is false only when the raw text is exactly "0"; a
                // missing value (null) gives true.
                dp.getOrCreate(this.propertyValue, !"0".equals(this.formula));
                property = null;
                break;
            case 1:
                DateTime date = NumberFormats.parseWithLocale(this.formula, NumberFormats.currentCulture(), false);
                if (!DateTime.isEqual(date, DateTime.MinValue)) {
                    // A parsed date has 12 hours added before it is stored, so a date read as
                    // midnight is kept as noon. A parse that gives MinValue stores nothing.
                    DayPeriod dtOffset = new DayPeriod(DayPeriod.timeToTicks(12, 0, 0));
                    date = date.addTicks(dtOffset.ticks);
                    dp.getOrCreate(this.propertyValue, date);
                }
                property = null;
                break;
            case 2:
                // Type 2 stores a double. If the first parse gives NaN, the fallback depends on
                // the decimal separator. With '.', commas are removed, so "1,234" is read as 1234.
                // With ',', the text is read as an integer.
                double d = NumberFormats.parseDouble(this.formula);
                if (Double.isNaN(d)) {
                    char c = SymbolSource.getDecimalSeparator();
                    if (c == '.') {
                        d = NumberFormats.tryParseInt(this.formula.replace(",", ""));
                    }
                    if (c == ',') {
                        d = NumberFormats.parseIntOrMin(this.formula);
                    }
                }
                // A value that is still NaN after the fallback stores nothing.
                if (Double.isNaN(d)) {
                    property = null;
                    break;
                } else {
                    property = dp.getOrCreate(this.propertyValue, d);
                    break;
                }
            case 3:
                // Type 3 stores an integer. MIN_VALUE marks a failed parse, and then nothing is
                // stored.
                int value = NumberFormats.parseIntOrMin(this.formula);
                if (value == Integer.MIN_VALUE) {
                    property = null;
                    break;
                } else {
                    property = dp.getOrCreate(this.propertyValue, value);
                    break;
                }
            case 4:
                // Type 4 stores text, using an empty string when no value was read.
                property = dp.getOrCreate(this.propertyValue, this.formula != null ? this.formula : "");
                break;
            default:
                property = null;
                break;
        }
        // Only types 2, 3 and 4 keep the returned property, so only those can receive a
        // description.
        if (StringUtil.isNotEmpty(this.resultText) && property != null) {
            property.setDescription(this.resultText);
        }
        this.propertyValue = null;
        this.formula = null;
        this.resultText = null;
        // No case above matches 8. A following property that has no \proptype of its own therefore
        // falls to the default and is not stored.
        this.propertyType = 8;
    }
}
