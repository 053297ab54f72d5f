/*
 * Holds the flags, sizes, indents and font names of one text rendering setup, and feeds most of
 * them to HashBuilder through computeHash. equals compares exactly the fields computeHash adds, in
 * the same order, after a cheaper check through isHashEqual. The constructor sets four flags true
 * and leaves every other field at its Java default. No method here changes any field, so callers
 * set the public fields directly.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtils2;

/**
 * Settings for text rendering, hashed and compared field by field.
 */
public final class RenderSettings3 extends HashBuilder {
    /**
     * Fields from here to shaded take part in hashing and equality, except enabled, outline,
     * emboss, fixedWidth and shaded; two settings that differ only in those compare equal.
     */
    public boolean bold;
    public boolean strike;
    public boolean italic;
    public boolean upright;
    public boolean smallCaps;
    public boolean shadow;
    public boolean bordered;
    public boolean rotated;
    public boolean condensed;
    public boolean expanded;
    public boolean underlined;
    public boolean doubleStrike;
    public boolean highlighted;
    public boolean subscript;
    public boolean superscript;
    public boolean dotted;
    public boolean dashed;
    public boolean wavy;
    public boolean framed;
    public boolean tinted;
    /**
     * Compared with ChartXmlWriter.equalsOrBothNull in equals rather than by reference.
     */
    public TextStyle3 font;
    public int size;
    public int spacing;
    public boolean kerned;
    public int leftIndent;
    public int rightIndent;
    public int hangingIndent;
    public int firstLine;
    public int lineSpacing;
    public boolean keepTogether;
    public boolean keepNext;
    public boolean widowControl;
    public boolean pageBreak;
    public int tabs;
    public boolean contextual;
    public boolean justified;
    public boolean locked;
    /**
     * This name and altFontName are compared with StringUtils2.equalsNullSafe in equals.
     */
    public String fontName;
    public String altFontName;
    public boolean visible;
    public boolean enabled;
    public boolean hidden;
    public boolean outline;
    public boolean emboss;
    public boolean allCaps;
    public boolean selected;
    public boolean fixedWidth;
    public boolean shaded;
    
    /**
     * A new instance starts with italic, upright, visible and enabled true; every other flag is
     * false, every int is 0 and every object is null.
     */
    public RenderSettings3(final PropertyMaps properties) {
        super(properties);
        this.italic = true;
        this.upright = true;
        this.visible = true;
        this.enabled = true;
    }
    
    /**
     * Each field is added once. Adding, removing or reordering a field here should be matched in
     * equals, which checks the same list in the same order.
     */
    @Override
    public final void computeHash() {
        this.addBoolean(this.bold);
        this.addBoolean(this.strike);
        this.addBoolean(this.italic);
        this.addInt(this.size);
        this.addBoolean(this.kerned);
        this.addBoolean(this.allCaps);
        this.addInt(this.spacing);
        this.addBoolean(this.upright);
        this.addBoolean(this.smallCaps);
        this.addBoolean(this.hidden);
        this.addBoolean(this.visible);
        this.addObject(this.font);
        this.addBoolean(this.shadow);
        this.addBoolean(this.bordered);
        this.addBoolean(this.rotated);
        this.addBoolean(this.condensed);
        this.addBoolean(this.expanded);
        this.addBoolean(this.underlined);
        this.addBoolean(this.doubleStrike);
        this.addBoolean(this.highlighted);
        this.addBoolean(this.subscript);
        this.addBoolean(this.superscript);
        this.addBoolean(this.dotted);
        this.addBoolean(this.dashed);
        this.addBoolean(this.wavy);
        this.addBoolean(this.framed);
        this.addBoolean(this.tinted);
        this.addInt(this.leftIndent);
        this.addInt(this.rightIndent);
        this.addInt(this.hangingIndent);
        this.addBoolean(this.keepTogether);
        this.addInt(this.firstLine);
        this.addObject(this.fontName);
        this.addObject(this.altFontName);
        this.addInt(this.lineSpacing);
        this.addBoolean(this.keepNext);
        this.addBoolean(this.widowControl);
        this.addBoolean(this.pageBreak);
        this.addInt(this.tabs);
        this.addBoolean(this.contextual);
        this.addBoolean(this.justified);
        this.addBoolean(this.locked);
        this.addBoolean(this.selected);
    }
    
    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // isHashEqual is checked before any field is read, so unequal settings are mostly rejected
        // here without walking the field list.
        if (!this.isHashEqual(obj)) {
            return false;
        }
        // Fields are compared with == in the order computeHash adds them, and the chain stops at
        // the first mismatch.
        final RenderSettings3 props = (RenderSettings3)obj;
        return this.bold == props.bold && this.strike == props.strike && this.italic == props.italic && this.size == props.size && this.kerned == props.kerned && this.allCaps == props.allCaps && this.spacing == props.spacing && this.upright == props.upright && this.smallCaps == props.smallCaps && this.hidden == props.hidden && this.visible == props.visible && ChartXmlWriter.equalsOrBothNull(this.font, props.font) && this.shadow == props.shadow && this.bordered == props.bordered && this.rotated == props.rotated && this.condensed == props.condensed && this.expanded == props.expanded && this.underlined == props.underlined && this.doubleStrike == props.doubleStrike && this.highlighted == props.highlighted && this.subscript == props.subscript && this.superscript == props.superscript && this.dotted == props.dotted && this.dashed == props.dashed && this.wavy == props.wavy && this.framed == props.framed && this.tinted == props.tinted && this.leftIndent == props.leftIndent && this.rightIndent == props.rightIndent && this.hangingIndent == props.hangingIndent && this.keepTogether == props.keepTogether && this.firstLine == props.firstLine && StringUtils2.equalsNullSafe(this.fontName, props.fontName) && StringUtils2.equalsNullSafe(this.altFontName, props.altFontName) && this.lineSpacing == props.lineSpacing && this.keepNext == props.keepNext && this.widowControl == props.widowControl && this.pageBreak == props.pageBreak && this.tabs == props.tabs && this.contextual == props.contextual && this.justified == props.justified && this.locked == props.locked && this.selected == props.selected;
    }
    
    /**
     * Reads hangingIndent, not size: an indent of 15 gives true and 14 gives false.
     */
    public final boolean isLargeSize() {
        return this.hangingIndent >= 15;
    }
    
    /**
     * Defers to HashBuilder, which was given its values by computeHash; equals above compares the
     * same fields.
     */
    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    /**
     * Returns the enabled flag, which the constructor sets true and which neither hashing nor
     * equality reads.
     */
    public boolean isEnabled() {
        return enabled;
    }
}
