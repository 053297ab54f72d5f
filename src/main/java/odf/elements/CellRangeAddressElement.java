/*
 * Reads and writes one element that carries a single table:cell-range-address attribute. The
 * reader constructor parses straight from the reader's current element: attributes fill
 * cellRangeAddress, then any child content is walked and skipped until the closing node.
 * writeContent emits an empty element and adds the attribute only when it is set. The three init
 * and default hooks do nothing.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CellRangeAddressElement extends ElementBase
{
  public static final AttributeNames rangeKeys = new AttributeNames("table:cell-range-address");
  public String cellRangeAddress;

  public CellRangeAddressElement(XmlReader reader)
  {
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    // Taken with getName rather than getLocalName, and the loop below compares the closing node
    // through the same call.
    String elementName = reader.getName();
    while (reader.moveToNextAttribute()) {
      boolean handled = false;
      if ("xmlns".equals(reader.getPrefix()))
        continue;
      switch (rangeKeys.indexOf(reader.getLocalName()))
      {
      case 0:
        cellRangeAddress = reader.getValue();
        handled = true;
      }
      // A prefixed form that the local-name lookup missed still maps to index 0 through
      // resolvePrefixedName.
      if ((!handled) && (rangeKeys.indexOf(resolvePrefixedName(reader)) == 0)) {
        cellRangeAddress = reader.getValue();
      }
    }
    reader.moveToElement();
    if (reader.isEmptyElement())
      return;
    // after a skipped child the reader already stands on the following node
    boolean skipped = false;
    while (((skipped && !reader.isEof()) || reader.read()) && ((reader.getNodeType() != 15) || (!StringUtils.equalsNullSafe(reader.getName(), elementName))))
    {
      skipped = false;
      if (reader.getNodeType() != 1)
        continue;
      rangeKeys.indexOf(reader.getName());
      reader.skip();
      skipped = true;
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
  {
    writer.writeStartElement(prefix, elementName, null);

    if (cellRangeAddress != null)
      writer.writeAttribute("table:cell-range-address", cellRangeAddress);

    writer.writeEndElement(false);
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
  }
}
