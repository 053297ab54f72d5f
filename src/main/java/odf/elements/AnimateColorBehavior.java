/*
 * Reads and writes an animate-color behavior element. The reader-based constructor sets defaults,
 * installs the adder callbacks, and then parses attributes and child elements from an XmlReader.
 * writeContent emits the same data back through an OoxmlRelationshipWriter. Attribute and child
 * names are both looked up by their position in the shared animKeys table, so the case numbers in
 * both methods depend on its order. The two byte fields keep -1 for an absent attribute, and the
 * four child slots stay null until a matching child is read or an adder creates one.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AnimateColorBehavior extends ElementBase
{
    /**
     * Positions 0 to 3 name child elements and positions 4 to 5 name attributes, so reordering
     * this list changes which case each switch below takes.
     */
    public static final AttributeNames animKeys;
    public CommonBehavior cBhvr;
    public ColorTransformElement by;
    public ColorChoice4 from;
    public ColorChoice4 to;
    /**
     * Holds the color-model table's indexOf result, with -1 meaning the attribute was absent;
     * writeContent subtracts the table's baseIndex to get the name back.
     */
    public byte clrSpace;
    public byte direction;
    
    public AnimateColorBehavior(final XmlReader xmlReader) {
        // Defaults are set before reading so that an attribute missing from the input leaves its
        // field at -1.
        this.setDefaults();
        this.initHandlers();
        this.readContent(xmlReader);
    }
    
    @Override
    public void setDefaults() {
        this.clrSpace = -1;
        this.direction = -1;
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String fullName = xmlReader.getLocalName();
        // Each attribute is matched first by local name and then by resolvePrefixedName; namespace
        // declarations and names matching neither are ignored.
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            boolean handled = false;
            switch (AnimateColorBehavior.animKeys.indexOf(xmlReader.getLocalName())) {
                case 4: {
                    this.clrSpace = (byte)ColorModelEnum.colorModels.indexOf(xmlReader.getValue());
                    handled = true;
                    break;
                }
                case 5: {
                    this.direction = (byte)TextDirections.DIRECTIONS.indexOf(xmlReader.getValue());
                    handled = true;
                    break;
                }
            }
            if (handled) {
                continue;
            }
            // Reached only when the local name matched neither attribute key.
            switch (AnimateColorBehavior.animKeys.indexOf(this.resolvePrefixedName(xmlReader))) {
                case 4: {
                    this.clrSpace = (byte)ColorModelEnum.colorModels.indexOf(xmlReader.getValue());
                    continue;
                }
                case 5: {
                    this.direction = (byte)TextDirections.DIRECTIONS.indexOf(xmlReader.getValue());
                    continue;
                }
            }
        }
        xmlReader.moveToElement();
        // An empty element has no children to read, so parsing ends after the attributes.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        elementLoop:
        while (true) {
            boolean skipped = false;
            // After skip() the reader already stands on the next node.
            while ((skipped && !xmlReader.isEof()) || xmlReader.read()) {
                // A node of type 15 whose local name equals the one captured at entry ends parsing
                // of this element.
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), fullName)) {
                    return;
                }
                // Any other node that is not of type 1 is passed over by reading again.
                if (xmlReader.getNodeType() != 1) {
                    continue elementLoop;
                }
                switch (AnimateColorBehavior.animKeys.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        // Each child constructor parses its own element from the reader, and a
                        // repeated child replaces the earlier one.
                        this.cBhvr = new CommonBehavior(xmlReader);
                        continue elementLoop;
                    }
                    case 1: {
                        this.by = new ColorTransformElement(xmlReader);
                        continue elementLoop;
                    }
                    case 2: {
                        this.from = new ColorChoice4(xmlReader);
                        continue elementLoop;
                    }
                    case 3: {
                        this.to = new ColorChoice4(xmlReader);
                        continue elementLoop;
                    }
                    default: {
                        // Unknown children are skipped whole; skipped stops the loop condition
                        // from calling read() again, so the node that skip() left the reader on is
                        // not lost.
                        xmlReader.skip();
                        skipped = true;
                        continue;
                    }
                }
            }
            break;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String name) {
        ooxmlRelationshipWriter.writeStartElement(prefix, name, null);
        if (this.clrSpace != -1) {
            // Worked example: a stored value v writes names[v - baseIndex], so with baseIndex 1
            // and v equal to 2 the second name is written.
            ooxmlRelationshipWriter.writeAttribute("clrSpc", ColorModelEnum.colorModels.names[this.clrSpace - ColorModelEnum.colorModels.baseIndex]);
        }
        if (this.direction != -1) {
            ooxmlRelationshipWriter.writeAttribute("dir", TextDirections.DIRECTIONS.names[this.direction - TextDirections.DIRECTIONS.baseIndex]);
        }
        // cBhvr is written without a null check, so it must be non-null here, while by, from and
        // to are optional.
        this.cBhvr.writeContent("p", ooxmlRelationshipWriter, "cBhvr");
        if (this.by != null) {
            this.by.writeContent("p", ooxmlRelationshipWriter, "by");
        }
        if (this.from != null) {
            this.from.writeContent("p", ooxmlRelationshipWriter, "from");
        }
        if (this.to != null) {
            this.to.writeContent("p", ooxmlRelationshipWriter, "to");
        }
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    public AnimateColorBehavior() {
        this.initialize();
    }
    
    static {
        animKeys = new AttributeNames("cBhvr", "by", "from", "to", "clrSpc", "dir");
    }
    
    @Override
    public void initDefaults() {
        this.cBhvr = new CommonBehavior();
    }
    
    @Override
    public void initHandlers() {
        this.byAdder = new ColorTransformElement.ColorTransformBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateColorBehaviorElementData.AddByInternal()";
            }
        };
        // createColor allows only a single from child: it throws if one already exists, and
        // otherwise it creates one, stores it in the field and returns it.
        this.fromAdder = new ColorChoice4.Base() {
            @Override
            public ColorChoice4 createColor() {
                if (from != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <from> element can be added.");
                }
                return from = new ColorChoice4();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateColorBehaviorElementData.AddFromInternal()";
            }
        };
        // Applies the same one-only rule as fromAdder, but to the to field.
        this.toAdder = new ColorChoice4.Base() {
            @Override
            public ColorChoice4 createColor() {
                if (to != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <to> element can be added.");
                }
                return to = new ColorChoice4();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateColorBehaviorElementData.AddToInternal()";
            }
        };
    }
    
    public ColorTransformElement.ColorTransformBase byAdder;
    public ColorChoice4.Base fromAdder;
    public ColorChoice4.Base toAdder;
}
