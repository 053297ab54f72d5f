/*
 * Holds table simulation settings: a status, a step count and a maximum difference, read from
 * table: attributes. Each is written back only where it differs from its default of disabled, 100
 * or 0.001. The reader constructor applies setDefaults first so that absent attributes keep those
 * values. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableSimulationSettings extends ElementBase {
  public static final int disableStatus;
  public static final AttributeNames settingNames;

  static {
    // Status code for "disable", which is the default status and the one writeContent leaves out.
    disableStatus = SheetHolder.parseEnable("disable");
    settingNames = new AttributeNames("table:status", "table:steps", "table:maximum-difference");
  }

  public int status;
  /**
   * A long holding an unsigned 32-bit value, because reading masks the parsed int.
   */
  public long steps;
  public double maximumDifference;

  public TableSimulationSettings(XmlReader reader) {
    setDefaults();
    readContent(reader);
  }

  public void writeContent(String namespace, OoxmlRelationshipWriter writer,
      String elementName) {
    writer.writeStartElement(namespace, elementName, null);
    if (status != disableStatus) {
      // The status minus baseIndex gives the position of its name in the table.
      writer.writeAttribute("table:status",
          SheetHolder.ENABLE_FLAGS.names[status - SheetHolder.ENABLE_FLAGS.baseIndex]);
    }

    // Only the low 32 bits are compared, matching how reading stores steps.
    if ((steps & 4294967295L) != 100L) {
      writer.writeAttribute("table:steps", XmlValues.formatLong(steps));
    }

    // An exact double comparison with the default, so a parsed "0.001" that equals the literal is
    // left out.
    if (maximumDifference != 0.001D) {
      String formatted = XmlValues.formatDouble(maximumDifference);
      writer.writeAttribute("table:maximum-difference", formatted);
    }

    writer.endElement(false);
  }

  public void setDefaults() {
    status = disableStatus;
    steps = 100L;
    maximumDifference = 0.001D;
  }

  public void initDefaults() {
  }

  public void initHandlers() {
  }

  public void readContent(XmlReader reader) {
    String elementName = reader.getName();
    for ( ; reader.moveToNextAttribute(); ) {
      if ("xmlns".equals(reader.getAttributeName())) {
        continue;
      }
      boolean handled = false;
      switch (settingNames.indexOf(reader.getAttributeLocalName())) {
        case 0:
          status = SheetHolder.parseEnable(reader.readString());
          handled = true;
          break;
        case 1:
          // The int is masked to 32 bits, so a negative parse becomes unsigned: -1 gives
          // 4294967295.
          steps = (long) XmlValues.parseInt(reader.readString()) & 4294967295L;
          handled = true;
          break;
        case 2:
          maximumDifference = parseDouble(reader.readString());
          handled = true;
      }

      if (!handled) {
        switch (settingNames.indexOf(resolvePrefixedName(reader))) {
          case 0:
            status = SheetHolder.parseEnable(reader.readString());
            break;
          case 1:
            steps = (long) XmlValues.parseInt(reader.readString()) & 4294967295L;
            break;
          case 2:
            maximumDifference = parseDouble(reader.readString());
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
      if (nt == 15 && StringUtils.equalsNullSafe(reader.getName(), elementName)) {
        return;
      }

      if (nt == 1) {
        switch (settingNames.indexOf(reader.getName())) {
          default:
            reader.skip();
            skipped = true;
        }
      }
    }
  }
}
