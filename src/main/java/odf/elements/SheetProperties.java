/*
 * Holds the two sheet flags autoPageBreaks and fitToPage, read from attributes and written back as
 * 1 or 0. The reader constructor first applies setDefaults, so absent attributes stay true and
 * false, and readContent then overwrites whichever are present and skips all child elements.
 * writeContent emits only values that differ from those defaults, so writing a default object
 * gives an empty element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SheetProperties extends ElementBase
{
  public static final AttributeNames sheetPrKeys = new AttributeNames("autoPageBreaks", "fitToPage");
  public boolean autoPageBreaks;
  public boolean fitToPage;

  public SheetProperties(XmlReader reader)
  {
    setDefaults();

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
      switch (sheetPrKeys.indexOf(reader.getLocalName()))
      {
      case 0:
        // Any text that XmlValues.parseBoolean accepts is stored as a boolean, so the input
        // spelling is lost and output always uses 1 or 0.
        autoPageBreaks = XmlValues.parseBoolean(reader.getValue());
        handled = true;
        break;
      case 1:
        fitToPage = XmlValues.parseBoolean(reader.getValue());
        handled = true;
      }
      // This is a second chance for names the local lookup missed; it mirrors the cases above, so
      // a new key must be added to both switches.
      if (!handled)
        switch (sheetPrKeys.indexOf(resolvePrefixedName(reader)))
        {
        case 0:
          autoPageBreaks = XmlValues.parseBoolean(reader.getValue());
          break;
        case 1:
          fitToPage = XmlValues.parseBoolean(reader.getValue());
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
      sheetPrKeys.indexOf(reader.getLocalName());
      reader.skip();
      skipped = true;
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
  {
    writer.writeStartElement(prefix, elementName, null);

    // Written only when false, the non-default value; true is implied when the attribute is left
    // out.
    if (!autoPageBreaks)
      writer.writeAttribute("autoPageBreaks", autoPageBreaks ? "1" : "0");

    if (fitToPage)
      writer.writeAttribute("fitToPage", fitToPage ? "1" : "0");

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
    autoPageBreaks = true;
    fitToPage = false;
  }
}
