/*
 * Reads and writes an element with 27 possible attributes and one optional fill child. Reading
 * resets the int fields to 0 and copies each recognised attribute into a field, parsing some into
 * ints through lookup helpers. It then builds the fill child and skips other children. Writing
 * emits each attribute only when its field is non-null or non-zero, so null and 0 both mean
 * absent. It then declares the r prefix if r:id needs it and writes the fill child last under the
 * o prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class VmlShapeElement2 extends ElementBase {
    public String id;
    /**
     * The int fields hold results of the lookup helpers; 0 means absent and is not written back.
     */
    public int type, on;
    public String color, opacity, color2, src, hrefUrl, altHrefUrl, size, origin, position;
    public int aspect;
    public String colors, angle;
    public int alignShape;
    public String focus, focusSize, focusPosition;
    public int method, detectMouseClick;
    public String title, opacity2;
    public int recolor, rotate;
    /**
     * relationshipId comes from r:id and relId comes from o:relid.
     */
    public String relationshipId, relId;
    public VmlExtensionElement fillElement;

    /**
     * Index 0 is the fill child element, matched only in the child loop. Indices 1 to 27 are
     * attributes, listed in the same order in which writeContent emits them.
     */
    public static final AttributeNames attributeNames = new AttributeNames(
            "fill", "id", "type", "on", "color", "opacity", "color2", "src",
            "o:href", "o:althref", "size", "origin", "position", "aspect",
            "colors", "angle", "alignshape", "focus", "focussize", "focusposition",
            "method", "o:detectmouseclick", "o:title", "o:opacity2", "recolor", "rotate",
            "r:id", "o:relid");

    /**
     * Only the int fields are reset; the string fields and fillElement are left as they are, which
     * is null on a new instance.
     */
    @Override
    public void setDefaults() {
        type = 0;
        on = 0;
        aspect = 0;
        alignShape = 0;
        method = 0;
        detectMouseClick = 0;
        recolor = 0;
        rotate = 0;
    }

    public VmlShapeElement2(XmlReader reader) {
        // setDefaults runs before reading so that each int attribute missing from the input reads
        // back as 0.
        setDefaults();
        readContent(reader);
    }

    public VmlShapeElement2() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        while (true) {
            boolean parsed = false;
            if (!reader.moveToNextAttribute()) break;
            // Namespace declarations carry no data and are passed over.
            if ("xmlns".equals(reader.getPrefix())) continue;

            // Attributes are matched by qualified name, so a name such as o:href hits this switch
            // only when it appears with exactly that prefix; other spellings fall to the
            // resolved-name switch below.
            switch (attributeNames.indexOf(reader.getName())) {
                // An attribute named fill (index 0) has no case and is ignored by both switches.
                case 1:
                    id = reader.getValue();
                    parsed = true;
                    break;
                case 2:
                    // type, on, alignshape, recolor and rotate go through index lookups; any value
                    // they map to 0 is later treated as absent.
                    type = FillType.fillTypeIndex(reader.getValue());
                    parsed = true;
                    break;
                case 3:
                    on = BooleanParser.indexOfValue(reader.getValue());
                    parsed = true;
                    break;
                case 4:
                    color = reader.getValue();
                    parsed = true;
                    break;
                case 5:
                    opacity = reader.getValue();
                    parsed = true;
                    break;
                case 6:
                    color2 = reader.getValue();
                    parsed = true;
                    break;
                case 7:
                    src = reader.getValue();
                    parsed = true;
                    break;
                case 8:
                    hrefUrl = reader.getValue();
                    parsed = true;
                    break;
                case 9:
                    altHrefUrl = reader.getValue();
                    parsed = true;
                    break;
                case 10:
                    size = reader.getValue();
                    parsed = true;
                    break;
                case 11:
                    origin = reader.getValue();
                    parsed = true;
                    break;
                case 12:
                    position = reader.getValue();
                    parsed = true;
                    break;
                case 13:
                    // aspect is parsed by ConstraintParser and written back through
                    // constraintName.
                    aspect = ConstraintParser.parseConstraint(reader.getValue());
                    parsed = true;
                    break;
                case 14:
                    colors = reader.getValue();
                    parsed = true;
                    break;
                case 15:
                    angle = reader.getValue();
                    parsed = true;
                    break;
                case 16:
                    alignShape = BooleanParser.indexOfValue(reader.getValue());
                    parsed = true;
                    break;
                case 17:
                    focus = reader.getValue();
                    parsed = true;
                    break;
                case 18:
                    focusSize = reader.getValue();
                    parsed = true;
                    break;
                case 19:
                    focusPosition = reader.getValue();
                    parsed = true;
                    break;
                case 20:
                    String methodValue = reader.getValue();
                    // method checks containsName first, so an unlisted method name becomes 0 and
                    // is dropped on write.
                    method = EffectTypeEnum.effectTypes.containsName(methodValue) ? EffectTypeEnum.effectTypes.indexOf(methodValue) : 0;
                    parsed = true;
                    break;
                case 21:
                    // detectmouseclick uses BooleanValues rather than BooleanParser, both when
                    // reading and when writing.
                    detectMouseClick = BooleanValues.parseValue(reader.getValue());
                    parsed = true;
                    break;
                case 22:
                    title = reader.getValue();
                    parsed = true;
                    break;
                case 23:
                    opacity2 = reader.getValue();
                    parsed = true;
                    break;
                case 24:
                    recolor = BooleanParser.indexOfValue(reader.getValue());
                    parsed = true;
                    break;
                case 25:
                    rotate = BooleanParser.indexOfValue(reader.getValue());
                    parsed = true;
                    break;
                case 26:
                    relationshipId = reader.getValue();
                    parsed = true;
                    break;
                case 27:
                    relId = reader.getValue();
                    parsed = true;
                    break;
            }

            // fall back to the prefix-resolved attribute name
            if (!parsed) {
                // This is the second chance using resolvePrefixedName. Its assignments mirror the
                // cases above one for one, and a name missing from both lookups is ignored.
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                    case 1: id = reader.getValue(); break;
                    case 2: type = FillType.fillTypeIndex(reader.getValue()); break;
                    case 3: on = BooleanParser.indexOfValue(reader.getValue()); break;
                    case 4: color = reader.getValue(); break;
                    case 5: opacity = reader.getValue(); break;
                    case 6: color2 = reader.getValue(); break;
                    case 7: src = reader.getValue(); break;
                    case 8: hrefUrl = reader.getValue(); break;
                    case 9: altHrefUrl = reader.getValue(); break;
                    case 10: size = reader.getValue(); break;
                    case 11: origin = reader.getValue(); break;
                    case 12: position = reader.getValue(); break;
                    case 13: aspect = ConstraintParser.parseConstraint(reader.getValue()); break;
                    case 14: colors = reader.getValue(); break;
                    case 15: angle = reader.getValue(); break;
                    case 16: alignShape = BooleanParser.indexOfValue(reader.getValue()); break;
                    case 17: focus = reader.getValue(); break;
                    case 18: focusSize = reader.getValue(); break;
                    case 19: focusPosition = reader.getValue(); break;
                    case 20:
                        String methodValue = reader.getValue();
                        method = EffectTypeEnum.effectTypes.containsName(methodValue) ? EffectTypeEnum.effectTypes.indexOf(methodValue) : 0;
                        break;
                    case 21: detectMouseClick = BooleanValues.parseValue(reader.getValue()); break;
                    case 22: title = reader.getValue(); break;
                    case 23: opacity2 = reader.getValue(); break;
                    case 24: recolor = BooleanParser.indexOfValue(reader.getValue()); break;
                    case 25: rotate = BooleanParser.indexOfValue(reader.getValue()); break;
                    case 26: relationshipId = reader.getValue(); break;
                    case 27: relId = reader.getValue(); break;
                }
            }
        }

        // Move back from the attributes so that isEmptyElement refers to the element itself.
        reader.moveToElement();
        if (reader.isEmptyElement()) return;

        // after a skip the reader already stands on the next node
        boolean skipped = false;
        // skipped stays true after reader.skip(), so read() is not called again and the node the
        // skip landed on is processed.
        while ((skipped && !reader.isEof()) || reader.read()) {
            // The loop ends on a type-15 node with the starting element's local name; only type-1
            // nodes are considered.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName))
                return;
            skipped = false;
            if (reader.getNodeType() != 1) continue;

            // Only a fill child is kept, and a second fill replaces the first; all other children
            // are skipped whole.
            if (attributeNames.indexOf(reader.getLocalName()) == 0) {
                fillElement = new VmlExtensionElement(reader);
            } else {
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void writeContent(String name, OoxmlRelationshipWriter writer, String tagName) {
        writer.writeStartElement(name, tagName, null);

        if (id != null) writer.writeAttribute("id", id);
        // Each int attribute is written only when non-zero and is converted back to its name; for
        // example, on holding 0 after reading means the attribute is left out.
        if (type != 0) writer.writeAttribute("type", FillType.fillTypeName(type));
        if (on != 0) writer.writeAttribute("on", BooleanParser.valueAt(on));
        if (color != null) writer.writeAttribute("color", color);
        if (opacity != null) writer.writeAttribute("opacity", opacity);
        if (color2 != null) writer.writeAttribute("color2", color2);
        if (src != null) writer.writeAttribute("src", src);
        // o-prefixed names are written literally with their prefix; no o namespace declaration is
        // made here.
        if (hrefUrl != null) writer.writeAttribute("o:href", hrefUrl);
        if (altHrefUrl != null) writer.writeAttribute("o:althref", altHrefUrl);
        if (size != null) writer.writeAttribute("size", size);
        if (origin != null) writer.writeAttribute("origin", origin);
        if (position != null) writer.writeAttribute("position", position);
        if (aspect != 0) writer.writeAttribute("aspect", ConstraintParser.constraintName(aspect));
        if (colors != null) writer.writeAttribute("colors", colors);
        if (angle != null) writer.writeAttribute("angle", angle);
        if (alignShape != 0) writer.writeAttribute("alignshape", BooleanParser.valueAt(alignShape));
        if (focus != null) writer.writeAttribute("focus", focus);
        if (focusSize != null) writer.writeAttribute("focussize", focusSize);
        if (focusPosition != null) writer.writeAttribute("focusposition", focusPosition);
        // method minus baseIndex selects the name, so method must be within the table's range; a
        // value of baseIndex + 2 writes names[2].
        if (method != 0) writer.writeAttribute("method", EffectTypeEnum.effectTypes.names[method - EffectTypeEnum.effectTypes.baseIndex]);
        if (detectMouseClick != 0) writer.writeAttribute("o:detectmouseclick", BooleanValues.valueName(detectMouseClick));
        if (title != null) writer.writeAttribute("o:title", title);
        if (opacity2 != null) writer.writeAttribute("o:opacity2", opacity2);
        if (recolor != 0) writer.writeAttribute("recolor", BooleanParser.valueAt(recolor));
        if (rotate != 0) writer.writeAttribute("rotate", BooleanParser.valueAt(rotate));

        // r:id needs the r prefix bound; when the writer has no prefix for the relationships
        // namespace, an xmlns:r declaration is written first.
        if (relationshipId != null) {
            if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttribute("r:id", relationshipId);
        }
        if (relId != null) writer.writeAttribute("o:relid", relId);

        // The fill child is written after all attributes, under the o prefix.
        if (fillElement != null) fillElement.writeContent("o", writer, "fill");

        writer.writeEndElement(false);
    }
}
