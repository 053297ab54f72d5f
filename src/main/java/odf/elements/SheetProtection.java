/*
 * Reads and writes sheet protection settings: a password value and sixteen flags, each taken from
 * an attribute of the same name. The reader constructor applies setDefaults first, so absent
 * attributes keep their defaults. writeContent writes only values that differ from those defaults.
 * Child elements are never kept; all of them are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SheetProtection extends ElementBase {
    /**
     * Index 0 is the password and 1 to 16 are the flags, in the same order as the fields and as
     * both switches. No entry is handled as a child element.
     */
    public static final AttributeNames PROTECTION_ATTRS = new AttributeNames("password", "sheet", "objects", "scenarios", "formatCells", "formatColumns", "formatRows", "insertColumns", "insertRows", "insertHyperlinks", "deleteColumns", "deleteRows", "selectLockedCells", "sort", "autoFilter", "pivotTables", "selectUnlockedCells");
    /**
     * Only the low 16 bits are written; when those bits equal 65535, no password attribute is
     * written.
     */
    public int password;
    public boolean sheet;
    public boolean objects;
    public boolean scenarios;
    public boolean formatCells;
    public boolean formatColumns;
    public boolean formatRows;
    public boolean insertColumns;
    public boolean insertRows;
    public boolean insertHyperlinks;
    public boolean deleteColumns;
    public boolean deleteRows;
    public boolean selectLockedCells;
    public boolean sort;
    public boolean autoFilter;
    public boolean pivotTables;
    public boolean selectUnlockedCells;

    /**
     * setDefaults has to run first, because readContent assigns only the attributes that are
     * present and many flags default to true.
     */
    public SheetProtection(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Local name of the start element, used to recognise the end element that closes the child
        // loop.
        String end = reader.getLocalName();
        // Each attribute goes through two lookups: first its name as the reader reports it, then
        // the name from resolvePrefixedName if that misses. A name missed by both is ignored.
        while (reader.moveToNextAttribute()) {
            String prefix = reader.getPrefix();
            // Namespace declarations carry the xmlns prefix and are not settings, so they are
            // passed over.
            if (!"xmlns".equals(prefix)) {
                String localName = reader.getName();
                int index = PROTECTION_ATTRS.indexOf(localName);
                boolean handled = true;
                switch (index) {
                    case 0:
                        // Parsed by ShapeRenderUtil.parseIntRadix with the argument 515 as given;
                        // the result replaces the 65535 default.
                        this.password = ShapeRenderUtil.parseIntRadix(reader.getValue(), 515);
                        break;
                    case 1:
                        // Every flag value is parsed by XmlValues.parseBoolean.
                        this.sheet = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 2:
                        this.objects = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 3:
                        this.scenarios = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 4:
                        this.formatCells = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 5:
                        this.formatColumns = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 6:
                        this.formatRows = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 7:
                        this.insertColumns = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 8:
                        this.insertRows = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 9:
                        this.insertHyperlinks = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 10:
                        this.deleteColumns = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 11:
                        this.deleteRows = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 12:
                        this.selectLockedCells = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 13:
                        this.sort = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 14:
                        this.autoFilter = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 15:
                        this.pivotTables = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 16:
                        this.selectUnlockedCells = XmlValues.parseBoolean(reader.getValue());
                        break;
                    default:
                        handled = false;
                        break;
                }
                // Same field mapping as the first switch, reached only when the raw name matched
                // nothing.
                if (!handled) {
                    int index2 = PROTECTION_ATTRS.indexOf(resolvePrefixedName(reader));
                    switch (index2) {
                        case 0:
                            this.password = ShapeRenderUtil.parseIntRadix(reader.getValue(), 515);
                            break;
                        case 1:
                            this.sheet = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 2:
                            this.objects = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 3:
                            this.scenarios = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 4:
                            this.formatCells = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 5:
                            this.formatColumns = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 6:
                            this.formatRows = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 7:
                            this.insertColumns = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 8:
                            this.insertRows = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 9:
                            this.insertHyperlinks = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 10:
                            this.deleteColumns = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 11:
                            this.deleteRows = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 12:
                            this.selectLockedCells = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 13:
                            this.sort = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 14:
                            this.autoFilter = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 15:
                            this.pivotTables = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 16:
                            this.selectUnlockedCells = XmlValues.parseBoolean(reader.getValue());
                            break;
                    }
                }
            }
        }
        // Move back from the last attribute to the element before testing it for emptiness.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader may already stand on the next node; node type 1 is an element, 15 an end element.
        boolean skipped = false;
        while ((skipped && !reader.needsRead() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), end))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                String localName2 = reader.getLocalName();
                // No index maps to a child, so every child element is skipped whole and nothing
                // inside the element is kept.
                switch (PROTECTION_ATTRS.indexOf(localName2)) {
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        int i = this.password;
        writer.writeStartElement(prefix, elementName, null);
        // Keep the low 16 bits; for example, 0x1FFFF gives 65535 and is left out, while 0x0ABC is
        // written through the "X4" format.
        int i2 = i & 65535;
        if (i2 != 65535) {
            writer.writeAttribute("password", ValueConverter.formatIntWithFormat(i2 & 65535, "X4"));
        }
        // sheet, objects and scenarios default to false and are written only when true, so their
        // value here is "1".
        if (this.sheet) {
            writer.writeAttribute("sheet", this.sheet ? "1" : "0");
        }
        if (this.objects) {
            writer.writeAttribute("objects", this.objects ? "1" : "0");
        }
        if (this.scenarios) {
            writer.writeAttribute("scenarios", this.scenarios ? "1" : "0");
        }
        // formatCells and the other flags that default to true are written only when false, so
        // their value here is "0".
        if (!this.formatCells) {
            writer.writeAttribute("formatCells", this.formatCells ? "1" : "0");
        }
        if (!this.formatColumns) {
            writer.writeAttribute("formatColumns", this.formatColumns ? "1" : "0");
        }
        if (!this.formatRows) {
            writer.writeAttribute("formatRows", this.formatRows ? "1" : "0");
        }
        if (!this.insertColumns) {
            writer.writeAttribute("insertColumns", this.insertColumns ? "1" : "0");
        }
        if (!this.insertRows) {
            writer.writeAttribute("insertRows", this.insertRows ? "1" : "0");
        }
        if (!this.insertHyperlinks) {
            writer.writeAttribute("insertHyperlinks", this.insertHyperlinks ? "1" : "0");
        }
        if (!this.deleteColumns) {
            writer.writeAttribute("deleteColumns", this.deleteColumns ? "1" : "0");
        }
        if (!this.deleteRows) {
            writer.writeAttribute("deleteRows", this.deleteRows ? "1" : "0");
        }
        // selectLockedCells defaults to false, so it is written only when true.
        if (this.selectLockedCells) {
            writer.writeAttribute("selectLockedCells", this.selectLockedCells ? "1" : "0");
        }
        // sort, autoFilter and pivotTables default to true again, so they appear only when turned
        // off.
        if (!this.sort) {
            writer.writeAttribute("sort", this.sort ? "1" : "0");
        }
        if (!this.autoFilter) {
            writer.writeAttribute("autoFilter", this.autoFilter ? "1" : "0");
        }
        if (!this.pivotTables) {
            writer.writeAttribute("pivotTables", this.pivotTables ? "1" : "0");
        }
        // selectUnlockedCells defaults to false and is written only when true.
        if (this.selectUnlockedCells) {
            writer.writeAttribute("selectUnlockedCells", this.selectUnlockedCells ? "1" : "0");
        }
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        // 65535 fills all of the low 16 bits, so writeContent leaves out the password while this
        // default stands.
        this.password = 65535;
        this.sheet = false;
        this.objects = false;
        this.scenarios = false;
        // These true defaults are what writeContent treats as unchanged; any flag that stays true
        // produces no attribute.
        this.formatCells = true;
        this.formatColumns = true;
        this.formatRows = true;
        this.insertColumns = true;
        this.insertRows = true;
        this.insertHyperlinks = true;
        this.deleteColumns = true;
        this.deleteRows = true;
        this.selectLockedCells = false;
        this.sort = true;
        this.autoFilter = true;
        this.pivotTables = true;
        this.selectUnlockedCells = false;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    /**
     * Empty abstract subclass of MemberInfoBase with no members of its own.
     */
    public static abstract class SheetProtectionBase extends MemberInfoBase {
    }
}
