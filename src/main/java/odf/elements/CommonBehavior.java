/*
 * Reads and writes an animation behavior element. The reading constructor walks the attributes,
 * keeping enumerated ones as table indexes and the rest as strings, then parses the cTn, tgtEl and
 * attrNameLst children into their own element objects. writeContent turns the stored state back
 * into XML, mapping each index through its table and writing the children after all attributes.
 * The byte fields use -1 to mean absent, so setDefaults must run before reading; otherwise an
 * omitted attribute would keep Java's default 0 and would be written out.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

/**
 * CommonBehavior element parser (CT_TLCommonBehaviorData).
 *
 * Children: cTn (required), tgtEl (required), attrNameLst (0..1)
 * Attributes: additive, accumulate, xfrmType, from, to, by, rctx, override
 */
public class CommonBehavior extends ElementBase {
    /**
     * One table serves both lookups: positions 0 to 2 are child element names and 3 to 10 are
     * attribute names. The case numbers in readContent depend on this order, so inserting a name
     * shifts them.
     */
    public static final AttributeNames NAMES = new AttributeNames("cTn", "tgtEl", "attrNameLst",
            "additive", "accumulate", "xfrmType", "from", "to", "by", "rctx", "override");

    // --- Child elements ---
    /** Required: common timing properties */
    public CommonTimeNodeData cTn;
    /** Required: target element */
    public TimeTarget tgtEl;
    /** Attribute name list */
    public AttributeNameList attrNameLst;
    /**
     * Creates an empty attrNameLst on demand and throws on a second one; readContent does not go
     * through it and simply replaces the field when the child repeats.
     */
    public AttributeNameList.AttributeNameFactory attrNameLstFactory;

    // --- Attributes (-1 means not set) ---
    /** additive, index into AdditiveTypes.ADDITIVE_TYPES */
    public byte additive;
    /** accumulate, index into ProtectionOptions.VALUES */
    public byte accumulate;
    /** xfrmType, index into ImageTypes.VALUES */
    public byte xfrmType;
    /** from: from value attribute */
    public String from;
    /** to: to value attribute */
    public String to;
    /** by: by value attribute */
    public String by;
    /** rctx attribute */
    public String rctx;
    /** override, index into DateTimeFormatStyle.table */
    public byte override;

