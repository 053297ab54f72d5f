package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;

/**
 * The fill overlay effect (a:fillOverlay): a fill, as in {@link FillPropertiesElement}, blended
 * over the shape with the blend mode of its blend attribute.
 */
public class FillProperties extends FillPropertiesElement {
    public static final AttributeNames ATTRIBUTES = new AttributeNames("blend");
    /** Code from BlendModes; 0 until a blend attribute is read. */
    public int blend;

    public FillProperties(XmlReader reader) {
        readContent(reader);
    }

    public FillProperties() {
    }

    @Override
    public void readContent(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix()) && ATTRIBUTES.indexOf(resolvePrefixedName(reader)) == 0) {
                this.blend = BlendModes.indexOf(reader.getValue());
            }
        }
        reader.moveToElement();
        super.readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // blend is required by the schema, so it is written whenever a mode is set.
        if (this.blend != 0) {
            writer.writeAttribute("blend", BlendModes.BLEND_MODES.names[this.blend - BlendModes.BLEND_MODES.baseIndex]);
        }
        if (this.fill != null) {
            ((ElementBase) this.fill.element).writeContent("a", writer, this.fill.name);
        }
        writer.writeEndElement(false);
    }

    public abstract static class FillPropertiesBase extends MemberInfoBase {
    }
}
