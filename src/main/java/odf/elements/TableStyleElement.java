/*
 * Holds a table part style made of two optional children, a text style "tcTxStyle" and a cell
 * style "tcStyle". readContent parses each known child into its object, keeping the last if one
 * repeats, and skips the rest. writeContent writes the children that are present, text style
 * first, both under the fixed prefix "a". The reader constructor also builds two name providers
 * through initHandlers before reading.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class TableStyleElement extends ElementBase {
    /**
     * Used only for child element names; the element has no attributes of its own.
     */
    public static final AttributeNames styleNames = new AttributeNames(
        "tcTxStyle"
        ,"tcStyle"
    );
    public TableStyleTextStyle.TableStyleTextStyleBase txStyleNameProvider;
    public TableCellStyleElement.ElementBase styleNameProvider;
    public TableStyleTextStyle txStyle;
    public TableCellStyleElement style;

    public TableStyleElement(final XmlReader xmlReader) {
        initHandlers();
        readContent(xmlReader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Each child is optional, so a null one is omitted and an element with neither child is
        // written empty.
        if (this.txStyle != null) {
            this.txStyle.writeContent("a", writer, "tcTxStyle");
        }

        if (this.style != null) {
            this.style.writeContent("a", writer, "tcStyle");
        }

        writer.writeEndElement(false);
    }

    public TableStyleElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        // No attribute pass precedes this check, so the reader must stand on the element itself; a
        // self-closing element leaves both styles null.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node, so no read is needed
        boolean b = false;
        // Stops at the end tag that shares this element's local name, or when the reader reaches
        // the end of input.
        while ((b && !xmlReader.isEof()) || xmlReader.read()) {
            // node type 15 is an end element, 1 is an element
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)) {
                break;
            }
            if (xmlReader.getNodeType() != 1) {
                b = false;
                continue;
            }
            switch (styleNames.indexOf(xmlReader.getLocalName())) {
                default: {
                    xmlReader.skip();
                    b = true;
                    continue;
                }
                case 1: {
                    this.style = new TableCellStyleElement(xmlReader);
                    b = false;
                    continue;
                }
                case 0: {
                    this.txStyle = new TableStyleTextStyle(xmlReader);
                    b = false;
                    continue;
                }
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        this.txStyleNameProvider = new TableStyleTextStyle.TableStyleTextStyleBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePartStyleElementData.AddTcTxStyleInternal()";
            }
        };
        this.styleNameProvider = new TableCellStyleElement.ElementBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePartStyleElementData.AddTcStyleInternal()";
            }
        };
    }

    /**
     * Abstract builder whose implementations return a built TableStyleElement from build.
     */
    public abstract static class TableStyleBuilder extends MemberInfoBase
    {
        public abstract TableStyleElement build();
    }
}
