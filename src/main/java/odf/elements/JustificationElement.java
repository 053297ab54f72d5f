/*
 * Reads and writes an element whose only recognized child is jc, which is kept as a MathValue.
 * Parsing goes straight to the children: the start tag's attributes are not examined, and an empty
 * element leaves justification null. Writing emits the start tag, then the jc child under the m
 * prefix when it is present, then the end tag. The reader constructor sets up the callback before
 * reading, while the no-argument constructor defers to initialize.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

// Math paragraph properties holding the justification (jc) element
public class JustificationElement extends ElementBase
{
    public static final AttributeNames attributeNames = 
        new AttributeNames("jc");
    
    public MathValue justification;
    public MathValue.MathValueBase justificationCallback;
    
    public JustificationElement(XmlReader reader) {
        this.initHandlers();
        this.readContent(reader);
    }
    
    @Override
    public void readContent(XmlReader reader) {
        String str = reader.readName();
        if (reader.isEmptyElement()) return;
        boolean lastResult = false;
        // The loop re-enters without calling hasNextNode only after a skip that left the reader
        // off an element end, so the node the skip landed on is examined instead of passed over.
        while ((lastResult && !reader.isElementEnd()) || reader.hasNextNode()) {
            lastResult = false;
            // A node of type 15 carrying this element's own name ends the loop, and nodes of any
            // type other than 1 are passed over.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.readName(), str)) break;
            if (reader.getNodeType() != 1) continue;
            switch (JustificationElement.attributeNames.indexOf(reader.readName())) {
                case 0: {
                    this.justification = new MathValue(reader);
                    break;
                }
                default: {
                    reader.skipElement();
                    // skipping already moved the reader to the next node
                    lastResult = true;
                    break;
                }
            }
        }
    }
    
    @Override
    public void writeContent(String str, OoxmlRelationshipWriter ns, String str2) {
        ns.writeStartElement(str, str2, null);
        if (this.justification != null) {
            this.justification.writeContent("m", ns, "jc");
        }
        ns.writeEndElement(false);
    }
    
    public JustificationElement() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        this.justificationCallback = new MathValue.MathValueBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OMathParaPrElementData.SetJcInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OMathJcElementData)";
            }
        };
    }
    
    public abstract static class OMathParaBase extends MemberInfoBase 
    {
    }
}
