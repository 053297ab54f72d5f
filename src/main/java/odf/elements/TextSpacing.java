/*
 * Reads and writes a text spacing element that holds one choice: either a percentage child,
 * spcPct, or a points child, spcPts. The choice is kept as a StyleEntry pairing the child name
 * with its parsed value object. readContent stores the last such child it meets and skips any
 * others. writeContent uses the stored name to decide which value type to cast to and write. The
 * spacing builder creates an empty entry of either kind by name and allows only one.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextSpacing extends ElementBase {
    /**
     * Null until a spcPct or spcPts child is read or built; its name always matches the type of
     * its value.
     */
    public StyleEntry spacing;
    public static final AttributeNames childNames = new AttributeNames("spcPct", "spcPts");
    public StyleEntry.StyleFactory spacingBuilder;

    /**
     * Abstract factory type whose subclasses produce TextSpacing instances.
     */
    public static abstract class SpacingBuilder extends MemberInfoBase {
        public abstract TextSpacing createTextSpacing();
    }

    public TextSpacing(XmlReader reader) {
        initHandlers();
        // Builders are created before reading; readContent assigns spacing directly.
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (spacing != null) {
            // The stored name selects the cast: spcPct values are PercentValueElement and spcPts
            // values PercentValueElement3, so the two must stay paired.
            switch (childNames.indexOf(spacing.name)) {
                case 0:
                    ((PercentValueElement) spacing.value).writeContent("a", writer, spacing.name);
                    break;
                case 1:
                    ((PercentValueElement3) spacing.value).writeContent("a", writer, spacing.name);
                    break;
            }
        }
        writer.writeEndElement(false);
    }

    public TextSpacing() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        if (reader.isEmptyElement()) {
            return;
        }
        // Node type 1 starts an element, 15 ends one; after a skip the reader already stands on the next node.
        nextNode:
        while (true) {
            boolean skipped = false;
            while (((skipped && !reader.isEof()) || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }
                StyleEntry entry;
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        entry = new StyleEntry("spcPct", new PercentValueElement(reader));
                        break;
                    case 1:
                        entry = new StyleEntry("spcPts", new PercentValueElement3(reader));
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        // A plain continue stays in the inner loop with skipped set, so no extra
                        // read happens after skip() has already moved the reader on.
                        continue;
                }
                // A later spcPct or spcPts replaces an earlier one, so only the last is kept.
                spacing = entry;
                continue nextNode;
            }
            return;
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        spacingBuilder = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(String name) {
                StyleEntry style;
                if (spacing != null) {
                    // Only one spacing choice is allowed, so a second call fails instead of
                    // replacing the first.
                    throw new com.aspose.slides.exceptions.Exception("TextSpacing already is initialized.");
                }
                switch (childNames.indexOf(name)) {
                    case 0:
                        style = new StyleEntry("spcPct", new PercentValueElement());
                        break;
                    case 1:
                        style = new StyleEntry("spcPts", new PercentValueElement3());
                        break;
                    default:
                        // Any name other than spcPct or spcPts is refused, with the name included
                        // in the message.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                spacing = style;
                return spacing;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextSpacingElementData.AddTextSpacingInternal(System.String)";
            }
        };
    }
}