    /**
     * setDefaults runs before reading so that unparsed enum attributes stay at -1; initDefaults is
     * not called here, so cTn and tgtEl stay null unless the input contains those children.
     */
    public CommonBehavior(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    public CommonBehavior() {
        initialize();
    }

    @Override
    public void initHandlers() {
        attrNameLstFactory = new AttributeNameList.AttributeNameFactory() {
            @Override
            public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonBehaviorDataElementData.AddAttrNameLstInternal()"; }
            @Override
            public AttributeNameList create() {
                if (attrNameLst != null) throw new Exception("Only one <attrNameLst> element can be added.");
                attrNameLst = new AttributeNameList();
                return attrNameLst;
            }
        };
    }

    @Override
    public void initDefaults() {
        // Gives the two children that writeContent writes without a null check an empty instance
        // each.
        cTn = new CommonTimeNodeData();
        tgtEl = new TimeTarget();
    }

    @Override
    public void setDefaults() {
        additive = -1; accumulate = -1; xfrmType = -1; override = -1;
    }

    @Override
    public void readContent(XmlReader reader) {
        // Captures this element's own local name before moving onto attributes; it is compared
        // with type-15 events to find where this element ends.
        String ns = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;
            boolean processed = false;
            // First lookup by local name. An enum value is stored as whatever index its table
            // returns, cast to byte, and a repeated attribute overwrites the earlier one.
            switch (NAMES.indexOf(reader.getAttributeLocalName())) {
                case 3: { String v = reader.getAttributeValue(); additive = (byte) AdditiveTypes.ADDITIVE_TYPES.indexOf(v); processed = true; break; }
                case 4: { String v = reader.getAttributeValue(); accumulate = (byte) ProtectionOptions.VALUES.indexOf(v); processed = true; break; }
                case 5: { String v = reader.getAttributeValue(); xfrmType = (byte) ImageTypes.VALUES.indexOf(v); processed = true; break; }
                case 6: { from = reader.getAttributeValue(); processed = true; break; }
                case 7: { to = reader.getAttributeValue(); processed = true; break; }
                case 8: { by = reader.getAttributeValue(); processed = true; break; }
                case 9: { rctx = reader.getAttributeValue(); processed = true; break; }
                case 10: { String v = reader.getAttributeValue(); override = (byte) DateTimeFormatStyle.table.indexOf(v); processed = true; break; }
            }
            if (!processed) {
                // An attribute whose local name matched nothing gets a second lookup under the
                // name resolvePrefixedName builds. Matches set the same fields, and names that
                // still match nothing, including the child names at 0 to 2, are ignored.
                switch (NAMES.indexOf(resolvePrefixedName(reader))) {
                    case 3: { String v = reader.getAttributeValue(); additive = (byte) AdditiveTypes.ADDITIVE_TYPES.indexOf(v); break; }
                    case 4: { String v = reader.getAttributeValue(); accumulate = (byte) ProtectionOptions.VALUES.indexOf(v); break; }
                    case 5: { String v = reader.getAttributeValue(); xfrmType = (byte) ImageTypes.VALUES.indexOf(v); break; }
                    case 6: { from = reader.getAttributeValue(); break; }
                    case 7: { to = reader.getAttributeValue(); break; }
                    case 8: { by = reader.getAttributeValue(); break; }
                    case 9: { rctx = reader.getAttributeValue(); break; }
                    case 10: { String v = reader.getAttributeValue(); override = (byte) DateTimeFormatStyle.table.indexOf(v); break; }
                }
            }
        }
        // Returns from the attributes to the element node before asking whether it has content; a
        // self-closing element has no children to read.
        reader.moveToContent();
        if (reader.isEmptyElement()) return;
        outer:
        while (true) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            // After a skip, moveNext is called only at the end of input. The loop
            // ends when the input runs out, or at a type-15 event whose local name equals this
            // element's name.
            while ((skipped && !reader.isEof() || reader.moveNext())
                    && (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), ns))) {
                // Events other than type 1 restart the outer loop, which resets skipped and
                // advances with moveNext.
                if (reader.getEventType() != 1) continue outer;
                // A recognised child is parsed by its own constructor, which consumes it; a
                // repeated child replaces the earlier object, so the last one wins.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0: this.cTn = new CommonTimeNodeData(reader); continue outer;
                    case 1: this.tgtEl = new TimeTarget(reader); continue outer;
                    case 2: this.attrNameLst = new AttributeNameList(reader); continue outer;
                }
                // Any other child, including one named like an attribute, is skipped together with
                // its subtree.
                reader.skipElement();
                skipped = true;
            }
            return;
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String ns) {
        writer.writeStart(prefix, ns, null);
        // Each enum index is shifted by its table's baseIndex before lookup: a stored value of
        // baseIndex + 2 writes names[2].
        if (additive != -1) {
            NameTable2 t = AdditiveTypes.ADDITIVE_TYPES;
            writer.writeAttribute("additive", t.names[additive - t.baseIndex]);
        }
        if (accumulate != -1) {
            NameTable2 t = ProtectionOptions.VALUES;
            writer.writeAttribute("accumulate", t.names[accumulate - t.baseIndex]);
        }
        if (xfrmType != -1) {
            NameTable2 t = ImageTypes.VALUES;
            writer.writeAttribute("xfrmType", t.names[xfrmType - t.baseIndex]);
        }
        if (from != null) writer.writeAttribute("from", from);
        if (to != null) writer.writeAttribute("to", to);
        if (by != null) writer.writeAttribute("by", by);
        if (rctx != null) writer.writeAttribute("rctx", rctx);
        if (override != -1) {
            NameTable2 t = DateTimeFormatStyle.table;
            writer.writeAttribute("override", t.names[override - t.baseIndex]);
        }
        // cTn and tgtEl are always written and must be non-null, while attrNameLst is optional;
        // here ns is the element name chosen by the caller, such as "cTn".
        cTn.writeContent("p", writer, "cTn");
        tgtEl.writeContent("p", writer, "tgtEl");
        if (attrNameLst != null) attrNameLst.writeContent("p", writer, "attrNameLst");
        writer.writeEnd(false);
    }
}
