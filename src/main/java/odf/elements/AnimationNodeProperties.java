/*
 * Holds the attributes of one animation node. Reading copies each recognised attribute from an
 * XmlReader into a public field and skips any child elements. Writing emits the element with only
 * those attributes that differ from their unset marker. Node type and preset class are kept as
 * indexes from AnimationNodeTypes and AnimationPresetClass, the audio level as a double, and
 * everything else as raw strings. The reader constructor relies on setDefaults running before
 * readContent, since writeContent treats the default indexes and NaN as absent.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AnimationNodeProperties extends ElementBase {

  
    /**
     * Index that nodeType keeps when the attribute is absent. writeContent omits node-type while
     * nodeType equals it, so an input node-type="default" is read but not written back.
     */
    public static final int DEFAULT_NODE_TYPE = AnimationNodeTypes.indexOf("default");
    public static final int CUSTOM_PRESET_CLASS = AnimationPresetClass.indexOf("custom");

  
    /**
     * Each name's position is its case number in both switches of readContent. Inserting or
     * reordering a name means renumbering those cases.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
            "presentation:node-type", "presentation:preset-id", "presentation:preset-sub-type",
            "presentation:preset-class", "presentation:master-element", "presentation:group-id",
            "anim:id", "xlink:href", "anim:audio-level",
            "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount");

    
    public int nodeType;
    public String presetId;
    public String presetSubType;
    public int presetClass;
    public String masterElement;
    public String groupId;
    public String animId;
    public String href;
    /**
     * NaN stands for an absent anim:audio-level, and writeContent writes the attribute only when
     * the value is not NaN.
     */
    public double audioLevel;
    public String begin;
    public String end;
    public String dur;
    public String repeatDur;
    public String repeatCount;

    // ---- Lifecycle ----
    public AnimationNodeProperties(XmlReader xmlReader) {
        // The sentinels must be in place before reading, because attributes missing from the input
        // keep these values and writeContent skips them.
        setDefaults();
        readContent(xmlReader);
    }

    public AnimationNodeProperties() {
        initialize();
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void setDefaults() {
        nodeType = DEFAULT_NODE_TYPE;
        presetClass = CUSTOM_PRESET_CLASS;
        audioLevel = Double.NaN;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        // Captured before the attribute loop so that the child-skipping loop below can recognise
        // this element's own type-15 event by name.
        String elementEnd = xmlReader.getElementName();

        // Attributes
        while (xmlReader.nextAttribute()) {
            // Namespace declarations are not node properties, so they are passed over.
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;

            // The literal attribute name is tried first, and handled stays false for any name not
            // in the table.
            switch (ATTRIBUTE_NAMES.lookup(xmlReader.getAttributeName())) {
                case 0:
                    nodeType = AnimationNodeTypes.indexOf(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 1:
                    presetId = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 2:
                    presetSubType = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 3:
                    presetClass = AnimationPresetClass.indexOf(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 4:
                    masterElement = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 5:
                    groupId = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 6:
                    animId = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 7:
                    href = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 8:
                    audioLevel = parseDouble(xmlReader.getAttributeValue());
                    handled = true;
                    break;
                case 9:
                    begin = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 10:
                    end = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 11:
                    dur = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 12:
                    repeatDur = xmlReader.getAttributeValue();
                    handled = true;
                    break;
                case 13:
                    repeatCount = xmlReader.getAttributeValue();
                    handled = true;
                    break;
            }

            if (!handled) {
                // Second try, using the name returned by resolvePrefixedName against the same
                // table. Anything still unmatched is ignored.
                switch (ATTRIBUTE_NAMES.lookup(resolvePrefixedName(xmlReader))) {
                    case 0: nodeType = AnimationNodeTypes.indexOf(xmlReader.getAttributeValue()); break;
                    case 1: presetId = xmlReader.getAttributeValue(); break;
                    case 2: presetSubType = xmlReader.getAttributeValue(); break;
                    case 3: presetClass = AnimationPresetClass.indexOf(xmlReader.getAttributeValue()); break;
                    case 4: masterElement = xmlReader.getAttributeValue(); break;
                    case 5: groupId = xmlReader.getAttributeValue(); break;
                    case 6: animId = xmlReader.getAttributeValue(); break;
                    case 7: href = xmlReader.getAttributeValue(); break;
                    case 8: audioLevel = parseDouble(xmlReader.getAttributeValue()); break;
                    case 9: begin = xmlReader.getAttributeValue(); break;
                    case 10: end = xmlReader.getAttributeValue(); break;
                    case 11: dur = xmlReader.getAttributeValue(); break;
                    case 12: repeatDur = xmlReader.getAttributeValue(); break;
                    case 13: repeatCount = xmlReader.getAttributeValue(); break;
                    default: break;
                }
            }
        }

        // Child elements are skipped up to the closing tag of this element
        xmlReader.finishAttributes();
        // A self-closing element has no children to skip, so the reader is left where it is.
        if (xmlReader.isEmptyElement()) return;
        boolean skipped = false;

        // After a skipElement, the loop re-examines the current event instead of calling next()
        // unless needsAdvance asks for it, so the event right after a skipped subtree is not lost.
        // The loop ends when next() returns false or when a type-15 event carries the name
        // captured at entry.
        while (((skipped && !xmlReader.needsAdvance()) || xmlReader.next())
                && (xmlReader.getEventType() != 15
                        || !StringUtils.equalsNullSafe(xmlReader.getElementName(), elementEnd))) {
            // Events other than type 1 are passed over and clear skipped, so the following turn
            // calls next().
            if (xmlReader.getEventType() != 1) {
                skipped = false;
                continue;
            }
            ATTRIBUTE_NAMES.lookup(xmlReader.getElementName());
            xmlReader.skipElement();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter relWriter, String elementTag) {
        relWriter.startElement(namespacePrefix, elementTag, null);

        // Each attribute is written only when set: strings when non-null, the two indexes when
        // they differ from their defaults, and audioLevel when it is not NaN.
        if (nodeType != DEFAULT_NODE_TYPE) {
            relWriter.writeAttribute("presentation:node-type", AnimationNodeTypes.nameOf(nodeType));
        }
        if (presetId != null) {
            relWriter.writeAttribute("presentation:preset-id", presetId);
        }
        if (presetSubType != null) {
            relWriter.writeAttribute("presentation:preset-sub-type", presetSubType);
        }
        if (presetClass != CUSTOM_PRESET_CLASS) {
            relWriter.writeAttribute("presentation:preset-class", AnimationPresetClass.nameOf(presetClass));
        }
        if (masterElement != null) {
            relWriter.writeAttribute("presentation:master-element", masterElement);
        }
        if (groupId != null) {
            relWriter.writeAttribute("presentation:group-id", groupId);
        }
        if (animId != null) {
            relWriter.writeAttribute("anim:id", animId);
        }
        if (href != null) {
            relWriter.writeAttribute("xlink:href", href);
        }
        if (!Double.isNaN(audioLevel)) {
            relWriter.writeAttribute("anim:audio-level", XmlValues.formatDouble(audioLevel));
        }
        if (begin != null) {
            relWriter.writeAttribute("smil:begin", begin);
        }
        if (end != null) {
            relWriter.writeAttribute("smil:end", end);
        }
        if (dur != null) {
            relWriter.writeAttribute("smil:dur", dur);
        }
        if (repeatDur != null) {
            relWriter.writeAttribute("smil:repeatDur", repeatDur);
        }
        if (repeatCount != null) {
            relWriter.writeAttribute("smil:repeatCount", repeatCount);
        }

        relWriter.endElement(false);
    }
}
