/*
 * Reads and writes one tracked table change: its type, position, count, table, id, acceptance
 * state and rejecting id as attributes, plus change-info, dependencies and deletions children. The
 * reading constructor applies defaults, creates an empty change-info child, then parses, so
 * attributes missing from the input keep their defaults. The type and acceptance state are stored
 * as numbers and turned back into names on writing through the TableKinds and ApprovalStates
 * tables. writeContent leaves out count, table, acceptance state and rejecting id when they hold
 * their defaults. The change-info child is always written, under the office prefix.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ChangeInfo extends ElementBase {
    public int position;

    /**
     * Created empty by initDefaults before reading and written without a null check, so it must
     * stay non-null before writeContent runs.
     */
    public CoreProperties infoElement;
    public DependencyList dependenciesElement;
    public TableChangeDeletions deletionsElement;

    public int acceptanceState;
    public String rejectingChangeId;
    public int changeType;
    public String changeId;
    public int tableCount;
    /**
     * Held as a long so the full unsigned 32-bit range fits.
     */
    public long count;
    /**
     * Number for "pending"; it is both the default state and the value that makes writeContent
     * omit table:acceptance-state.
     */
    public static final int pendingState = ApprovalStates.parseState("pending");
    /**
     * Entries 0–2 are child element names, matched by local name; entries 3–9 are attribute names.
     * Each switch uses only its own range.
     */
    public static final AttributeNames childNames = new AttributeNames("change-info", "dependencies", "deletions", "table:type", "table:position", "table:count", "table:table", "table:id", "table:acceptance-state", "table:rejecting-change-id");

    public ChangeInfo(XmlReader reader) {
        // Order matters: defaults first, then the empty change-info child, then parsing, which may
        // overwrite either.
        setDefaults();
        initDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean handled = false;
            if (!"xmlns".equals(reader.getPrefix())) {
                switch (childNames.indexOf(reader.getName())) {
                    case 3:
                        changeType = TableKinds.kindIndex(reader.getValue());
                        handled = true;
                        break;
                    case 4:
                        position = XmlValues.parseInt(reader.getValue());
                        handled = true;
                        break;
                    case 5:
                        // The mask keeps only the low 32 bits; if parseUInt returns a signed int,
                        // a value of -1 becomes 4294967295 rather than staying negative.
                        count = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
                        handled = true;
                        break;
                    case 6:
                        tableCount = XmlValues.parseInt(reader.getValue());
                        handled = true;
                        break;
                    case 7:
                        changeId = reader.getValue();
                        handled = true;
                        break;
                    case 8:
                        acceptanceState = ApprovalStates.parseState(reader.getValue());
                        handled = true;
                        break;
                    case 9:
                        rejectingChangeId = reader.getValue();
                        handled = true;
                        break;
                }
                if (!handled) {
                    // A miss on the raw name is retried with the name resolvePrefixedName returns
                    // for the attribute.
                    switch (childNames.indexOf(resolvePrefixedName(reader))) {
                        case 3:
                            changeType = TableKinds.kindIndex(reader.getValue());
                            break;
                        case 4:
                            position = XmlValues.parseInt(reader.getValue());
                            break;
                        case 5:
                            count = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
                            break;
                        case 6:
                            tableCount = XmlValues.parseInt(reader.getValue());
                            break;
                        case 7:
                            changeId = reader.getValue();
                            break;
                        case 8:
                            acceptanceState = ApprovalStates.parseState(reader.getValue());
                            break;
                        case 9:
                            rejectingChangeId = reader.getValue();
                            break;
                    }
                }
            }
        }
        reader.moveToElement();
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
                // Each known child is parsed by its own constructor. continue nextNode then resets
                // skipped and reads the next node; a repeated child replaces the earlier one.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        infoElement = new CoreProperties(reader);
                        continue nextNode;
                    case 1:
                        dependenciesElement = new DependencyList(reader);
                        continue nextNode;
                    case 2:
                        deletionsElement = new TableChangeDeletions(reader);
                        continue nextNode;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        NameTable2 kindNames = TableKinds.kindNames;
        // The stored number is turned back into a name by subtracting the table's baseIndex. For
        // example, with baseIndex 1 the value 3 picks names[2], so changeType must hold a number
        // from TableKinds.kindIndex.
        writer.writeAttribute("table:type", kindNames.names[changeType - kindNames.baseIndex]);
        writer.writeAttribute("table:position", XmlValues.formatInt(position));
        // Count 1 is the default and is left out; 2 is written as table:count="2".
        if ((4294967295L & count) != 1) {
            writer.writeAttribute("table:count", XmlValues.formatLong(count));
        }
        // Zero is the default table number and is not written.
        if (tableCount != 0) {
            writer.writeAttribute("table:table", XmlValues.formatInt(tableCount));
        }
        writer.writeAttribute("table:id", changeId);
        // The pending state is implied when the attribute is absent, so it is written only for
        // other states.
        if (acceptanceState != pendingState) {
            writer.writeAttribute("table:acceptance-state", ApprovalStates.nameOf(acceptanceState));
        }
        if (rejectingChangeId != null) {
            writer.writeAttribute("table:rejecting-change-id", rejectingChangeId);
        }
        // The required child is written under the office prefix, while the optional ones use
        // table.
        infoElement.writeContent("office", writer, "change-info");
        if (dependenciesElement != null) {
            dependenciesElement.writeContent("table", writer, "dependencies");
        }
        if (deletionsElement != null) {
            deletionsElement.writeContent("table", writer, "deletions");
        }
        writer.writeEndElement(false);
    }

    public ChangeInfo() {
        initialize();
    }

    @Override
    public void setDefaults() {
        changeType = 0;
        count = 1;
        tableCount = 0;
        // Matches pendingState so that an unread state is omitted again on writing.
        acceptanceState = pendingState;
    }

    @Override
    public void initDefaults() {
        // Gives writeContent a change-info child even when the input has none.
        infoElement = new CoreProperties();
    }

    @Override
    public void initHandlers() {
    }
}
