/*
 * Reads a notes master from XML into its five parts and writes it back as a p-prefixed
 * PresentationML element. The common slide data and color map are written unconditionally, while
 * header/footer, notes style and extension list are written only when present. Besides
 * readContent, three listener objects made by initHandlers let other code set the header/footer
 * and extension list or create the single notes style. The reader constructor runs initHandlers
 * before reading, so the listeners exist as soon as the object does.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NotesMasterElement extends ElementBase
{
    /**
     * Child names at positions 0 to 4, matching the cases in readContent.
     */
    public static final AttributeNames attributeNames;
    public CommonSlideData commonSlideData;
    public ColorScheme colorMap;
    public HeaderFooterElement headerFooter;
    public TextListStyle notesStyle;
    public ExtListModify extensionList;
    /**
     * Replaces headerFooter with the element it is given.
     */
    public HeaderFooterElement.HeaderFooterSetter headerFooterListener;
    /**
     * Creates the notes style on demand and refuses a second one.
     */
    public TextListStyle.TextListStyleFactory notesStyleListener;
    /**
     * Stores the node it is given as the extension list.
     */
    public ChainedNode.ParentSetter extensionListListener;
    
    public NotesMasterElement(final XmlReader xmlReader) {
        this.initHandlers();
        this.readContent(xmlReader);
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        // The caller's prefix is ignored: the element always gets prefix p and the PresentationML
        // namespace.
        ooxmlRelationshipWriter.writeStartElement("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Each prefix a, r, m, w, xml, wp, a14, mc and p14 is declared only when the writer has no
        // prefix for that namespace yet, so an element written inside one that already declares it
        // gets no duplicate xmlns attribute.
        if (ooxmlRelationshipWriter.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (ooxmlRelationshipWriter.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (ooxmlRelationshipWriter.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }
        if (ooxmlRelationshipWriter.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }
        if (ooxmlRelationshipWriter.lookupPrefix("http://www.w3.org/XML/1998/namespace") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "xml", null, "http://www.w3.org/XML/1998/namespace");
        }
        if (ooxmlRelationshipWriter.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }
        if (ooxmlRelationshipWriter.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }
        if (ooxmlRelationshipWriter.lookupPrefix("http://schemas.openxmlformats.org/markup-compatibility/2006") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        }
        if (ooxmlRelationshipWriter.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null) {
            ooxmlRelationshipWriter.writeMappedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }
        // Written without a null check; the order is cSld, clrMap, then the optional hf,
        // notesStyle and extLst.
        this.commonSlideData.writeContent("p", ooxmlRelationshipWriter, "cSld");
        this.colorMap.writeContent("p", ooxmlRelationshipWriter, "clrMap");
        if (this.headerFooter != null) {
            this.headerFooter.writeContent("p", ooxmlRelationshipWriter, "hf");
        }
        if (this.notesStyle != null) {
            this.notesStyle.writeContent("p", ooxmlRelationshipWriter, "notesStyle");
        }
        if (this.extensionList != null) {
            this.extensionList.writeContent("p", ooxmlRelationshipWriter, "extLst");
        }
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    public NotesMasterElement() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        // No attributes of its own are read; an empty element leaves every child field as it was.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        outer:
        while (true) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            // Stops at the closing type-15 node named like this element or at end of input.
            while ((skipped && !xmlReader.isEof() || xmlReader.read())
                    && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
                if (xmlReader.getNodeType() != 1) {
                    continue outer;
                }
                // Children are assigned directly, so a repeated child replaces the earlier one;
                // this path does not use the listeners, so two notesStyle children raise no
                // exception.
                switch (NotesMasterElement.attributeNames.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        this.commonSlideData = new CommonSlideData(xmlReader);
                        continue outer;
                    }
                    case 1: {
                        this.colorMap = new ColorScheme(xmlReader);
                        continue outer;
                    }
                    case 2: {
                        this.headerFooter = new HeaderFooterElement(xmlReader);
                        continue outer;
                    }
                    case 3: {
                        this.notesStyle = new TextListStyle(xmlReader);
                        continue outer;
                    }
                    case 4: {
                        this.extensionList = new ExtListModify(xmlReader);
                        continue outer;
                    }
                    // Unknown children are skipped whole, and the flag avoids reading past where
                    // the skip stopped.
                    default: {
                        xmlReader.skip();
                        skipped = true;
                        continue;
                    }
                }
            }
            return;
        }
    }
    
    @Override
    public void initDefaults() {
        // Only the two parts that writeContent writes unconditionally get defaults; the other
        // three stay null and are omitted.
        this.commonSlideData = new CommonSlideData();
        this.colorMap = new ColorScheme();
    }
    
    @Override
    public void initHandlers() {
        this.headerFooterListener = new HeaderFooterElement.HeaderFooterSetter() {
            @Override
            public void apply(final HeaderFooterElement headerFooter) {
                NotesMasterElement.this.headerFooter = headerFooter;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesMasterElementData.SetHfInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HeaderFooterElementData)";
            }
        };
        this.notesStyleListener = new TextListStyle.TextListStyleFactory() {
            @Override
            public TextListStyle create() {
                // A second call throws, so at most one notes style is created this way.
                if (NotesMasterElement.this.notesStyle != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <notesStyle> element can be added.");
                }
                // The new style is stored in the field and also returned to the caller.
                return NotesMasterElement.this.notesStyle = new TextListStyle();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesMasterElementData.AddNotesStyleInternal()";
            }
        };
        this.extensionListListener = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(final ChainedNode chainedNode) {
                // The cast throws ClassCastException when the node is not an ExtListModify.
                NotesMasterElement.this.extensionList = (ExtListModify)chainedNode;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesMasterElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
    
    static {
        attributeNames = new AttributeNames("cSld", "clrMap", "hf", "notesStyle", "extLst");
    }
}
