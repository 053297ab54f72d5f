/*
 * Keeps a whole element verbatim as its outer XML string and writes it back as raw markup. Before
 * writing, it removes declarations of four fixed namespaces for which the writer reports a prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NamespacedElement extends ElementBase
{
  public String value;

  /**
   * The four namespaces whose declarations may be removed on write.
   */
  public String[] namespaces2 = {"http://schemas.openxmlformats.org/presentationml/2006/main", "http://schemas.openxmlformats.org/drawingml/2006/main", "http://schemas.openxmlformats.org/drawingml/2006/chart", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"};

  public NamespacedElement(XmlReader reader)
  {
    readContent(reader);
  }

  public NamespacedElement()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void readContent(XmlReader reader)
  {
    // The whole element, markup included, is kept as one string.
    value = reader.readOuterXml();
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
  {
    String data = getValue();

    for (int i = 0; i < namespaces2.length; i++)
    {
      String prefix = writer.lookupPrefix(namespaces2[i]);

      // Only the exact text ` xmlns:<prefix>="<uri>"`, using the writer's own prefix, is removed.
      // If the writer maps a namespace to "a", a declaration with "a" goes, but one with another
      // prefix stays.
      if (prefix != null)
      {
        data = StringUtils.replace(data, StringUtils.concatStrings(" xmlns:", prefix, "=\"", namespaces2[i], "\""), StringUtils.EMPTY);
      }
    }

    // The string is written as raw markup without start and end calls, so ns and name are not
    // used.
    writer.writeRaw(data);
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }

  public String getValue()
  {
    return value;
  }

  public abstract static class Handler2 extends MemberInfoBase
  {
    public abstract void bind(NamespacedElement data);
  }
}
