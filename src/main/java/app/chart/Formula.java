package app.chart;

import java.util.ArrayList;

/**
 * A chart's link to sheet data: the formula of a series' name, values or categories, of an error
 * bar's custom values or of a linked title. The formula is kept as compiled token bytes (a 4-byte
 * length, the tokens, then the extra data), read relative to the chart's sheet; literal values
 * (items) stand in where there is no formula. text and refs hold the label and values last read.
 * tokens, bytes, data and encoded are one array under the names the callers use.
 */
public class Formula {
    public Chart chart;
    public byte[] tokens;
    public byte[] bytes;
    public byte[] data;
    public byte[] encoded;
    public ArrayList items;
    public String text;
    public ArrayList refs;
    public Object cache;
    public Object compiled;

    public Formula(Chart chart) {
        this.chart = chart;
    }

    /**
     * Compiles text on the chart's sheet; null text compiles nothing (copyFrom fills it then). When
     * the new tokens equal the previous formula's, its label and values read so far are kept.
     */
    public Formula(Chart chart, String text, Formula previous) {
        this(chart);
        if (text == null) {
            return;
        }
        FormulaParser3 parser = new FormulaParser3(chart.sheet, 0, false);
        parser.setTypedValue(3, this);
        setTokens(parser.compile(text, false));
        if (previous != null && java.util.Arrays.equals(this.tokens, previous.tokens)) {
            this.text = previous.text;
            this.refs = previous.refs;
            this.cache = previous.cache;
        }
    }

    public void setTokens(byte[] tokens) {
        this.tokens = tokens;
        this.bytes = tokens;
        this.data = tokens;
        this.encoded = tokens;
    }

    /** The first token's position: after the length, and after a leading attribute token (4 bytes). */
    public int getTokenStart() {
        return this.tokens.length > 4 && this.tokens[4] == 25 ? 8 : 4;
    }

    /** 1 for a formula, 2 for literal values only, 0 for neither. */
    public int getKind() {
        if (this.tokens != null) {
            return 1;
        }
        return this.items != null ? 2 : 0;
    }

    public int getValue() {
        return getKind();
    }

    public boolean hasReference() {
        return this.tokens != null;
    }

    /** Values read from cells go stale when the cells change; literal values never do. */
    public boolean isStale() {
        return hasReference();
    }

    /** The number of values: the literal items, else the values last read. */
    public int getSize() {
        if (this.tokens == null && this.items != null) {
            return this.items.size();
        }
        return this.refs == null ? 0 : this.refs.size();
    }

    public boolean isEmpty() {
        return getSize() == 0;
    }

    /** True when every literal value is a number. */
    public boolean isSimple() {
        if (this.items == null) {
            return true;
        }
        for (Object item : this.items) {
            if (!(item instanceof Number)) {
                return false;
            }
        }
        return true;
    }

    /** The formula's text (without '='), or null when there are no tokens. */
    public String toFormulaString() {
        if (this.tokens == null) {
            return null;
        }
        FormulaRenderer renderer = new FormulaRenderer(this.chart.sheet, 0, false);
        renderer.setTypedValue(3, this);
        return renderer.renderToString(this.tokens, 0, -1);
    }

    public String getSourceText() {
        return toFormulaString();
    }

    /** Hands the tokens to the walker; its rewritten bytes replace them. */
    public void visit(BinarySource source) {
        if (this.tokens != null && source.writeBytes(this, this.tokens, 0, -1)) {
            setTokens(source.getBytes());
        }
    }

    /** Takes over source's formula, rewritten through the mapper for this chart, and its literal values and label. */
    public void copyFrom(Formula source, SheetMapper mapper) {
        setTokens(MethodRewriter.rewrite(source.tokens, -1, 0, 0, mapper, this));
        this.items = source.items == null ? null : new ArrayList(source.items);
        this.text = source.text;
        this.refs = null;
        this.cache = null;
    }
}
