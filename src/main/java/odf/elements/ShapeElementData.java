/*
 * Holds a chart-drawing shape: non-visual properties, shape properties, an optional style
 * reference, an optional text body, and the macro, textlink, fLocksText and fPublished attributes.
 * The reader constructor applies the defaults (locksText true, published false), installs the
 * style and text-body factories, and then parses. Known children are built by their own reader
 * constructors and any others are skipped. writeContent emits only the attributes that differ from
 * their defaults, then the children under the cdr prefix, while the AbstractStyleAccessor
 * overrides read and write these same fields.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeElementData extends AbstractStyleAccessor
{
    /**
     * Indexes 0 to 3 are child local names; indexes 4 to 7 are attribute names.
     */
    public static final AttributeNames attrNames;
    public ShapeNonVisualElement nvSpPr;
    public ShapeProperties2 spPr;
    public StyleRefElement style;
    public TextBody2 txBody;
    public String macro;
    public String textlink;
    /**
     * Defaults to true; only false is written.
     */
    public boolean locksText;
    /**
     * Defaults to false; only true is written.
     */
    public boolean published;
    public StyleRefElement.Creator styleFactory;
    public TextBody2.TextBodyProvider txBodyFactory;
    
    public ShapeElementData(final XmlReader r) {
        // Defaults come first so the attributes read next can override them. initDefaults is not
        // called here, so nvSpPr and spPr are set only if the input contains those children.
        this.setDefaults();
        this.initHandlers();
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        final String endName = r.getLocalName();
        while (r.nextAttribute()) {
            if ("xmlns".equals(r.localName())) {
                continue;
            }
            boolean known = false;
            switch (ShapeElementData.attrNames.indexOf(r.attributeName())) {
                case 4: {
                    this.macro = r.getValue();
                    known = true;
                    break;
                }
                case 5: {
                    this.textlink = r.getValue();
                    known = true;
                    break;
                }
                case 6: {
                    this.locksText = XmlValues.parseBoolean(r.getValue());
                    known = true;
                    break;
                }
                case 7: {
                    this.published = XmlValues.parseBoolean(r.getValue());
                    known = true;
                    break;
                }
            }
            if (known) {
                continue;
            }
            switch (ShapeElementData.attrNames.indexOf(this.resolvePrefixedName(r))) {
                case 4: {
                    this.macro = r.getValue();
                    continue;
                }
                case 5: {
                    this.textlink = r.getValue();
                    continue;
                }
                case 6: {
                    this.locksText = XmlValues.parseBoolean(r.getValue());
                    continue;
                }
                case 7: {
                    this.published = XmlValues.parseBoolean(r.getValue());
                    continue;
                }
            }
        }
        r.moveToContent();
        if (!r.isEmpty()) {
            // after skip() the reader already stands on the following node
            boolean isSkipped = false;
            while ((isSkipped && !r.isEof()) || r.nextNode()) {
                isSkipped = false;
                if (r.nodeType() == 15) {
                    final String curName = r.getLocalName();
                    if (StringUtils.equalsNullSafe(curName, endName)) {
                        break;
                    }
                }
                if (r.nodeType() == 1) {
                    // A repeated child replaces the earlier one; the one-only check exists only in
                    // the factories.
                    switch (ShapeElementData.attrNames.indexOf(r.getLocalName())) {
                        case 0: {
                            this.nvSpPr = new ShapeNonVisualElement(r);
                            break;
                        }
                        case 1: {
                            this.spPr = new ShapeProperties2(r);
                            break;
                        }
                        case 2: {
                            this.style = new StyleRefElement(r);
                            break;
                        }
                        case 3: {
                            this.txBody = new TextBody2(r);
                            break;
                        }
                        default: {
                            isSkipped = true;
                            r.skip();
                            break;
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter w, final String localName) {
        w.startElement(prefix, localName, null);
        if (this.macro != null) {
            w.writeAttribute("macro", this.macro);
        }
        if (this.textlink != null) {
            w.writeAttribute("textlink", this.textlink);
        }
        // Written only when false, and then always as 0; the default true is left out.
        if (!this.locksText) {
            w.writeAttribute("fLocksText", this.locksText ? "1" : "0");
        }
        // Written only when true, and then always as 1.
        if (this.published) {
            w.writeAttribute("fPublished", this.published ? "1" : "0");
        }
        // nvSpPr and spPr are written without a null check, so both must already be set, either by
        // reading or by initDefaults.
        this.nvSpPr.writeContent("cdr", w, "nvSpPr");
        this.spPr.writeContent("cdr", w, "spPr");
        // style and txBody are optional and, when present, are written in this fixed order after
        // spPr.
        if (this.style != null) {
            this.style.writeContent("cdr", w, "style");
        }
        if (this.txBody != null) {
            this.txBody.writeContent("cdr", w, "txBody");
        }
        w.endElement(false);
    }
    
    public ShapeElementData() {
        this.initialize();
    }
    
    /**
     * Maps the base class's flag setter onto published.
     */
    @Override
    public void setFlagOverride(final boolean value) {
        this.published = value;
    }
    
    /**
     * The base name setter writes into textlink.
     */
    @Override
    public void setNameOverride(final String value) {
        this.textlink = value;
    }
    
    /**
     * The volatile setter writes into locksText.
     */
    @Override
    public void setVolatileOverride(final boolean value) {
        this.locksText = value;
    }
    
    /**
     * Returns the non-visual properties as the base class's text-properties view.
     */
    @Override
    public ShapeContainer getTextProperties() {
        return this.nvSpPr;
    }
    
    @Override
    public ShapeProperties2 getNumberFormat() {
        return this.spPr;
    }
    
    /**
     * Returns macro.
     */
    @Override
    public String getStyleName() {
        return this.macro;
    }
    
    @Override
    public StyleRefElement getMapping() {
        return this.style;
    }
    
    /**
     * Returns textlink, the same field that setNameOverride writes.
     */
    @Override
    public String getLanguageOverride() {
        return this.textlink;
    }
    
    @Override
    public void setDefaults() {
        this.locksText = true;
        this.published = false;
    }
    
    @Override
    public void initDefaults() {
        // Creates empty required children, so writeContent can run on a fresh parameterless
        // instance.
        this.nvSpPr = new ShapeNonVisualElement();
        this.spPr = new ShapeProperties2();
    }
    
    @Override
    public void initHandlers() {
        // Factory that adds a style once: a second call throws, and the new element is stored in
        // the field before being returned.
        this.styleFactory = new StyleRefElement.Creator() {
            @Override
            public StyleRefElement create() {
                if (ShapeElementData.this.style != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <style> element can be added.");
                }
                return ShapeElementData.this.style = new StyleRefElement();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cdr_CT_ShapeElementData.AddStyleInternal()";
            }
        };
        // Applies the same one-only rule to the text body.
        this.txBodyFactory = new TextBody2.TextBodyProvider() {
            @Override
            public TextBody2 create() {
                if (ShapeElementData.this.txBody != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <txBody> element can be added.");
                }
                return ShapeElementData.this.txBody = new TextBody2();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cdr_CT_ShapeElementData.AddTxBodyInternal()";
            }
        };
    }
    
    /**
     * Reports locksText, the field that setVolatileOverride writes.
     */
    @Override
    public boolean isEnabledOverride() {
        return this.locksText;
    }
    
    @Override
    public StyleRefElement.Creator getMappingEntry() {
        return this.styleFactory;
    }
    
    @Override
    public TextBody2 getStyleFamily() {
        return this.txBody;
    }
    
    /**
     * Reports published, the field that setFlagOverride writes.
     */
    @Override
    public boolean isAutomaticOverride() {
        return this.published;
    }
    
    @Override
    public TextBody2.TextBodyProvider getStyleFamilyType() {
        return this.txBodyFactory;
    }
    
    /**
     * Writes macro, the field getStyleName returns, and not textlink, which getLanguageOverride
     * returns.
     */
    @Override
    public void setLanguageOverride(final String value) {
        this.macro = value;
    }
    
    static {
        attrNames = new AttributeNames(new String[] { "nvSpPr", "spPr", "style", "txBody", "macro", "textlink", "fLocksText", "fPublished" });
    }
}
