/*
 * Parses and writes a sort key element with two parts: a key, stored as an index into
 * BibliographyFieldNames.FIELD_NAMES, and a sort direction. Attributes are read on entry and every
 * child element is skipped. writeContent turns the index back into the field name.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SortKeyParser extends ElementBase
{
  /**
   * Matched against qualified names, so index 0 is text:key and index 1 is text:sort-ascending.
   */
  public static final AttributeNames SORT_KEY_ATTRS = new AttributeNames("text:key", "text:sort-ascending");
  public int key;
  public boolean ascending;

  public SortKeyParser(XmlReader reader)
  {
    setDefaults();
    readContent(reader);
  }

  public SortKeyParser()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    key = 0;
    // ascending starts true, which fits writeContent writing the attribute only when it is false.
    ascending = true;
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String tagName = reader.getLocalName();

    while (reader.moveToNextAttribute())
    {
      if ("xmlns".equals(reader.getPrefix())) continue;

      switch (SORT_KEY_ATTRS.indexOf(reader.getName()))
      {
        case 0:
          String key = reader.getValue();
          // A name missing from FIELD_NAMES stores 0 rather than failing.
          this.key = BibliographyFieldNames.FIELD_NAMES.containsName(key)
                  ? BibliographyFieldNames.FIELD_NAMES.indexOf(key) : 0;
          continue;
        case 1:
          ascending = XmlValues.toBoolean(reader.getValue());
          continue;
        default:
          // Fallback that tests the name from resolvePrefixedName when the name as read matched
          // neither entry.
          switch (SORT_KEY_ATTRS.indexOf(resolvePrefixedName(reader)))
          {
            case 0:
              String value = reader.getValue();
              this.key = BibliographyFieldNames.FIELD_NAMES.containsName(value)
                  ? BibliographyFieldNames.FIELD_NAMES.indexOf(value) : 0;
              continue;
            case 1:
              ascending = XmlValues.toBoolean(reader.getValue());
              continue;
          }
      }
    }

    reader.moveToElement();

    if (reader.isEmptyElement())
    {
      return;
    }

    // skip every child element until the element's own end tag
    boolean consumed = false;
    while ((consumed && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), tagName)))
    {
      consumed = false;
      if (reader.getNodeType() == 1)
      {
        SORT_KEY_ATTRS.indexOf(reader.getLocalName());
        reader.skip();
        consumed = true;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
  {
    writer.writeStartElement(prefix, localName, null);
    NameTable2 fieldNames = BibliographyFieldNames.FIELD_NAMES;
    // key must be an index that FIELD_NAMES produced, because the array slot is key minus
    // baseIndex. With baseIndex b, an index of b + 2 writes names[2].
    writer.writeAttribute("text:key", fieldNames.names[key - fieldNames.baseIndex]);
    // This is reached only when ascending is false, so the value written is always "false".
    if (!ascending) writer.writeAttribute("text:sort-ascending", ascending ? "true" : "false");
    writer.writeEndElement(false);
  }

  @Override
  public void initHandlers()
  {

  }

  @Override
  public void initDefaults()
  {

  }
}
