/*
 * Holds an ordered list of PriorityRule entries read from child elements named "cat" and writes
 * them back in the same order. The reader constructor resets the list and then consumes the
 * element. writeContent emits the start tag, then each rule as "cat" under the "dgm" prefix, then
 * the end tag.
 */
package odf.elements;

import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.collections2.ResizableArray;

public class CategoryList extends ElementBase
{
  /**
   * One-name lookup table: indexOf gives 0 for "cat", which is the only child tag readContent
   * keeps.
   */
  public static final AttributeNames catAttrs = new AttributeNames("cat");
  public ResizableArray<PriorityRule> categories;

  public CategoryList(XmlReader reader)
  {
    setDefaults();
    readContent(reader);
  }

  @Override
  public void writeContent(String targetNamespacePrefix, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(targetNamespacePrefix, name, null);

    ResizableArray.ListEnumerator<PriorityRule> it = this.categories.iterator();
    try {
      while (it.hasNext())
      {
        PriorityRule rule = it.next();
        rule.writeContent("dgm", writer, "cat");
      }
    } finally {
      Callback.class.isInstance(it);
    }

    writer.writeEndElement(false);
  }

  @Override
  public void setDefaults()
  {
    // A new list on each call, so calling setDefaults again drops any rules read before.
    this.categories = new ResizableArray();
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String elementName = reader.getLocalName();
    // Attributes are not read; an empty element leaves the list empty.
    if (!reader.isEmptyElement())
    {
      // Read child elements up to the matching end element (node type 15);
      // after a skip the reader already stands on the next node.
      boolean skipped = false;

      while (((skipped && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
      {
        skipped = false;
        if (reader.getNodeType() == 1)
        {
          String childName = reader.getLocalName();
          int childIndex = catAttrs.indexOf(childName);
          if (childIndex == 0)
          {
            PriorityRule rule = new PriorityRule(reader);
            // Rules are appended in document order and duplicates are kept, so writeContent
            // reproduces them as read.
            this.categories.appendItem(rule);
          }
          else
          {
            // Any other child is passed over with its subtree and is not stored, so it is not
            // written back.
            reader.skip();
            skipped = true;
          }
        }
      }
    }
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
