package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * A preset text warp (a:prstTxWarp): its preset from WordArtPresets and its adjust value list.
 */
public class PresetGeometry extends ElementBase {
    /** avLst is a child element and prst an attribute. */
    public static final AttributeNames childNames = new AttributeNames("avLst", "prst");
    public byte presetIndex;
    public GuideListParser guideList;
    public GuideListParser.GuideListParserFactory guideListFactory;

    public PresetGeometry(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    public PresetGeometry() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix()) && childNames.indexOf(resolvePrefixedName(reader)) == 1) {
                presetIndex = (byte) WordArtPresets.PRESET_NAMES.indexOf(reader.getValue());
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // After skip() the reader already stands on the next node, so no read is needed.
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            if (childNames.indexOf(reader.getLocalName()) == 0) {
                guideList = new GuideListParser(reader);
            } else {
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        NameTable2 names = WordArtPresets.PRESET_NAMES;
        writer.writeAttribute("prst", names.names[presetIndex - names.baseIndex]);
        if (guideList != null) {
            guideList.writeContent("a", writer, "avLst");
        }
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        guideListFactory = new GuideListParser.GuideListParserFactory() {
            @Override
            public GuideListParser create() {
                // Only one avLst is allowed. A second call throws instead of replacing the first.
                if (guideList != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <avLst> element can be added.");
                }
                return guideList = new GuideListParser();
            }
        };
    }

    public abstract static class Builder extends MemberInfoBase {
    }

    public abstract static class GuideListBase extends Builder {
    }
}
