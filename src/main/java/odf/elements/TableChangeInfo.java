/*
 * Models a tracked change to a table cell. Attributes give its id, acceptance state and rejecting
 * change id; child elements give the cell address, change info, dependencies, deletions and
 * previous cell content. Reading replaces the defaults built by initDefaults with any matching
 * child. Writing leaves out a pending acceptance state and any null optional children. One name
 * table serves both lookups, with children at indexes 0 to 4 and attributes at 5 to 7.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableChangeInfo extends ElementBase {
  public static final int PENDING_STATE;
  public static final AttributeNames tableNames;

  static {
    // State code for "pending", which is both the starting and the default acceptance state;
    // writeContent omits table:acceptance-state when it equals this.
    PENDING_STATE = ApprovalStates.parseState("pending");
    tableNames = new AttributeNames("cell-address", "change-info", "dependencies", "deletions",
        "previous", "table:id", "table:acceptance-state", "table:rejecting-change-id");
  }

  public String tableId;
  public String rejectingChangeId;
  public int acceptanceState;
  public TableRangeCounts cellAddress;
  public CoreProperties changeInfo;
  public DependencyList dependencies;
  public TableChangeDeletions deletions;
  public TrackedTableCell previous;

  public TableChangeInfo(XmlReader reader) {
    // Set before reading so that a change without table:acceptance-state counts as pending.
    // initDefaults follows to give the three always-written children their empty instances.
    acceptanceState = PENDING_STATE;
    initDefaults();
    readContent(reader);
  }

  public void writeContent(String namespace, OoxmlRelationshipWriter writer,
      String elementName) {
    writer.writeStartElement(namespace, elementName, null);
    writer.writeAttribute("table:id", tableId);
    if (acceptanceState != PENDING_STATE) {
      writer.writeAttribute("table:acceptance-state", ApprovalStates.nameOf(acceptanceState));
    }

    if (rejectingChangeId != null) {
      writer.writeAttribute("table:rejecting-change-id", rejectingChangeId);
    }

    // cellAddress, changeInfo and previous are written without null checks. initDefaults sets them,
    // and reading the matching child replaces them.
    cellAddress.writeContent("table", writer, "cell-address");
    changeInfo.writeContent("office", writer, "change-info");

    // dependencies and deletions are set only by reading, so they are left out when absent.
    if (dependencies != null) {
      dependencies.writeContent("table", writer, "dependencies");
    }

    if (deletions != null) {
      deletions.writeContent("table", writer, "deletions");
    }

    previous.writeContent("table", writer, "previous");
    writer.endElement(false);
  }

  public TableChangeInfo() {
    initialize();
  }

  public void setDefaults() {
    acceptanceState = PENDING_STATE;
  }

  public void initDefaults() {
    cellAddress = new TableRangeCounts();
    changeInfo = new CoreProperties();
    previous = new TrackedTableCell();
  }

  public void initHandlers() {
  }

  public void readContent(XmlReader reader) {
    String elementName = reader.getLocalName();
    for ( ; reader.moveToNextAttribute(); ) {
      if ("xmlns".equals(reader.getAttributeName())) {
        continue;
      }
      boolean handled = false;
      // Attribute cases start at 5 because indexes 0 to 4 belong to child names. The local name is
      // tried first, then the prefix-resolved name, which the table:-prefixed entries can match.
      switch (tableNames.indexOf(reader.getAttributeLocalName())) {
      case 5:
        tableId = reader.readString();
        handled = true;
        break;
      case 6:
        acceptanceState = ApprovalStates.parseState(reader.readString());
        handled = true;
        break;
      case 7:
        rejectingChangeId = reader.readString();
        handled = true;
        break;
      }
      if (!handled) {
        switch (tableNames.indexOf(resolvePrefixedName(reader))) {
        case 5:
          tableId = reader.readString();
          break;
        case 6:
          acceptanceState = ApprovalStates.parseState(reader.readString());
          break;
        case 7:
          rejectingChangeId = reader.readString();
        }
      }
    }

    reader.moveToContent();
    if (reader.isEmpty()) {
      return;
    }

    // after skip() the reader already stands on the next node
    boolean skipped = false;
    while (skipped && !reader.isAtEnd() || reader.hasMore()) {
      skipped = false;
      int nt = reader.getNodeType();
      if (nt == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
        return;
      }

      if (nt == 1) {
        // Each recognized child replaces the current field; for example, a previous child read
        // here replaces the blank TrackedTableCell. Names at indexes 5 to 7 fall through to the
        // skip.
        switch (tableNames.indexOf(reader.getLocalName())) {
        case 0:
          cellAddress = new TableRangeCounts(reader);
          break;
        case 1:
          changeInfo = new CoreProperties(reader);
          break;
        case 2:
          dependencies = new DependencyList(reader);
          break;
        case 3:
          deletions = new TableChangeDeletions(reader);
          break;
        case 4:
          previous = new TrackedTableCell(reader);
          break;
        default:
          reader.skip();
          skipped = true;
        }
      }
    }
  }
}
