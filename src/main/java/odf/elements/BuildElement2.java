/*
 * Holds at most one child of an element: a "bldDgm" child parsed as SlideBuildSettings or a
 * "bldChart" child parsed as ShapeBuildElement, stored with its tag name in a StyleEntry. No
 * attributes are read and other children are skipped. On write the stored child is emitted under
 * prefix "a", with its saved name picking the cast.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class BuildElement2 extends ElementBase
{
  public static final AttributeNames BUILD_ATTRS = new AttributeNames("bldDgm", "bldChart");
  /**
   * Null until a recognised child is read; its name is "bldDgm" or "bldChart" and decides the
   * value's type.
   */
  public StyleEntry build;

  public BuildElement2(XmlReader namespaceWriter)
  {
    readContent(namespaceWriter);
  }

  @Override
  public void readContent(XmlReader namespaceWriter)
  {
    String elementName = namespaceWriter.getLocalName();
    if (namespaceWriter.isEmptyElement())
      return;
    // a skipped child leaves the reader on the next node, so no read is needed then
    boolean skipped = false;
    while (((skipped && !namespaceWriter.isEof()) || namespaceWriter.read())
      && ((namespaceWriter.getNodeType() != 15) || (!StringUtils.equalsNullSafe(namespaceWriter.getLocalName(), elementName))))
    {
      skipped = false;
      switch (namespaceWriter.getNodeType())
      {
        case 1:
          StyleEntry entry = null;
          // The child constructors read their own element, so skipped stays false and the loop
          // reads on from the child's end.
          switch (BUILD_ATTRS.indexOf(namespaceWriter.getLocalName()))
          {
            case 0:
              SlideBuildSettings slideBuildSettings = new SlideBuildSettings(namespaceWriter);
              entry = new StyleEntry("bldDgm", slideBuildSettings);
              break;
            case 1:
              ShapeBuildElement shapeBuildElement = new ShapeBuildElement(namespaceWriter);
              entry = new StyleEntry("bldChart", shapeBuildElement);
          }
          if (entry != null)
          {
            // A later recognised child replaces an earlier one, so only the last is kept and
            // written.
            build = entry;
          }
          else
          {
            namespaceWriter.skip();
            skipped = true;
          }
          break;
      }
    }
  }

  @Override
  public void writeContent(String namespaceName, OoxmlRelationshipWriter namespaceWriter, String elementName)
  {
    namespaceWriter.writeStartElement(namespaceName, elementName, null);
    if (build != null)
      switch (BUILD_ATTRS.indexOf(build.name))
      {
        case 1:
          ((ShapeBuildElement)build.value).writeContent("a", namespaceWriter, build.name);
          break;
        case 0:
          ((SlideBuildSettings)build.value).writeContent("a", namespaceWriter, build.name);
          break;
    }
    namespaceWriter.writeEndElement(false);
  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void initDefaults()
  {
  }

  public BuildElement2()
  {
    initialize();
  }

  @Override
  public void initHandlers()
  {
  }
}
