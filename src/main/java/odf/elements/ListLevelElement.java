/*
 * Reads and writes one level of a list style: numbering attributes such as level, format, prefix
 * and suffix, plus optional list-level-properties and text-properties children. The reader
 * constructor applies setDefaults first, then readContent overwrites whatever the element
 * supplies. writeContent omits each attribute still at its default and writes the two children
 * under the style prefix after the attributes, whatever their order in the input.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import javax.xml.XMLConstants;

public class ListLevelElement extends ElementBase {

    /**
     * Slots 0 and 1 are child tags and slots 2 to 9 attributes; the switch cases below depend on
     * these positions.
     */
    public static final AttributeNames LEVEL_ATTRS = new AttributeNames(
            /*0*/ "list-level-properties",
            /*1*/ "text-properties",
            /*2*/ "text:level",
            /*3*/ "text:style-name",
            /*4*/ "style:num-format",
            /*5*/ "style:num-letter-sync",
            /*6*/ "style:num-prefix",
            /*7*/ "style:num-suffix",
            /*8*/ "text:display-levels",
            /*9*/ "text:start-value"
    );
    /**
     * No default: 0 when text:level is absent, and always written.
     */
    public long level;
    public String styleName;
    public String numFormat;
    /**
     * -1 means absent and is not written; 1 is written as true and any other value as false.
     */
    public byte letterSync;
    public String numPrefix;
    public String numSuffix;
    /**
     * Unsigned 32-bit counts kept in a long, as is startValue; 1 is their default and is never
     * written, so an explicit value of 1 also disappears on output.
     */
    public long displayLevels;
    public long startValue;
    public ListLevelProperties levelProps;
    public TextProperties2 textProps;

    public ListLevelElement(XmlReader r) {
        // Must precede readContent so attributes missing from the element keep their defaults
        // instead of 0.
        setDefaults();
        readContent(r);
    }

    @Override
    public void readContent(XmlReader r) {
        String rootTag = r.getLocalName();

        while (r.hasNextAttribute()) {
            if (XMLConstants.XMLNS_ATTRIBUTE.equals(r.getAttributePrefix())) {
                continue;
            }
            boolean found = false;
            switch (LEVEL_ATTRS.indexOf(r.getAttributeLocalName())) {
                case 2 -> {
                    // The mask keeps the low 32 bits as a non-negative long; for example, a parsed
                    // value that arrives as the int -1 becomes 4294967295.
                    level = XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xffffffffL;
                    found = true;
                }
                case 3 -> {
                    styleName = r.getAttributeValue();
                    found = true;
                }
                case 4 -> {
                    numFormat = r.getAttributeValue();
                    found = true;
                }
                case 5 -> {
                    letterSync = parseBoolean(r.getAttributeValue());
                    found = true;
                }
                case 6 -> {
                    numPrefix = r.getAttributeValue();
                    found = true;
                }
                case 7 -> {
                    numSuffix = r.getAttributeValue();
                    found = true;
                }
                case 8 -> {
                    displayLevels = XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xffffffffL;
                    found = true;
                }
                case 9 -> {
                    startValue = XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xffffffffL;
                    found = true;
                }
            }
            if (!found) {
                // Same conversions as above, tried with the name resolvePrefixedName gives when
                // the local name matched no entry.
                switch (LEVEL_ATTRS.indexOf(resolvePrefixedName(r))) {
                    case 2 -> level = XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xffffffffL;
                    case 3 -> styleName = r.getAttributeValue();
                    case 4 -> numFormat = r.getAttributeValue();
                    case 5 -> letterSync = parseBoolean(r.getAttributeValue());
                    case 6 -> numPrefix = r.getAttributeValue();
                    case 7 -> numSuffix = r.getAttributeValue();
                    case 8 -> displayLevels = XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xffffffffL;
                    case 9 -> startValue = XmlValues.parseUnsignedInt(r.getAttributeValue()) & 0xffffffffL;
                }
            }
        }

        r.moveToElement();
        if (r.isEmptyElement()) {
            return;
        }

        // set after an unknown child was skipped
        boolean stop = false;
        while ((stop && !r.isChildEnd()) ||
                r.hasNext()) {
            // 15: end tag of this element
            if (r.getEventType() == 15 &&
                    StringUtils.equalsNullSafe(r.getLocalName(), rootTag)) {
                break;
            }
            stop = false;
            // 1: start tag of a child element
            if (r.getEventType() == 1) {
                switch (LEVEL_ATTRS.indexOf(r.getLocalName())) {
                    // Each child constructor consumes its own subtree; a repeated child replaces
                    // the earlier one.
                    case 0 -> levelProps = new ListLevelProperties(r);
                    case 1 -> textProps = new TextProperties2(r);
                    default -> {
                        r.skipElement();
                        stop = true;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter sw, String name) {
        sw.startElement(ns, name, null);
        sw.writeAttribute("text:level", XmlValues.formatUnsignedLong(level));
        if (styleName != null) {
            sw.writeAttribute("text:style-name", styleName);
        }
        if (numFormat != null) {
            sw.writeAttribute("style:num-format", numFormat);
        }
        if (letterSync != -1) {
            sw.writeAttribute("style:num-letter-sync", letterSync == 1 ? "true" : "false");
        }
        if (numPrefix != null) {
            sw.writeAttribute("style:num-prefix", numPrefix);
        }
        if (numSuffix != null) {
            sw.writeAttribute("style:num-suffix", numSuffix);
        }
        // Only the low 32 bits are compared, so a field set in code to 4294967297 counts as 1 and
        // is left out.
        if ((displayLevels & 0xffffffffL) != 1L) {
            sw.writeAttribute("text:display-levels", XmlValues.formatUnsignedLong(displayLevels));
        }
        if ((startValue & 0xffffffffL) != 1L) {
            sw.writeAttribute("text:start-value", XmlValues.formatUnsignedLong(startValue));
        }
        // Children absent from the input stay null, as initDefaults creates none, and are not
        // written.
        if (levelProps != null) {
            levelProps.writeContent("style", sw, "list-level-properties");
        }
        if (textProps != null) {
            textProps.writeContent("style", sw, "text-properties");
        }

        sw.endElement(false);
    }

    public ListLevelElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        letterSync = -1;
        displayLevels = 1L;
        startValue = 1L;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
