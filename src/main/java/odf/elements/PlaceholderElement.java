/*
 * Parses and writes a placeholder element made of five attributes (type, orient, sz, idx,
 * hasCustomPrompt) and one optional extLst child. The reader constructor first applies
 * setDefaults, so attributes missing from the XML keep the default codes; it then sets up the
 * extLst callback and parses. Each attribute is matched first by local name and, failing that, by
 * the name resolvePrefixedName returns. writeContent emits only values that differ from the
 * defaults, so a freshly defaulted element writes a bare start and end tag.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PlaceholderElement extends ElementBase {
    public static final byte defaultType = PlaceholderTypes2.toTypeCode("obj");
    public static final byte defaultOrient = Orientation2.codeOf("horz");
    public static final byte defaultSize = FractionType.parse("full");
    /**
     * Index 0 names the extLst child element and indexes 1 to 5 name attributes, so an attribute
     * called extLst is ignored.
     */
    public static final AttributeNames attributeNames = new AttributeNames(
        "extLst", "type", "orient", "sz", "idx", "hasCustomPrompt");
    public byte type;
    public byte orient;
    public byte sz;
    /**
     * Holds an unsigned 32-bit value in a long; both parsing and writing mask it with 0xFFFFFFFF.
     */
    public long idx;
    public boolean hasCustomPrompt;
    public ExtListModify extLstElement;
    public ChainedNode.ParentSetter extLstCallback;
    
    public PlaceholderElement(XmlReader reader) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }
    
    @Override
    public void readContent(XmlReader reader) {
        String token = reader.readName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;
            boolean handled = true;
            switch (attributeNames.indexOf(reader.getAttributeLocalName())) {
                case 1: {
                    this.type = PlaceholderTypes2.toTypeCode(reader.getValue());
                    break;
                }
                case 2: {
                    this.orient = Orientation2.codeOf(reader.getValue());
                    break;
                }
                case 3: {
                    this.sz = FractionType.parse(reader.getValue());
                    break;
                }
                case 4: {
                    // Masking keeps only the low 32 bits, so a parsed 4294967297 is stored as 1.
                    this.idx = XmlValues.parseUnsignedLong(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                }
                case 5: {
                    this.hasCustomPrompt = XmlValues.parseBool(reader.getValue());
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            if (handled) continue;
            // An attribute not matched by local name gets a second lookup under the resolved
            // prefixed name, and one that still fails is dropped.
            String str = this.resolvePrefixedName(reader);
            switch (attributeNames.indexOf(str)) {
                case 1: {
                    this.type = PlaceholderTypes2.toTypeCode(reader.getValue());
                    break;
                }
                case 2: {
                    this.orient = Orientation2.codeOf(reader.getValue());
                    break;
                }
                case 3: {
                    this.sz = FractionType.parse(reader.getValue());
                    break;
                }
                case 4: {
                    this.idx = XmlValues.parseUnsignedLong(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                }
                case 5: {
                    this.hasCustomPrompt = XmlValues.parseBool(reader.getValue());
                    break;
                }
                default: {
                    break;
                }
            }
        }
        reader.finishStartTag();
        // An empty element ends parsing here, leaving extLstElement null.
        if (reader.isEmptyElement()) return;
        boolean lastResult = false;
        while ((lastResult && !reader.isElementEnd()) || reader.hasNextNode()) {
            lastResult = false;
            // A node of type 15 with the same name as the start tag ends the loop, and only type 1
            // nodes are examined further.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.readName(), token)) break;
            if (reader.getNodeType() != 1) continue;
            // An extLst child is parsed by ExtListModify, after which the loop advances normally;
            // a later extLst replaces an earlier one.
            if (attributeNames.indexOf(reader.readName()) == 0) {
                this.extLstElement = new ExtListModify(reader);
                continue;
            }
            reader.skipElement();
            // skipping already moved the reader to the next node
            lastResult = true;
        }
    }
    
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String str) {
        writer.writeStartElement(prefix, str, null);
        if (this.type != defaultType)
        {
            // The stored code minus the table's baseIndex indexes the names array to give the
            // written string.
            writer.writeAttribute("type", PlaceholderTypes2.placeholderNames
                .names[this.type - PlaceholderTypes2.placeholderNames.baseIndex]);
        }
        if (this.orient != defaultOrient)
        {
            writer.writeAttribute("orient", Orientation2.nameOf(this.orient));
        }
        if (this.sz != defaultSize)
        {
            writer.writeAttribute("sz", FractionType.fractions
                .names[this.sz - FractionType.fractions.baseIndex]);
        }
        // idx is written only when its low 32 bits are nonzero, matching the default of 0.
        if ((this.idx & 0xFFFFFFFFL) != 0L)
        {
            writer.writeAttribute("idx", XmlValues.formatUnsignedLong(this.idx));
        }
        if (this.hasCustomPrompt)
        {
            // Inside this branch the flag is true, so the attribute is always written as 1; false
            // is expressed by leaving the attribute out.
            writer.writeAttribute("hasCustomPrompt", this.hasCustomPrompt ? "1" : "0");
        }
        if (this.extLstElement != null) {
            this.extLstElement.writeContent("p", writer, "extLst");
        }
        writer.writeEndElement(false);
    }
    
    public PlaceholderElement() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.type = defaultType;
        this.orient = defaultOrient;
        this.sz = defaultSize;
        this.idx = 0L;
        this.hasCustomPrompt = false;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        // setParent stores the given node as extLstElement after casting it to ExtListModify, so a
        // node of another type fails the cast.
        this.extLstCallback = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode value) {
                PlaceholderElement.this.extLstElement = (ExtListModify)value;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_PlaceholderElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
    
    public abstract static class PlaceholderBase extends MemberInfoBase {
    }
}
