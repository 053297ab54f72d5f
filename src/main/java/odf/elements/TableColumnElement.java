/*
 * Models a table column. Its sixteen names index into attributeKeys: the first four are child
 * elements and the rest are attributes. readContent parses the attributes, trying each by its
 * written name and then by resolvePrefixedName. It then reads the formula, XML mapping and
 * extension children. writeContent writes the attributes and then the children. Numeric attributes
 * are kept as long values masked to 32 bits, with all ones serving as the default "not set"
 * marker. totalsRowFunction is stored as a code from AggregateFunctionParser. The reader
 * constructor applies setDefaults before reading, so unset attributes keep those markers.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableColumnElement extends ElementBase {
    /**
     * Code for "none", the default totals function. A column with this code writes no
     * totalsRowFunction attribute.
     */
    public static final int noneCode = AggregateFunctionParser.parseFunction("none");
    public static final AttributeNames attributeKeys = new AttributeNames("calculatedColumnFormula", "totalsRowFormula",
            "xmlColumnPr", "extLst", "id", "uniqueName", "name", "totalsRowFunction", "totalsRowLabel",
            "queryTableFieldId", "headerRowDxfId", "dataDxfId", "totalsRowDxfId", "headerRowCellStyle",
            "dataCellStyle", "totalsRowCellStyle");

    public String uniqueName;
    /**
     * Stored as a parser code. writeContent turns it back into a name through FUNCTION_NAMES.
     */
    public int totalsRowFunction;
    public String totalsRowLabel;

    public TextElement totalsRowFormula;
    public SingleXmlCell xmlColumnPr;
    public TextElement calculatedColumnFormula;
    public ExtensionListElement extLst;
    /**
     * This and the other long fields hold an unsigned 32-bit value in the low bits of a long.
     */
    public long id;
    public String name;
    public long queryTableFieldId;
    public long headerRowDxfId;
    public long dataDxfId;
    public long totalsRowDxfId;
    public String headerRowCellStyle;
    public String dataCellStyle;
    public String totalsRowCellStyle;

    public TableColumnElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String name) {
        w.writeStartElement(prefix, name, null);
        // id and name are always written. The other attributes are written only when set.
        w.writeAttribute("id", XmlValues.toString(id));
        if (uniqueName != null) {
            w.writeAttribute("uniqueName", uniqueName);
        }

        w.writeAttribute("name", this.name);
        if (totalsRowFunction != noneCode) {
            NameTable2 functionNames = AggregateFunctionParser.FUNCTION_NAMES;
            // The code minus baseIndex gives the array position. For example, with baseIndex b,
            // the code b + 3 writes names[3].
            w.writeAttribute("totalsRowFunction", functionNames.names[totalsRowFunction - functionNames.baseIndex]);
        }

        if (totalsRowLabel != null) {
            w.writeAttribute("totalsRowLabel", totalsRowLabel);
        }

        // Only the low 32 bits are compared. The default 0xFFFFFFFF and a parsed "-1", which masks
        // to 4294967295, are therefore both treated as unset and omitted. The same test guards the
        // three dxf ids below.
        if ((queryTableFieldId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            w.writeAttribute("queryTableFieldId", XmlValues.toString(queryTableFieldId));
        }

        if ((headerRowDxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            w.writeAttribute("headerRowDxfId", XmlValues.toString(headerRowDxfId));
        }

        if ((dataDxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            w.writeAttribute("dataDxfId", XmlValues.toString(dataDxfId));
        }

        if ((totalsRowDxfId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            w.writeAttribute("totalsRowDxfId", XmlValues.toString(totalsRowDxfId));
        }

        if (headerRowCellStyle != null) {
            w.writeAttribute("headerRowCellStyle", headerRowCellStyle);
        }

        if (dataCellStyle != null) {
            w.writeAttribute("dataCellStyle", dataCellStyle);
        }

        if (totalsRowCellStyle != null) {
            w.writeAttribute("totalsRowCellStyle", totalsRowCellStyle);
        }
        // Children are always written after every attribute, in the order calculatedColumnFormula,
        // totalsRowFormula, xmlColumnPr, extLst.
        if (calculatedColumnFormula != null) {
            calculatedColumnFormula.writeContent("ssml", w, "calculatedColumnFormula");
        }
        if (totalsRowFormula != null) {
            totalsRowFormula.writeContent("ssml", w, "totalsRowFormula");
        }
        if (xmlColumnPr != null) {
            xmlColumnPr.writeContent("ssml", w, "xmlColumnPr");
        }
        if (extLst != null) {
            extLst.writeContent("ssml", w, "extLst");
        }
        w.writeEndElement(false);
    }

    public TableColumnElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // Runs before the attributes are read, so each attribute missing from the source keeps its
        // marker and is skipped on write.
        totalsRowFunction = noneCode;
        // All ones in the low 32 bits marks an unset value. writeContent checks for exactly this
        // pattern.
        queryTableFieldId = 0xFFFFFFFFL;
        headerRowDxfId = 0xFFFFFFFFL;
        dataDxfId = 0xFFFFFFFFL;
        totalsRowDxfId = 0xFFFFFFFFL;
    }

    @Override
    public void readContent(XmlReader reader) {
        String tag = reader.getLocalName();
        {
            boolean notMatched = true;
            while (reader.moveToNextAttribute()) {
                // Namespace declarations are passed over. Every other attribute is first matched
                // by the name as written.
                if ("xmlns".equals(reader.getPrefix()))
                    continue;
                notMatched = false;
                switch (attributeKeys.indexOf(reader.getName())) {
                    case 4:
                        // Masking with 0xFFFFFFFFL turns the parsed int into its unsigned value.
                        // For example, "-2" becomes 4294967294, while "5" stays 5.
                        id = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 5:
                        uniqueName = reader.getValue();
                        break;
                    case 6:
                        name = reader.getValue();
                        break;
                    case 7:
                        totalsRowFunction = AggregateFunctionParser.parseFunction(reader.getValue());
                        break;
                    case 8:
                        totalsRowLabel = reader.getValue();
                        break;
                    case 9:
                        queryTableFieldId = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 10:
                        headerRowDxfId = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 11:
                        dataDxfId = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 12:
                        totalsRowDxfId = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 13:
                        headerRowCellStyle = reader.getValue();
                        break;
                    case 14:
                        dataCellStyle = reader.getValue();
                        break;
                    case 15:
                        totalsRowCellStyle = reader.getValue();
                        break;
                    // Reached for unknown names and for the child-element names at indices 0 to 3.
                    // These get a second lookup below.
                    default:
                        notMatched = true;
                        break;
                }
                if (!notMatched) {
                    continue;
                }
                // Second lookup, using the resolved prefixed name. An attribute that matches
                // nothing here is dropped.
                switch (attributeKeys.indexOf(resolvePrefixedName(reader))) {
                    case 4:
                        id = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 5:
                        uniqueName = reader.getValue();
                        break;
                    case 6:
                        name = reader.getValue();
                        break;
                    case 7:
                        totalsRowFunction = AggregateFunctionParser.parseFunction(reader.getValue());
                        break;
                    case 8:
                        totalsRowLabel = reader.getValue();
                        break;
                    case 9:
                        queryTableFieldId = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 10:
                        headerRowDxfId = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 11:
                        dataDxfId = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 12:
                        totalsRowDxfId = XmlValues.parseInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 13:
                        headerRowCellStyle = reader.getValue();
                        break;
                    case 14:
                        dataCellStyle = reader.getValue();
                        break;
                    case 15:
                        totalsRowCellStyle = reader.getValue();
                        break;
                }
            }
        }
        // Moves the reader back from its last attribute to the element before the child walk.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        boolean moved = false;
        for (;;) {
            // after skip() the reader already stands on the next node, so read() is not called
            if (!(moved && !reader.isEof() || reader.read()) || reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tag)) {
                break;
            }
            moved = false;
            switch (reader.getNodeType()) {
                case 1:
                {
                    // Indices 0 to 3 are the child elements. A repeated child replaces the
                    // previous one of its kind.
                    int key = attributeKeys.indexOf(reader.getLocalName());
                    switch (key) {
                        case 0:
                            calculatedColumnFormula = new TextElement(reader);
                            break;
                        case 1:
                            totalsRowFormula = new TextElement(reader);
                            break;
                        case 2:
                            xmlColumnPr = new SingleXmlCell(reader);
                            break;
                        case 3:
                            extLst = new ExtensionListElement(reader);
                            break;
                        default:
                            // Unknown children are skipped with everything under them.
                            reader.skip();
                            moved = true;
                            break;
                    }
                }
                    default:
                            break;
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public abstract static class TableColumnBase extends MemberInfoBase {
    }
}
