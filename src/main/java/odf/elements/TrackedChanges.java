/*
 * Models a tracked-changes container: a track-changes flag and a list of changed regions.
 * readContent reads the flag from attributes, builds a ChangedRegion for each changed-region child
 * and skips other children. writeContent writes the flag only when it is false, then writes each
 * region in read order under the text namespace. The static table holds the child name at position
 * 0 and the attribute at 1.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TrackedChanges extends ElementBase {
    public static final AttributeNames attributeNames;
    /**
     * Set to true in setDefaults. Only a false value is written back, so a true flag comes out as
     * an absent attribute.
     */
    public boolean trackChanges;
    public ResizableArray<ChangedRegion> regions;

    public TrackedChanges(XmlReader reader) {
        setDefaults();
        readContent(reader);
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
            int attr = attributeNames.indexOf(reader.getAttributeLocalName());
            switch (attr) {
                case 1:
                    // This flag is a plain boolean parsed by XmlValues.parseBoolean rather than a
                    // three-state byte, so an absent attribute and true cannot be told apart.
                    trackChanges = XmlValues.parseBoolean(reader.getValue());
                    parsed = true;
                    break;
            }
            if (!parsed) {
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                    case 1:
                        trackChanges = XmlValues.parseBoolean(reader.getValue());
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
                // Element names share attributeNames with the attribute; position 0,
                // changed-region, is the only child kept.
                int elementIndex = attributeNames.indexOf(reader.getElementName());
                switch (elementIndex) {
                    case 0:
                        ChangedRegion region = new ChangedRegion(reader);
                        regions.appendItem(region);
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
        // Omitting the attribute for true matches the default set by setDefaults, so reading the
        // output again yields the same flag.
        if (!trackChanges) {
            str = "text:track-changes";
            if (trackChanges) {
                writer.writeAttribute(str, "true");
            } else {
                writer.writeAttribute(str, "false");
            }
        }
        ResizableArray.ListEnumerator<ChangedRegion> regionIter = regions.iterator();
        try {
            while (regionIter.hasNext()) {
                ChangedRegion region = regionIter.next();
                region.writeContent("text", writer, "changed-region");
            }
            writer.endElement(false);
        } finally {
            if (regionIter instanceof Callback) {
            }
        }
    }

    static {
        attributeNames = new AttributeNames(new String[]{
                "changed-region",
                "text:track-changes"
        });
    }

    @Override
    public void setDefaults() {
        trackChanges = true;
        // The list is created here before readContent appends to it; the reader constructor
        // depends on this order.
        regions = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
