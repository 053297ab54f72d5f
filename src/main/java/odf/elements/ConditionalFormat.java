/*
 * Reads one XML element's rule attributes (type, target and reference selectors, operator, value
 * and factor) and an optional extLst child into fields, and writes them back out. Enumerated
 * attributes are kept as integer codes from shared name tables, while names and numbers are kept
 * as strings and doubles. setDefaults fills every field first, so attributes missing from the
 * input keep values that writeContent then leaves out. The reading constructor therefore has to
 * call setDefaults before readContent.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ConditionalFormat extends ElementBase {
    /**
     * The default codes are looked up once from the name tables; setDefaults copies them into the
     * fields, and writeContent omits any attribute whose field still equals its default.
     */
    public static final int DEFAULT_FOR = RefValues.parse("self");
    
    public static final int DEFAULT_PT_TYPE = SelectionTypes.parseSelectionType("all");
    
    public static final int DEFAULT_REF_TYPE = ConstraintTypeNames.indexOf("none");
    
    public static final int DEFAULT_REF_FOR = RefValues.parse("self");
    
    public static final int DEFAULT_REF_PT_TYPE = SelectionTypes.parseSelectionType("all");
    
    public static final int DEFAULT_OP = ComparisonOperator.parseOperator("none");
    
    /**
     * Position 0 is the extLst child element and positions 1 to 11 are the attributes. Both
     * attribute switches in readContent use these same numbers, so this list, those switches and
     * writeContent must change together.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames("extLst", "type", "for", "forName", "ptType", "refType", "refFor", "refForName", "refPtType", "op", "val", "fact");
    
    /**
     * Starts at -1 from setDefaults and becomes a ConstraintTypeNames code once a type attribute
     * is read; writeContent writes it whatever its value.
     */
    public int type;
    
    public int forTarget;
    
    public String forName;
    
    public int ptType;
    
    public int refType;
    
    public int refFor;
    
    public String refForName;
    
    public int refPtType;
    
    public int op;
    
    /**
     * 0.0 by default and written only when nonzero.
     */
    public double val;
    
    /**
     * 1.0 by default, so an input fact of 1 is not written back, while a fact of 2.5 is written
     * through XmlValues.formatDouble.
     */
    public double fact;
    
    /**
     * Null unless an extLst child was read.
     */
    public ExtensionList2 extensionList;
    
    /**
     * Defaults come first because reading only overwrites the fields whose attributes are actually
     * present.
     */
    public ConditionalFormat(XmlReader xmlElementDataReader) {
        super();
        setDefaults();
        readContent(xmlElementDataReader);
    }
    
    @Override
    public void readContent(XmlReader xmlElementDataReader) {
        // The element's own name is saved so that the child loop can stop at the node of type 15
        // that carries the same name.
        String str = xmlElementDataReader.getElementName();
        while (xmlElementDataReader.hasNextAttribute()) {
            // Namespace declarations are not rule attributes and are passed over.
            if ("xmlns".equals(xmlElementDataReader.getAttributeName()))
                continue;
            // The first lookup uses the attribute's local name. Any index outside 1 to 11 falls
            // through to the second switch.
            switch (ATTRIBUTES.indexOf(xmlElementDataReader.getAttributeLocalName())) {
            case 1:
                type = ConstraintTypeNames.indexOf(xmlElementDataReader.readValue());
                continue;
            case 2:
                forTarget = RefValues.parse(xmlElementDataReader.readValue());
                continue;
            case 3:
                forName = xmlElementDataReader.readValue();
                continue;
            case 4:
                ptType = SelectionTypes.parseSelectionType(xmlElementDataReader.readValue());
                continue;
            case 5:
                refType = ConstraintTypeNames.indexOf(xmlElementDataReader.readValue());
                continue;
            case 6:
                refFor = RefValues.parse(xmlElementDataReader.readValue());
                continue;
            case 7:
                refForName = xmlElementDataReader.readValue();
                continue;
            case 8:
                refPtType = SelectionTypes.parseSelectionType(xmlElementDataReader.readValue());
                continue;
            case 9:
                op = ComparisonOperator.parseOperator(xmlElementDataReader.readValue());
                continue;
            case 10:
                val = parseDouble(xmlElementDataReader.readValue());
                continue;
            case 11:
                fact = parseDouble(xmlElementDataReader.readValue());
                continue;
            }
            // The second lookup uses the name from resolvePrefixedName. An attribute that matches
            // neither lookup is ignored and is not kept for writing.
            switch (ATTRIBUTES.indexOf(resolvePrefixedName(xmlElementDataReader))) {
            case 1:
                type = ConstraintTypeNames.indexOf(xmlElementDataReader.readValue());
                continue;
            case 2:
                forTarget = RefValues.parse(xmlElementDataReader.readValue());
                continue;
            case 3:
                forName = xmlElementDataReader.readValue();
                continue;
            case 4:
                ptType = SelectionTypes.parseSelectionType(xmlElementDataReader.readValue());
                continue;
            case 5:
                refType = ConstraintTypeNames.indexOf(xmlElementDataReader.readValue());
                continue;
            case 6:
                refFor = RefValues.parse(xmlElementDataReader.readValue());
                continue;
            case 7:
                refForName = xmlElementDataReader.readValue();
                continue;
            case 8:
                refPtType = SelectionTypes.parseSelectionType(xmlElementDataReader.readValue());
                continue;
            case 9:
                op = ComparisonOperator.parseOperator(xmlElementDataReader.readValue());
                continue;
            case 10:
                val = parseDouble(xmlElementDataReader.readValue());
                continue;
            case 11:
                fact = parseDouble(xmlElementDataReader.readValue());
                continue;
            }
        }
        xmlElementDataReader.moveToContent();
        // A self-closed element has no children, so only its attributes are set.
        if (xmlElementDataReader.isEmptyElement())
            return;
        // set right after a skip: the reader then already stands on the next node unless it is done
        boolean bool = false;
        while ((bool && !xmlElementDataReader.isDone()) || xmlElementDataReader.hasNext()) {
            // The loop ends at a node of type 15 whose name equals the one saved at entry.
            if (xmlElementDataReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlElementDataReader.getElementName(), str))
                break;
            bool = false;
            if (xmlElementDataReader.getNodeType() == 1) {
                // Only extLst is a known child, and a later extLst replaces an earlier one.
                switch (ATTRIBUTES.indexOf(xmlElementDataReader.getElementName())) {
                case 0:
                    extensionList = new ExtensionList2(xmlElementDataReader);
                    break;
                default:
                    // Unknown children are skipped whole. The flag makes the next pass examine the
                    // node the skip stopped on instead of stepping past it with hasNext.
                    xmlElementDataReader.skipElement();
                    bool = true;
                    break;
                }
            }
        }
    }
    
    @Override
    public void writeContent(String name, OoxmlRelationshipWriter ooxmlRelationshipWriter, String str2) {
        ooxmlRelationshipWriter.startElement(name, str2, null);
        // type is always written, even when it still holds -1.
        ooxmlRelationshipWriter.writeAttribute("type", ConstraintTypeNames.nameOf(type));
        // Each remaining attribute is written only when it differs from its default. For example,
        // a for attribute of self parses to DEFAULT_FOR and is dropped, so reading and then
        // writing can remove attributes that were spelled out with their default value.
        if (forTarget != DEFAULT_FOR)
            ooxmlRelationshipWriter.writeAttribute("for", RefValues.nameOf(forTarget));
        // Empty names, as left by setDefaults, are omitted.
        if (!"".equals(forName))
            ooxmlRelationshipWriter.writeAttribute("forName", forName);
        if (ptType != DEFAULT_PT_TYPE)
            ooxmlRelationshipWriter.writeAttribute("ptType", SelectionTypes.selectionTypeName(ptType));
        if (refType != DEFAULT_REF_TYPE)
            ooxmlRelationshipWriter.writeAttribute("refType", ConstraintTypeNames.nameOf(refType));
        if (refFor != DEFAULT_REF_FOR)
            ooxmlRelationshipWriter.writeAttribute("refFor", RefValues.nameOf(refFor));
        if (!"".equals(refForName))
            ooxmlRelationshipWriter.writeAttribute("refForName", refForName);
        if (refPtType != DEFAULT_REF_PT_TYPE)
            ooxmlRelationshipWriter.writeAttribute("refPtType", SelectionTypes.selectionTypeName(refPtType));
        if (op != DEFAULT_OP)
            ooxmlRelationshipWriter.writeAttribute("op", ComparisonOperator.values.names[op - ComparisonOperator.values.baseIndex]);
        if (val != 0.0D)
            ooxmlRelationshipWriter.writeAttribute("val", XmlValues.formatDouble(val));
        if (fact != 1.0D)
            ooxmlRelationshipWriter.writeAttribute("fact", XmlValues.formatDouble(fact));
        if (extensionList != null)
            extensionList.writeContent("dgm", ooxmlRelationshipWriter, "extLst");
        ooxmlRelationshipWriter.endElement(false);
    }
    
    /**
     * Builds an element without XML through the base class's initialize.
     */
    public ConditionalFormat() {
        super();
        initialize();
    }
    
    @Override
    public void setDefaults() {
        type = -1;
        forTarget = DEFAULT_FOR;
        forName = "";
        ptType = DEFAULT_PT_TYPE;
        refType = DEFAULT_REF_TYPE;
        refFor = DEFAULT_REF_FOR;
        refForName = "";
        refPtType = DEFAULT_REF_PT_TYPE;
        op = DEFAULT_OP;
        val = 0.0D;
        fact = 1.0D;
    }
    
    @Override
    public void initHandlers() {}
    
    @Override
    public void initDefaults() {}
}
