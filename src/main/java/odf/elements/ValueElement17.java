/*
 * Reads and writes an element whose one attribute is a name from VertAlignType.vertAlignNames,
 * stored in value as that name's index. The attribute is looked up as w_Val when reading and
 * written as w:val. Unknown names and a missing attribute both leave 0, and every child element is
 * skipped. writeContent turns the index back into a name by subtracting the table's baseIndex.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueElement17 extends ElementBase
{
  public static final AttributeNames valueKeys = new AttributeNames("w_Val");
  public int value;

  public ValueElement17(XmlReader reader)
  {
    // Set before parsing so that an absent attribute leaves 0, the same value setDefaults assigns.
    value = 0;

    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String elementName = reader.getLocalName();
    while (reader.moveToNextAttribute()) {
      boolean handled = false;
      if ("xmlns".equals(reader.getPrefix()))
        continue;
      String text;
      if (valueKeys.indexOf(reader.getLocalName()) == 0) {
        text = reader.getValue();
        // containsName guards the lookup, so text outside the table maps to 0 and never reaches
        // indexOf.
        value = (VertAlignType.vertAlignNames.containsName(text) ? VertAlignType.vertAlignNames.indexOf(text) : 0);
        handled = true;
      }
      if ((!handled) && (valueKeys.indexOf(resolvePrefixedName(reader)) == 0)) {
        text = reader.getValue();
        value = (VertAlignType.vertAlignNames.containsName(text) ? VertAlignType.vertAlignNames.indexOf(text) : 0);
      }
    }

    reader.moveToElement();
    if (reader.isEmptyElement())
      return;
    // after a skipped child the reader already stands on the following node
    boolean skipped = false;
    while (((skipped && !reader.isEof()) || reader.read()) && ((reader.getNodeType() != 15) || (!StringUtils.equalsNullSafe(reader.getLocalName(), elementName))))
    {
      skipped = false;
      if (reader.getNodeType() != 1)
        continue;
      valueKeys.indexOf(reader.getLocalName());
      reader.skip();
      skipped = true;
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
  {
    writer.writeStartElement(prefix, elementName, null);

    NameTable2 table = VertAlignType.vertAlignNames;
    // Indexes the names array with value minus baseIndex, the inverse of the indexOf mapping used
    // when reading.
    writer.writeAttribute("w:val", table.names[value - table.baseIndex]);

    writer.writeEndElement(false);
  }

  public ValueElement17()
  {
    initialize();
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }

  @Override
  public void setDefaults()
  {
    value = 0;
  }
}
