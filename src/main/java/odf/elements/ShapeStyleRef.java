/*
 * Models a style reference holding line, fill, effect and font references, plus optional shape,
 * text run and body properties, an extension list, a line width scale and a mods attribute.
 * readContent reads mods from the attributes, then builds one child object per recognised child
 * element and skips any others. writeContent emits the children in a fixed order under the cs
 * namespace, whatever order they were read in. One static table holds both the child element names
 * at positions 0 to 8 and the mods attribute at 9.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeStyleRef extends ElementBase {
    public static final AttributeNames attributeNames;
    public String modifiers;
    public ColorChoiceElement2 lineRef;
    public ColorChoiceElement2 fillRef;
    public ColorChoiceElement2 effectRef;
    public ColorChoice2 fontRef;
    public ShapeProperties2 shapeProps;
    public TextCharacterProperties defaultRunProps;
    public TextBodyProperties bodyProps;
    public ExtensionList2 extensions;
    /**
     * NaN marks an absent lineWidthScale; writeContent writes the element only when the value is a
     * number.
     */
    public double lineWidthScale;

    public ShapeStyleRef() {
        initialize();
    }

    public ShapeStyleRef(XmlReader reader) {
        // Only lineWidthScale is reset here; the four reference fields stay null unless the
        // matching child elements appear.
        lineWidthScale = Double.NaN;
        readContent(reader);
    }

    @Override
    public void initDefaults() {
        // writeContent writes these four without a null check, so each must be set here or by its
        // child element before writing.
        lineRef = new ColorChoiceElement2();
        fillRef = new ColorChoiceElement2();
        effectRef = new ColorChoiceElement2();
        fontRef = new ColorChoice2();
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void setDefaults() {
        lineWidthScale = Double.NaN;
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean parsed;
        String endElement = reader.getElementName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            parsed = false;
            // Only position 9, mods, is an attribute. Positions 0 to 8 in the same table are child
            // element names and match no case when they appear as attributes.
            int attr = attributeNames.indexOf(reader.getAttributeLocalName());
            switch (attr) {
                case 9:
                    modifiers = reader.getValue();
                    parsed = true;
                    break;
            }
            if (!parsed) {
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                    case 9:
                        modifiers = reader.getValue();
                        continue;
                }
            }
        }
        reader.finishStartTag();
        if (reader.isEmptyElement()) {
            return;
        }
        parsed = false;
        // read child nodes up to the matching end tag; parsed marks a just skipped child element
        while (((parsed && !reader.isEof()) || reader.advance()) && (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), endElement))) {
            parsed = false;
            if (reader.nodeType() == 1) {
                int elementIndex = attributeNames.indexOf(reader.getElementName());
                switch (elementIndex) {
                    case 0:
                        lineRef = new ColorChoiceElement2(reader);
                        break;

                    case 1:
                        // The scale is element text, so the reader moves onto the node after the
                        // start tag and parses that node's value. The next loop pass then advances
                        // again.
                        reader.advance();
                        lineWidthScale = parseDouble(reader.getValue());
                        break;

                    case 2:
                        fillRef = new ColorChoiceElement2(reader);
                        break;

                    case 3:
                        effectRef = new ColorChoiceElement2(reader);
                        break;

                    case 4:
                        fontRef = new ColorChoice2(reader);
                        break;

                    case 5:
                        shapeProps = new ShapeProperties2(reader);
                        break;

                    case 6:
                        defaultRunProps = new TextCharacterProperties(reader);
                        break;

                    case 7:
                        bodyProps = new TextBodyProperties(reader);
                        break;

                    case 8:
                        extensions = new ExtensionList2(reader);
                        break;

                    default:
                        reader.skipElement();
                        parsed = true;
                        break;

                }
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String elementName) {
        String str;
        writer.startElement(ns, elementName, null);
        if (modifiers != null) {
            writer.writeAttribute("mods", modifiers);
        }
        lineRef.writeContent("cs", writer, "lnRef");
        if (!Double.isNaN(lineWidthScale)) {
            // The number is formatted by XmlValues.formatDouble and written as the text of a cs
            // lineWidthScale element.
            str = XmlValues.formatDouble(lineWidthScale);
            writeStringElement("cs", writer, "lineWidthScale", str, false);
        }
        fillRef.writeContent("cs", writer, "fillRef");
        effectRef.writeContent("cs", writer, "effectRef");
        fontRef.writeContent("cs", writer, "fontRef");
        // The remaining children are optional and are written only when they were read or set.
        if (shapeProps != null) {
            shapeProps.writeContent("cs", writer, "spPr");
        }
        if (defaultRunProps != null) {
            defaultRunProps.writeContent("cs", writer, "defRPr");
        }
        if (bodyProps != null) {
            bodyProps.writeContent("cs", writer, "bodyPr");
        }
        if (extensions != null) {
            extensions.writeContent("cs", writer, "extLst");
        }
        writer.endElement(false);
    }

    static {
        String[] names = new String[10];
        String[] arr = names;
        arr[0] = "lnRef";
        arr[1] = "lineWidthScale";
        arr[2] = "fillRef";
        arr[3] = "effectRef";
        arr[4] = "fontRef";
        arr[5] = "spPr";
        arr[6] = "defRPr";
        arr[7] = "bodyPr";
        arr[8] = "extLst";
        arr[9] = "mods";
        attributeNames = new AttributeNames(names);
    }
}
