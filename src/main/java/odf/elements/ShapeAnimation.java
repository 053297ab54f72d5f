/*
 * Represents a per-shape build entry: a shape id, an unsigned group id, an expanded flag, a
 * build-mode code and an animate-background flag. The reader constructor sets defaults, then
 * readContent fills the attributes found and skips every child element. writeContent always writes
 * spid and grpId, and writes the other three only when they differ from what setDefaults gives.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeAnimation extends ElementBase
{
    /**
     * Code that BuildModeParser gives for "allAtOnce"; it is the default build mode and the value
     * for which bld is left out on write.
     */
    public static final int ALL_AT_ONCE_DEFAULT;
    /**
     * Positions 0 to 4 in this array are the case numbers readContent switches on: spid, grpId,
     * uiExpand, bld, animBg.
     */
    public static final AttributeNames SHAPE_ATTRS;
    public String shapeId;
    /**
     * setDefaults leaves this alone, so it stays 0 when grpId is absent, yet writeContent still
     * writes it.
     */
    public long groupId;
    public boolean expanded;
    public int buildMode;
    public boolean animateBackground;
    
    public ShapeAnimation(final XmlReader reader) {
        // Defaults first so that an absent animBg reads as true and an absent bld as all-at-once.
        this.setDefaults();
        this.readContent(reader);
    }
    
    @Override
    public void readContent(final XmlReader reader) {
        final String startName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            final String name = reader.getName();
            boolean handled = true;
            // Case order does not matter; each number is a position in SHAPE_ATTRS.
            switch (ShapeAnimation.SHAPE_ATTRS.indexOf(name)) {
                case 2: {
                    this.expanded = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 1: {
                    // kept as an unsigned 32-bit value
                    this.groupId = (XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL);
                    break;
                }
                case 0: {
                    this.shapeId = reader.getValue();
                    break;
                }
                case 3: {
                    // Turns the bld text into the code that writeContent maps back to a name
                    // through buildModeTable.
                    this.buildMode = BuildModeParser.parseBuildMode(reader.getValue());
                    break;
                }
                case 4: {
                    this.animateBackground = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            // Names missing the first lookup get a second one under the form resolvePrefixedName
            // returns; a second miss drops the attribute.
            if (!handled) {
                final String name2 = this.resolvePrefixedName(reader);
                switch (ShapeAnimation.SHAPE_ATTRS.indexOf(name2)) {
                    case 2: {
                        this.expanded = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 1: {
                        this.groupId = (XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL);
                        break;
                    }
                    case 0: {
                        this.shapeId = reader.getValue();
                        break;
                    }
                    case 3: {
                        this.buildMode = BuildModeParser.parseBuildMode(reader.getValue());
                        break;
                    }
                    case 4: {
                        this.animateBackground = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                }
            }
        }
        // Back on the element node so the empty-element test and the end-tag search start from it.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // true right after skip(), which already moved the reader on
        boolean found = false;
    readLoop:
        while ((found && !reader.isEof()) || reader.read()) {
            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                found = false;
                continue;
            }
            final String nodeName = reader.getLocalName();
            // Every child element takes the default branch and is skipped whole.
            final int handlerId = ShapeAnimation.SHAPE_ATTRS.indexOf(nodeName);
            switch (handlerId) {
                default: {
                    found = true;
                    reader.skip();
                    continue readLoop;
                }
            }
        }
    }

    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String tag) {
        writer.writeStartElement(ns, tag, null);
        // spid and grpId have no default check and are always passed to the writer.
        writer.writeAttribute("spid", this.shapeId);
        writer.writeAttribute("grpId", XmlValues.formatUnsigned(this.groupId));
        if (this.expanded) {
            writer.writeAttribute("uiExpand", this.expanded ? "1" : "0");
        }
        if (this.buildMode != ShapeAnimation.ALL_AT_ONCE_DEFAULT) {
            // Example: a bld read as "allAtOnce" equals ALL_AT_ONCE_DEFAULT and is left out; any
            // other code is turned back into a name by offsetting it by the table's base index.
            writer.writeAttribute("bld", BuildModeParser.buildModeTable.names[this.buildMode - BuildModeParser.buildModeTable.baseIndex]);
        }
        // animBg defaults to true, so it is only ever written as "0".
        if (!this.animateBackground) {
            writer.writeAttribute("animBg", this.animateBackground ? "1" : "0");
        }
        writer.writeEndElement(false);
    }

    public ShapeAnimation() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // shapeId and groupId are left untouched; only the three fields that have write-time
        // defaults are reset.
        this.expanded = false;
        this.buildMode = ShapeAnimation.ALL_AT_ONCE_DEFAULT;
        this.animateBackground = true;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
    
    static {
        ALL_AT_ONCE_DEFAULT = BuildModeParser.parseBuildMode("allAtOnce");
        SHAPE_ATTRS = new AttributeNames(new String[] { "spid", "grpId", "uiExpand", "bld", "animBg" });
    }
}
