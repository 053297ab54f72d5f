/*
 * Collects ignoredError children into a list and keeps an optional extLst child, then writes both
 * back in that order under the ssml prefix. Unlike its siblings, it reads no attributes and tests
 * for an empty element straight away. setDefaults must run before readContent, as the constructor
 * does, because children are appended to the list it creates.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class IgnoredErrorsParser
  extends ElementBase
{
  @Override
  public void initDefaults() {}
  
  @Override
  public void setDefaults()
  {
    this.ignoredErrors = new ResizableArray<>();
  }
  
  @Override
  public void initHandlers() {}
  
  public IgnoredErrorsParser(XmlReader reader)
  {
    setDefaults();
    readContent(reader);
  }
  
  public static final AttributeNames attrs = new AttributeNames("ignoredError", "extLst");
  public ResizableArray<IgnoredErrors> ignoredErrors;
  public ExtensionListElement extList;
  
  @Override
  public void readContent(XmlReader reader)
  {
    String elementDepth = reader.getLocalName();
    // An empty element yields an empty list and a null extList.
    if (reader.isEmptyElement()) {
      return;
    }
    int attrIndex = 0;
    // a skipped node already leaves the reader on the next one, so no further read is needed then
    while (((attrIndex != 0) && (!reader.atEnd())) || (reader.hasMoreNodes())) {
      if (reader.getNodeType() == 15) {
        String depth = reader.getLocalName();
        if (StringUtils.equalsNullSafe(depth, elementDepth)) {
          break;
        }
      }
      attrIndex = 0;
      if (reader.getNodeType() == 1)
      {
        String elementName = reader.getLocalName();
        int index = attrs.indexOf(elementName);
        if (index != 0)
        {
          // Index 1 is extLst; a second extLst replaces the first, so only the last one is kept.
          if (index == 1)
          {
            extList = new ExtensionListElement(reader);
          }
          else
          {
            // Children that match neither table entry are consumed without being stored.
            reader.skipNode();
            attrIndex = 1;
          }
        }
        else
        {
          // Each ignoredError becomes its own entry in document order, and duplicates are kept.
          IgnoredErrors data = new IgnoredErrors(reader);
          ignoredErrors.appendItem(data);
        }
      }
    }
  }
  
  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
  {
    writer.writeStartElement(prefix, localName, null);
    ResizableArray.ListEnumerator<IgnoredErrors> enumerator = ignoredErrors.iterator();
    try
    {
      for (;;)
      {
        if (!enumerator.hasNext()) {
          break;
        }
        IgnoredErrors item = enumerator.next();
        
        item.writeContent("ssml", writer, "ignoredError");
      }
    }
    finally
    {
      Callback.class.isInstance(enumerator);
    }
    // The extension list is written last, and only when one was read.
    if (extList != null) {
      extList.writeContent("ssml", writer, "extLst");
    }
    writer.writeEndElement(false);
  }
  
  public abstract static class IgnoredErrorsBase
    extends MemberInfoBase
  {
  }
}
