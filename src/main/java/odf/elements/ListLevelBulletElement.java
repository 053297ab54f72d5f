/*
 * Reads and writes a bullet list-level style with these attributes: level, style name, bullet
 * character, number prefix and suffix, and relative bullet size. It also holds at most one
 * list-level-properties child and at most one text-properties child. The reader constructor clears
 * the bullet character, installs the child factories and then parses: attributes fill fields, the
 * two known children are parsed by their own reader constructors, and anything else is skipped.
 * writeContent emits the attributes and then the children under the style prefix, and the
 * factories let other code add each child once.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ListLevelBulletElement extends ElementBase
{
    /**
     * Indexes 0 and 1 are child element local names and 2 to 7 are attribute names, so one table
     * serves both the attribute loop and the child loop.
     */
    public static final AttributeNames attrNames;
    public long level;
    public String styleName;
    public String numPrefix;
    public String numSuffix;
    public String relativeSize;
    public ListLevelProperties listLevelProperties;
    public TextProperties2 textProperties;
    public ListLevelProperties.Factory listLevelPropertiesFactory;
    public TextProperties2.Builder textPropertiesFactory;
    /**
     * '\0' marks no bullet character, but writeContent still writes it through formatChar.
     */
    public char bulletChar;
    
    public ListLevelBulletElement(final XmlReader r) {
        this.bulletChar = '\0';
        // Handlers are installed before parsing, so the factories exist on a reader-built instance
        // too.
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
            switch (ListLevelBulletElement.attrNames.indexOf(r.attributeName())) {
                case 2: {
                    // The same unsigned widening is used for level: the 32 parsed bits are kept
                    // without sign extension.
                    this.level = (XmlValues.parseUnsignedInt(r.getValue()) & 0xFFFFFFFFL);
                    known = true;
                    break;
                }
                case 3: {
                    this.styleName = r.getValue();
                    known = true;
                    break;
                }
                case 4: {
                    this.bulletChar = XmlValues.parseChar(r.getValue());
                    known = true;
                    break;
                }
                case 5: {
                    this.numPrefix = r.getValue();
                    known = true;
                    break;
                }
                case 6: {
                    this.numSuffix = r.getValue();
                    known = true;
                    break;
                }
                case 7: {
                    this.relativeSize = r.getValue();
                    known = true;
                    break;
                }
            }
            if (known) {
                continue;
            }
            // When the raw name matched no case, the attribute is retried under its
            // prefix-resolved name before being ignored.
            switch (ListLevelBulletElement.attrNames.indexOf(this.resolvePrefixedName(r))) {
                case 2: {
                    this.level = (XmlValues.parseUnsignedInt(r.getValue()) & 0xFFFFFFFFL);
                    continue;
                }
                case 3: {
                    this.styleName = r.getValue();
                    continue;
                }
                case 4: {
                    this.bulletChar = XmlValues.parseChar(r.getValue());
                    continue;
                }
                case 5: {
                    this.numPrefix = r.getValue();
                    continue;
                }
                case 6: {
                    this.numSuffix = r.getValue();
                    continue;
                }
                case 7: {
                    this.relativeSize = r.getValue();
                    continue;
                }
            }
        }
        r.moveToContent();
        if (r.isEmpty()) {
            return;
        }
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
            if (r.nodeType() != 1) {
                continue;
            }
            // Children are matched by local name against indexes 0 and 1. A second child of the
            // same kind replaces the first, because this path does not go through the one-only
            // factories.
            switch (ListLevelBulletElement.attrNames.indexOf(r.getLocalName())) {
                case 0: {
                    this.listLevelProperties = new ListLevelProperties(r);
                    break;
                }
                case 1: {
                    this.textProperties = new TextProperties2(r);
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
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter w, final String name) {
        w.startElement(ns, name, null);
        // level and bullet-char are written every time; the other attributes are written only when
        // they are not null.
        w.writeAttribute("text:level", XmlValues.formatUnsigned(this.level));
        if (this.styleName != null) {
            w.writeAttribute("text:style-name", this.styleName);
        }
        w.writeAttribute("text:bullet-char", XmlValues.formatChar(this.bulletChar));
        if (this.numPrefix != null) {
            w.writeAttribute("style:num-prefix", this.numPrefix);
        }
        if (this.numSuffix != null) {
            w.writeAttribute("style:num-suffix", this.numSuffix);
        }
        if (this.relativeSize != null) {
            w.writeAttribute("text:bullet-relative-size", this.relativeSize);
        }
        // Children follow all attributes in a fixed order, always with the style prefix whatever
        // ns was passed.
        if (this.listLevelProperties != null) {
            this.listLevelProperties.writeContent("style", w, "list-level-properties");
        }
        if (this.textProperties != null) {
            this.textProperties.writeContent("style", w, "text-properties");
        }
        w.endElement(false);
    }
    
    public ListLevelBulletElement() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.bulletChar = '\0';
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        // Factory for adding list-level-properties from outside the parser: it throws if one is
        // already set, otherwise it stores the new child in the field and then returns it.
        this.listLevelPropertiesFactory = new ListLevelProperties.Factory() {
            @Override
            public ListLevelProperties create() {
                if (ListLevelBulletElement.this.listLevelProperties != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <list_level_properties> element can be added.");
                }
                return ListLevelBulletElement.this.listLevelProperties = new ListLevelProperties();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleBulletElementData.AddListLevelPropertiesInternal()";
            }
        };
        // Applies the same one-only rule to text-properties, storing the new child before
        // returning it.
        this.textPropertiesFactory = new TextProperties2.Builder() {
            @Override
            public TextProperties2 build() {
                if (ListLevelBulletElement.this.textProperties != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <text_properties> element can be added.");
                }
                return ListLevelBulletElement.this.textProperties = new TextProperties2();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleBulletElementData.AddTextPropertiesInternal()";
            }
        };
    }
    
    static {
        attrNames = new AttributeNames(new String[] { "list-level-properties", "text-properties", "text:level", "text:style-name", "text:bullet-char", "style:num-prefix", "style:num-suffix", "text:bullet-relative-size" });
    }
}
