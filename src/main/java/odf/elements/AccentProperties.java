/*
 * Parses and writes a math accent property element that may hold one chr child and one ctrlPr
 * child. Reading walks the element's children once, stores each recognised child in its field and
 * skips anything else. Writing emits the start tag, then chr and ctrlPr in that fixed order under
 * the "m" prefix, whatever order they were read in. The reader constructor installs the handler
 * objects before reading; these handlers let other code set chr or create the single ctrlPr.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AccentProperties extends ElementBase {

    public static final AttributeNames childNames = new AttributeNames("chr", "ctrlPr");

    public CharValueElement.CharValueCallback chrCallback;
    public CtrlPropsParser.CtrlPropsFactory ctrlPrFactory;

    public CharValueElement chr;
    public CtrlPropsParser ctrlPr;

    public AccentProperties(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader input) {
        // Captured before reading moves the cursor, because the loop stops only at an end node
        // with this same local name.
        String endElementName = input.getLocalName();

        // A self-closing element has no children, so there is nothing left to read.
        if (input.isEmptyElement()) return;

        // true after a skipped child: the reader already stands on the next node
        boolean isParsed = false;

        // node type 1: element start, 15: element end
        while ((isParsed && !input.isEof() || input.read())
                && (input.getNodeType() != 15 || !StringUtils.equalsNullSafe(input.getLocalName(), endElementName))) {

            if (input.getNodeType() != 1) {
                isParsed = false;
                continue;
            }

            // Index 0 is chr and 1 is ctrlPr; any other result, including an unknown name, goes to
            // the default branch.
            int elementIndex = childNames.indexOf(input.getLocalName());
            switch (elementIndex) {
            case 0:
                chr = new CharValueElement(input);
                isParsed = false;
                break;
            case 1:
                ctrlPr = new CtrlPropsParser(input);
                isParsed = false;
                break;
            default:
                isParsed = true;
                // skip() passes over the whole unknown subtree, which is why the loop must not
                // read again before testing the next node.
                input.skip();
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementLocalName) {

        writer.writeStartElement(prefix, elementLocalName,  null);
    
   

        // Absent children are left out; the prefix "m" is fixed rather than taken from the prefix
        // argument.
        if (chr != null) chr.writeContent("m", writer, "chr");
        
        if (ctrlPr != null) ctrlPr.writeContent("m", writer, "ctrlPr"); 
        
        

        writer.writeEndElement(false);
    }

    
    public AccentProperties() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }
 

    @Override
    public void initHandlers() {
        chrCallback = new CharValueElement.CharValueCallback() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_AccPrElementData.SetChrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_CharElementData)";
            }

            @Override
            public void accept(CharValueElement e) {
                // Replaces any chr already held, without a check.
                chr = e;
            }
        };

        ctrlPrFactory = new CtrlPropsParser.CtrlPropsFactory() {
            @Override
            public CtrlPropsParser createCtrlProps() {
                // Allows only one ctrlPr: a second call throws, while readContent replaces a
                // duplicate without this check.
                if (ctrlPr != null) throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
                ctrlPr = new CtrlPropsParser();
                return ctrlPr;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_AccPrElementData.AddCtrlPrInternal()";
            }
        };
    }

    public abstract static class Base extends MemberInfoBase {
    }

}
