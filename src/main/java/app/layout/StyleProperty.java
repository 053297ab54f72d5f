package app.layout;

import app.codec2.MathUtil2;
import app.codec2.StringUtils2;

/**
 * Base for a named CSS property that carries an inherited flag. Subclasses implement toRule and
 * override only the apply hooks their target needs; the others do nothing.
 */
public abstract class StyleProperty {
    public String name;
    public boolean inherited;

    public StyleProperty(String name, boolean inherited) {
        StringUtils2.equalsNullSafe(name, StringUtils2.toUpperCase(name));
        this.name = name;
        this.inherited = inherited;
    }


    public abstract StyleProperties toRule(ElementList2 cvs, boolean b);

    public void validate(ObjectSequence cvs, DrawingShape writer) throws Exception {
    }

    /**
     * Only a single type-4 length that is font-relative is rescaled, using the range's low and
     * value, into a new type-4 length. Any other input, or a result of -Double.MAX_VALUE, returns
     * the input sequence unchanged.
     */
    public ObjectSequence normalize(ObjectSequence values, MeasureRange args) {
        if(values.size() == 1 && values.first().type == 4) {
            CssLength len = (CssLength) values.first();
            if(len.isFontRelative()) {
                double d = CssUtil2.scaleLength(len, args.low, args.value);
                if(!MathUtil2.isEqualTo(d, -Double.MAX_VALUE)) {
                    values = new ObjectSequence(CssValueFactory.newLength(d, 4));
                }
            }
        }
        return (values);
    }

    public void applyToStyle(ObjectSequence values, PropertySet3 paragraphStyle) throws Exception {
    }

    public void applyToDocument(ObjectSequence values, Document document) {
    }

    public void apply(ObjectSequence values, FormatSettings2 context) {
    }

    /** Applies the value to a section's page setup (the page margins); does nothing unless overridden. */
    public void apply(ObjectSequence values, SectionProperties2 section) {
    }

    public void applyToElement(ObjectSequence values, DocumentElement documentElement) throws Exception {
    }

    public void applyToShape(ObjectSequence values, DrawingShape shape) throws Exception {
    }

    public void writeToDocument(ObjectSequence values, TableElement table) throws Exception {
    }

    /**
     * Null means the property has no default.
     */
    public ObjectSequence getDefaultValue() {
        return (null);
    }
}
