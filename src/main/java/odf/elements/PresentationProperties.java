/*
 * Holds eighteen optional attributes of a properties element: fourteen flags, two enumerated
 * codes, a code name and an unsigned theme version. The reader constructor applies setDefaults
 * first, then readContent overwrites only the attributes present and skips every child element.
 * writeContent emits each attribute only when it differs from the value setDefaults gives, so
 * setDefaults and the write conditions must stay in step.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PresentationProperties extends ElementBase
{
    /**
     * Code for showObjects="all", computed once from ElementVisibility; writeContent leaves
     * showObjects out when the field equals it.
     */
    public static final int DEFAULT_SHOW_OBJECTS;
    /**
     * Code for updateLinks="userSet" from UpdateLinksMode.modeIndex, used both as the default and
     * to decide whether updateLinks is written.
     */
    public static final int DEFAULT_UPDATE_LINKS;
    /**
     * Positions in this array are the case numbers readContent switches on, from 0 date1904 to 17
     * defaultThemeVersion; reordering it remaps every attribute.
     */
    public static final AttributeNames ATTRIBUTE_NAMES;
    public boolean date1904;
    public int showObjects;
    public boolean showBorderUnselectedTables;
    public boolean filterPrivacy;
    public boolean promptedSolutions;
    public boolean showInkAnnotation;
    public boolean backupFile;
    public boolean saveExternalLinkValues;
    public int updateLinks;
    public String codeName;
    public boolean hidePivotFieldList;
    public boolean showPivotChartFilter;
    public boolean allowRefreshQuery;
    public boolean publishItems;
    public boolean checkCompatibility;
    public boolean autoCompressPictures;
    public boolean refreshAllConnections;
    /**
     * Unsigned 32-bit theme number held in a long; 4294967295, with all 32 bits set, is the
     * default and means the attribute is left out on write.
     */
    public long defaultThemeVersion;
    
    public PresentationProperties(final XmlReader reader) {
        // Defaults go first so attributes missing from the XML keep their default rather than
        // Java's zero values; for example an absent autoCompressPictures stays true.
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(final XmlReader reader) {
        // Kept so the child loop can stop at this element's own end tag.
        final String startName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            final String name = reader.getName();
            boolean handled = true;
            // Case order here is irrelevant; each number is a position in ATTRIBUTE_NAMES, and an
            // unknown name falls to the default branch.
            switch (PresentationProperties.ATTRIBUTE_NAMES.indexOf(name)) {
                case 3: {
                    this.filterPrivacy = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 2: {
                    this.showBorderUnselectedTables = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 1: {
                    // parseVisibility turns the text into the code that writeContent later turns
                    // back into a name through the visibility table.
                    this.showObjects = ElementVisibility.parseVisibility(reader.getValue());
                    break;
                }
                case 0: {
                    this.date1904 = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 5: {
                    this.showInkAnnotation = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 4: {
                    this.promptedSolutions = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 7: {
                    this.saveExternalLinkValues = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 6: {
                    this.backupFile = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 9: {
                    this.codeName = reader.getValue();
                    break;
                }
                case 8: {
                    // An update-links name not in UpdateLinksMode's table becomes 0.
                    this.updateLinks = UpdateLinksMode.modeIndex(reader.getValue());
                    break;
                }
                case 11: {
                    this.showPivotChartFilter = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 10: {
                    this.hidePivotFieldList = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 13: {
                    this.publishItems = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 12: {
                    this.allowRefreshQuery = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 15: {
                    this.autoCompressPictures = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 14: {
                    this.checkCompatibility = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 17: {
                    // kept as an unsigned 32-bit value
                    this.defaultThemeVersion = (XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL);
                    break;
                }
                case 16: {
                    this.refreshAllConnections = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            // A name unmatched as written gets one more lookup under the form resolvePrefixedName
            // returns; if that misses too, the attribute is ignored.
            if (!handled) {
                final String name2 = this.resolvePrefixedName(reader);
                switch (PresentationProperties.ATTRIBUTE_NAMES.indexOf(name2)) {
                    case 3: {
                        this.filterPrivacy = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 2: {
                        this.showBorderUnselectedTables = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 1: {
                        this.showObjects = ElementVisibility.parseVisibility(reader.getValue());
                        break;
                    }
                    case 0: {
                        this.date1904 = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 5: {
                        this.showInkAnnotation = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 4: {
                        this.promptedSolutions = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 7: {
                        this.saveExternalLinkValues = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 6: {
                        this.backupFile = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 9: {
                        this.codeName = reader.getValue();
                        break;
                    }
                    case 8: {
                        this.updateLinks = UpdateLinksMode.modeIndex(reader.getValue());
                        break;
                    }
                    case 11: {
                        this.showPivotChartFilter = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 10: {
                        this.hidePivotFieldList = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 13: {
                        this.publishItems = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 12: {
                        this.allowRefreshQuery = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 15: {
                        this.autoCompressPictures = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 14: {
                        this.checkCompatibility = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 17: {
                        this.defaultThemeVersion = (XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL);
                        break;
                    }
                    case 16: {
                        this.refreshAllConnections = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    default: {
                        continue;
                    }
                }
            }
        }
        // Back to the element node so the empty-element test looks at the element, not the last
        // attribute visited.
        reader.moveToElement();
        // A self-closing element ends here with nothing further to read.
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
            // ATTRIBUTE_NAMES is also used for the child lookup, but only a default branch exists,
            // so every child element is skipped.
            final int handlerId = PresentationProperties.ATTRIBUTE_NAMES.indexOf(nodeName);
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
        // Attributes go between writeStartElement and writeEndElement, each guarded so that
        // default values produce no output at all.
        writer.writeStartElement(ns, tag, null);
        if (this.date1904) {
            writer.writeAttribute("date1904", this.date1904 ? "1" : "0");
        }
        if (this.showObjects != PresentationProperties.DEFAULT_SHOW_OBJECTS) {
            // Converts the stored code back to its name by offsetting into the visibility table by
            // that table's base index.
            writer.writeAttribute("showObjects", ElementVisibility.visibilityValues.names[this.showObjects - ElementVisibility.visibilityValues.baseIndex]);
        }
        if (!this.showBorderUnselectedTables) {
            // Flags whose default is true, like this one, can only ever be written as "0".
            writer.writeAttribute("showBorderUnselectedTables", this.showBorderUnselectedTables ? "1" : "0");
        }
        if (this.filterPrivacy) {
            writer.writeAttribute("filterPrivacy", this.filterPrivacy ? "1" : "0");
        }
        if (this.promptedSolutions) {
            writer.writeAttribute("promptedSolutions", this.promptedSolutions ? "1" : "0");
        }
        if (!this.showInkAnnotation) {
            writer.writeAttribute("showInkAnnotation", this.showInkAnnotation ? "1" : "0");
        }
        if (this.backupFile) {
            writer.writeAttribute("backupFile", this.backupFile ? "1" : "0");
        }
        if (!this.saveExternalLinkValues) {
            writer.writeAttribute("saveExternalLinkValues", this.saveExternalLinkValues ? "1" : "0");
        }
        if (this.updateLinks != PresentationProperties.DEFAULT_UPDATE_LINKS) {
            // Offsets the stored code by the update-mode table's base index to get the name to
            // write.
            writer.writeAttribute("updateLinks", UpdateLinksMode.UPDATE_MODES.names[this.updateLinks - UpdateLinksMode.UPDATE_MODES.baseIndex]);
        }
        if (this.codeName != null) {
            writer.writeAttribute("codeName", this.codeName);
        }
        if (this.hidePivotFieldList) {
            writer.writeAttribute("hidePivotFieldList", this.hidePivotFieldList ? "1" : "0");
        }
        if (this.showPivotChartFilter) {
            writer.writeAttribute("showPivotChartFilter", this.showPivotChartFilter ? "1" : "0");
        }
        if (this.allowRefreshQuery) {
            writer.writeAttribute("allowRefreshQuery", this.allowRefreshQuery ? "1" : "0");
        }
        if (this.publishItems) {
            writer.writeAttribute("publishItems", this.publishItems ? "1" : "0");
        }
        if (this.checkCompatibility) {
            writer.writeAttribute("checkCompatibility", this.checkCompatibility ? "1" : "0");
        }
        if (!this.autoCompressPictures) {
            writer.writeAttribute("autoCompressPictures", this.autoCompressPictures ? "1" : "0");
        }
        if (this.refreshAllConnections) {
            writer.writeAttribute("refreshAllConnections", this.refreshAllConnections ? "1" : "0");
        }
        // Only the low 32 bits count: the default 4294967295 masks to 0xFFFFFFFF and is omitted,
        // while a read value such as 124226 differs and is written in unsigned form.
        if ((this.defaultThemeVersion & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("defaultThemeVersion", XmlValues.formatUnsigned(this.defaultThemeVersion));
        }
        writer.writeEndElement(false);
    }

    /**
     * These are exactly the values writeContent compares against; changing a default here without
     * changing its write condition would make saved output gain or lose attributes.
     */
    @Override
    public void setDefaults() {
        this.date1904 = false;
        this.showObjects = PresentationProperties.DEFAULT_SHOW_OBJECTS;
        this.showBorderUnselectedTables = true;
        this.filterPrivacy = false;
        this.promptedSolutions = false;
        this.showInkAnnotation = true;
        this.backupFile = false;
        this.saveExternalLinkValues = true;
        this.updateLinks = PresentationProperties.DEFAULT_UPDATE_LINKS;
        this.hidePivotFieldList = false;
        this.showPivotChartFilter = false;
        this.allowRefreshQuery = false;
        this.publishItems = false;
        this.checkCompatibility = false;
        this.autoCompressPictures = true;
        this.refreshAllConnections = false;
        // All 32 bits set, the marker writeContent treats as absent.
        this.defaultThemeVersion = 4294967295L;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
    
    public abstract static class ElementParser extends MemberInfoBase
    {
    }
    
    static {
        // The two enum defaults are computed once at class load, before any instance exists, since
        // setDefaults and writeContent both read them.
        DEFAULT_SHOW_OBJECTS = ElementVisibility.parseVisibility("all");
        DEFAULT_UPDATE_LINKS = UpdateLinksMode.modeIndex("userSet");
        ATTRIBUTE_NAMES = new AttributeNames(new String[] { "date1904", "showObjects", "showBorderUnselectedTables", "filterPrivacy", "promptedSolutions", "showInkAnnotation", "backupFile", "saveExternalLinkValues", "updateLinks", "codeName", "hidePivotFieldList", "showPivotChartFilter", "allowRefreshQuery", "publishItems", "checkCompatibility", "autoCompressPictures", "refreshAllConnections", "defaultThemeVersion" });
    }
}
