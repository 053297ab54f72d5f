/*
 * Holds one double read from a val attribute and writes it back as val. The reader constructor
 * starts the value at NaN, so an element without val keeps NaN; child elements are skipped and not
 * stored.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class NumericValue extends ElementBase
{
  public static final AttributeNames valAttr = new AttributeNames("val");
  public double value;

  public NumericValue(XmlReader reader)
  {
    this.value = Double.NaN;
    readContent(reader);
  }

  @Override
  public void setDefaults()
  {
    this.value = Double.NaN;
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String elementName = reader.getLocalName();

    while (reader.moveToNextAttribute())
    {
      if ("xmlns".equals(reader.getPrefix()))
      {
        continue;
      }

      boolean handled = false;
      // The raw name is tried first, then the prefix-resolved name, so either form sets the value.
      switch (valAttr.indexOf(reader.getName()))
      {
      case 0:
        this.value = parseDouble(reader.getValue());
        handled = true;
        break;
      }

      if (!handled)
      {
        switch (valAttr.indexOf(resolvePrefixedName(reader)))
        {
        case 0:
          this.value = parseDouble(reader.getValue());
        }
      }
    }

    reader.moveToElement();
    // An empty element has no children to skip.
    if (reader.isEmptyElement())
    {
      return;
    }

    // Skip all child elements up to the matching end element (node type 15).
    boolean skipped = false;
    while (((skipped && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
    {
      skipped = false;
      if (reader.getNodeType() == 1)
      {
        String childName = reader.getLocalName();
        valAttr.indexOf(childName);

        // Every child is skipped with its subtree, whatever its name.
        reader.skip();
        skipped = true;
      }
    }
  }

  @Override
  public void writeContent(String targetNamespacePrefix, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(targetNamespacePrefix, name, null);

    String valText = XmlValues.formatDouble(this.value);

    // val is written unconditionally, so a NaN value is written too, as formatDouble renders it.
    writer.writeAttribute("val", valText);

    writer.writeEndElement(false);
  }

  public NumericValue()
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
}
