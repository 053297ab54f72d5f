/*
 * Base for leaf nodes that carry a ChartDefaults2 property set and a lazily built
 * CharacterProperties view. The deprecated accessors mirror those of FormattedNode, reading or
 * writing the set directly or through DocumentSupport. In this class getFont,
 * getCharacterProperties and getCursor return the same cached object, and the paragraph getters
 * all resolve through findAncestor(8).
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.FontHelper;
import app.codec2.StringUtil;

public abstract class Run3 extends Node2 implements BorderOwner, Hub {

    public ChartDefaults2 properties;

    public CharacterProperties cursor;

    /**
     * A null property set throws NullPointerException; otherwise the instance passed in is
     * assigned as is.
     */
    public Run3(Document2 ownerDocument, ChartDefaults2 runPr) {
        super(ownerDocument);
        if (runPr == null) {
            throw new NullPointerException("runPr");
        } else {
            properties = runPr;
        }
    }

    @Override
    @Deprecated
    public Object lookup(int id) {
        return DocumentSupport.resolveInheritedProperty(this, id);
    }

    @Override
    @Deprecated
    public void store(int id, Object value) {
        properties.setAttribute(id, value);
    }

    @Override
    @Deprecated
    public ChartDefaults2 getChild(int id) {
        return DocumentSupport.createStyleCopy(this, id);
    }

    @Override
    @Deprecated
    public void discard(int id) {
        // Made writable first; an id that is not present leaves the set unchanged.
        properties.ensureWritable();
        int index = properties.indexOf(id);
        if (index >= 0) {
            properties.removeAt(index);
        }
    }

    @Deprecated
    public ChartDefaults2 getProperties() {
        return properties;
    }

    @Override
    @Deprecated
    public Paragraph getStyles() {
        return getTextFrame();
    }

    @Override
    @Deprecated
    public Object fetch(int attrId) {
        return properties.getOwnValue(attrId);
    }

    @Override
    @Deprecated
    public NumberHolder primaryShape() {
        return properties.getPrimaryHolder();
    }

    @Override
    public Node2 cloneNode(boolean deep, PairConsumer map) {
        Run3 result = (Run3)super.cloneNode(deep, map);
        result.properties = (ChartDefaults2) properties.copy();
        // The cursor is dropped so the clone builds its own on first use, bound to the clone
        // rather than to the original.
        result.cursor = null;
        return result;
    }

    @Override
    @Deprecated
    public void clearAll3() {
        properties.clearAll();
    }

    @Override
    @Deprecated
    public CloneableStyleEntry getForeground() {
        return properties.getEntry();
    }

    @Override
    @Deprecated
    public void setRoot(ChartDefaults2 root) {
        properties = root;
    }

    @Override
    @Deprecated
    public CloneableStyleEntry getBackground() {
        return properties.getAltEntry();
    }

    @Deprecated
    public Document2 getOwnerDocument() {
        return getDocument();
    }

    @Override
    @Deprecated
    public NumberHolder secondaryShape() {
        return properties.getSecondaryHolder();
    }

    @Override
    @Deprecated
    public void setPrimaryShape(NumberHolder value) {
        properties.setAttribute(14, value);
    }

    public CharacterProperties getFont() {
        return getCursor();
    }

    public CharacterProperties getCharacterProperties() {
        return getFont();
    }

    public CharacterProperties getCursor() {
        // Created on the first call and reused afterwards; cloneNode resets it to null.
        if (cursor == null) cursor = new CharacterProperties(this, getDocument());
        return cursor;
    }

    public Paragraph getTextFrame() {
        return (Paragraph)findAncestor(8);
    }

    public Paragraph getParagraph() {
        return getTextFrame();
    }

    public Paragraph getOwnerParagraph() {
        return getParagraph();
    }

    public boolean hasTextFlag() {
        return getProperties().hasTextFlag();
    }

    public final boolean acceptVisitor(Visitor visitor) {
        hasTextFlag();
        boolean flag = true;
        return flag;
    }

    @Override
    @Deprecated
    public void setSecondaryShape(NumberHolder value) {
        properties.setAttribute(12, value);
    }

    public final boolean startsWithNbsp() {
        ChartDefaults2 stylePr = properties;
        String text = getText();
        // First route: a leading no-break space counts when the label font family is non-empty and
        // is a symbol font.
        if (text.length() > 0 && text.charAt(0) == '\u00a0' && StringUtil.isNonEmpty(stylePr.getLabelFontFamily()) && FontHelper.isSymbolFont(stylePr.getLabelFontFamily())) return true;
        // Second route: the text must be non-empty and start with a space character, property 400
        // must be absent, 240 present, and the base and label fonts equal or both null; any failed
        // test returns false.
        if ((StringUtil.isNonEmpty(text) && StringUtil.isSpaceChar(text.charAt(0))) == false) return false;
        if (stylePr.hasProperty(400)) return false;
        if (!stylePr.hasProperty(240)) return false;
        if (!ChartXmlWriter.equalsOrBothNull(stylePr.getBaseFont(), stylePr.getLabelFont())) return false;
        return true;
    }

    public final boolean hasMarkup() {
        // Calling this creates the cursor if none exists yet, since getCursor is reached whenever
        // the text flag is off.
        return hasTextFlag() || getCursor().isRtl();
    }

    @Override
    public ChartDefaults2 getRoot() {
        return getProperties();
    }

    @Override
    public Document2 getPaint() {
        return getOwnerDocument();
    }
}
