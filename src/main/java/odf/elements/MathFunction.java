/*
 * Reads an element whose children are funcPr, fName and e into three fields, and writes them back
 * in that order. Unknown children are skipped, and attributes are not read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathFunction extends ElementBase {
    /**
     * Indexes 0 to 2 select the child in readContent's switch.
     */
    public static final AttributeNames ATTRS = new AttributeNames("funcPr", "fName", "e");

    public FunctionPropsElement functionProps;
    public OMathParser name;
    public OMathParser expression;

    /**
     * Overrides only getText, which returns a fixed identifier string; readContent does not use
     * this field.
     */
    public FunctionPropsElement.FuncPrHandler funcPrAdder;
    
    public MathFunction() {
        initialize();
    }

    /**
     * Runs initHandlers but not initDefaults, so name and expression stay null unless fName and e
     * children are read.
     */
    public MathFunction(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
        name = new OMathParser();
        expression = new OMathParser();
    }

    @Override
    public void initHandlers() {
        funcPrAdder = new FunctionPropsElement.FuncPrHandler() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_FuncElementData.AddFuncPrInternal()";
            }
        };
    }

    @Override
    public void readContent(XmlReader reader) {
        String rootName = reader.getLocalName();
        
        // A self-closing element returns with none of the three fields set.
        if (reader.isEmptyElement()) return;

        // true only right after an unknown child element was skipped
        boolean empty = false;
        // needsAdvance is checked after a skip because skipElement may already have left the
        // reader on the next node.
        while (empty && !reader.needsAdvance() || reader.moveNext()) {
            empty = false;
            // node type 15: end element, 1: start element
            if (reader.getNodeType() == 15 &&
                StringUtils.equalsNullSafe(reader.getLocalName(), rootName))
                break;
            if (reader.getNodeType() != 1) continue;

            switch (ATTRS.indexOf(reader.getLocalName())) {
            case 0: {
                functionProps = new FunctionPropsElement(reader);
                break;
            }
            case 1: {
                name = new OMathParser(reader);
                break;
            }
            case 2: {
                expression = new OMathParser(reader);
                break;
            }
            default: {
                reader.skipElement();
                empty = true;
                break;
            }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        
        {
            // funcPr is written here rather than by FunctionPropsElement. Only its ctrlPr child is
            // emitted, inside an m:funcPr element, and nothing is written when functionProps is
            // null.
            FunctionPropsElement val = functionProps;
            if (val != null) {
                writer.writeStartElement("m", "funcPr", null);
                if (val.ctrlPr != null)
                    val.ctrlPr.writeContent("m", writer, "ctrlPr");
                writer.endElement(false);
            }
        }
        // this. is needed because the parameter name hides the field. fName and e are written
        // without null checks, so both fields must be set.
        this.name.writeContent("m", writer, "fName");
        expression.writeContent("m", writer, "e");
        
        writer.endElement(false);
    }
}
