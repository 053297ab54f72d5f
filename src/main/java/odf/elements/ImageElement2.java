/*
 * Reads and writes an image element carrying a filter name, xlink attributes and optional inline
 * data. IMAGE_ATTRS holds attribute names at indexes 3 to 7 and child element names at 0 to 2.
 * "binary-data" text is collected into binaryData, and each "p" or "list" child is parsed and
 * appended to children in document order; other children are skipped. On write, attributes are
 * emitted only when they differ from their defaults, then the binary data, then the children under
 * prefix "text", so binary data always precedes the paragraphs and lists.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ImageElement2 extends ElementBase
{
  /**
   * Code for "simple", used as linkType's default and as the value left out on write.
   */
  public static final int DEFAULT_TYPE = SimpleModeValues.parseMode("simple");
  public static final AttributeNames IMAGE_ATTRS = new AttributeNames("binary-data", "p", "list", "draw:filter-name", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate");
  public String filterName;
  public String href;
  public int linkType;
  public int linkShow;
  public int linkActuate;
  public String binaryData;
  /**
   * Holds "p" and "list" children in read order; it is created in setDefaults, and readContent and
   * writeContent both use it.
   */
  public ResizableArray<StyleEntry> children;

  public ImageElement2(XmlReader namespaceWriter)
  {
    // setDefaults must run first because it creates children, which readContent appends to.
    setDefaults();
    readContent(namespaceWriter);
  }

  @Override
  public void readContent(XmlReader namespaceWriter)
  {
    String elementName = namespaceWriter.getLocalName();
    StyleEntry styleEntry;
    while (namespaceWriter.moveToNextAttribute())
    {
      if ("xmlns".equals(namespaceWriter.getPrefix()))
        continue;
      boolean handled;
      // Indexes 0 to 2 name child elements, so an attribute with one of those names falls to
      // default and is ignored.
      switch (IMAGE_ATTRS.indexOf(namespaceWriter.getName()))
      {
        case 3:
          filterName = namespaceWriter.getValue();
          handled = true;
          break;
        case 4:
          href = namespaceWriter.getValue();
          handled = true;
          break;
        case 5:
          linkType = SimpleModeValues.parseMode(namespaceWriter.getValue());
          handled = true;
          break;
        case 6:
          linkShow = EmbedTypes.parseEmbedType(namespaceWriter.getValue());
          handled = true;
          break;
        case 7:
          // Stored as the position from TriggerTypes.indexOf; writeContent turns it back with
          // nameOf.
          linkActuate = TriggerTypes.indexOf(namespaceWriter.getValue());
          handled = true;
          break;
        default:
          handled = false;
          break;
      }
      // Retried with resolvePrefixedName's result when the qualified name matched nothing.
      if (!handled)
        switch (IMAGE_ATTRS.indexOf(resolvePrefixedName(namespaceWriter)))
        {
          case 3:
            filterName = namespaceWriter.getValue();
            break;
          case 4:
            href = namespaceWriter.getValue();
            break;
          case 5:
            linkType = SimpleModeValues.parseMode(namespaceWriter.getValue());
            break;
          case 6:
            linkShow = EmbedTypes.parseEmbedType(namespaceWriter.getValue());
            break;
          case 7:
            linkActuate = TriggerTypes.indexOf(namespaceWriter.getValue());
            break;
        }
    }
    namespaceWriter.moveToElement();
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
          boolean consumed = false;
          switch (IMAGE_ATTRS.indexOf(namespaceWriter.getLocalName()))
          {
            case 0:
              // Takes the child's text; when the element is not empty, further nodes are read and
              // their text appended until a type-15 node is reached.
              binaryData = namespaceWriter.readString();
              if (namespaceWriter.isEmptyElement())
                consumed = true;
              else
              {
                while (namespaceWriter.getNodeType() != 15)
                {
                  namespaceWriter.read();
                  // concatNonNull joins the pieces so text split across several nodes ends up in
                  // one string.
                  binaryData = StringUtils.concatNonNull(binaryData, namespaceWriter.readString());
                }
                consumed = true;
              }
              break;
            case 1:
              MixedContentElement2 mixedContentElement2 = new MixedContentElement2(namespaceWriter);
              styleEntry = new StyleEntry("p", mixedContentElement2);
              // Appended, not replaced, so several paragraphs and lists keep their order for
              // writing.
              children.appendItem(styleEntry);
              consumed = true;
              break;
            case 2:
              ListElement listElement = new ListElement(namespaceWriter);
              styleEntry = new StyleEntry("list", listElement);
              children.appendItem(styleEntry);
              consumed = true;
              break;
          }
          // Only unrecognised children are skipped; parsed ones leave the reader past their own
          // content, so the loop reads on.
          if (!consumed)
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
    if (filterName != null)
      namespaceWriter.writeAttribute("draw:filter-name", filterName);
    if (href != null)
      namespaceWriter.writeAttribute("xlink:href", href);
    // Each xlink attribute is written only when it differs from the default set in setDefaults.
    if (linkType != DEFAULT_TYPE)
      namespaceWriter.writeAttribute("xlink:type", SimpleModeValues.formatMode(linkType));
    if (linkShow != 0)
      namespaceWriter.writeAttribute("xlink:show", EmbedTypes.formatEmbedType(linkShow));
    if (linkActuate != 0)
      namespaceWriter.writeAttribute("xlink:actuate", TriggerTypes.nameOf(linkActuate));
    if (binaryData != null)
      writeStringElement("office", namespaceWriter, "binary-data", binaryData, false);
    ResizableArray.ListEnumerator<StyleEntry> enumerator = children.iterator();
    try
    {
      while (enumerator.hasNext())
      {
        StyleEntry entry = enumerator.next();
        // The stored name picks the cast, "p" to MixedContentElement2 and "list" to ListElement;
        // any other name is passed over.
        switch (IMAGE_ATTRS.indexOf(entry.name))
        {
          case 1:
            ((MixedContentElement2)entry.value).writeContent("text", namespaceWriter, entry.name);
            break;
          case 2:
            ((ListElement)entry.value).writeContent("text", namespaceWriter, entry.name);
            break;
          default:
            break;
        }
      }
    }
    finally
    {
      Disposable.class.isInstance(enumerator);
    }
    namespaceWriter.writeEndElement(false);
  }

  @Override
  public void setDefaults()
  {
    linkType = DEFAULT_TYPE;
    linkShow = 0;
    linkActuate = 0;
    children = new ResizableArray<>();
  }

  public ImageElement2()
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
