/*
 * Reads and writes an element whose single val attribute names a grouping, held as an integer code
 * from GroupingParser. Nested content is skipped when reading. Writing emits val only when the
 * code differs from the code for "standard" and maps back to a name in the parser's table.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GroupingElement extends ElementBase
{
  public abstract static class GroupingFactory extends MemberInfoBase
  {
    public abstract GroupingElement newGrouping();
  }

  /**
   * Code for "standard", used both as the starting value and as the value that is never written
   * out.
   */
  public static final int DEFAULT_GROUPING = GroupingParser.parseGrouping("standard");

  public static final AttributeNames VAL_KEY = new AttributeNames("val");

  public int grouping;

  public GroupingElement()
  {
    initialize();
  }

  public GroupingElement(XmlReader xmlReader)
  {
    // Starting from the default means an element with no val reads as "standard".
    grouping = DEFAULT_GROUPING;
    readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader)
  {
    String nodeName = xmlReader.getLocalName();
    for (;;) {
      if (!xmlReader.moveToNextAttribute()) {
        break;
      }
      if ("xmlns".equals(xmlReader.getAttributePrefix())) {
        continue;
      }
      boolean knownName = false;
      switch (VAL_KEY.indexOf(xmlReader.getAttributeLocalName()))
      {
        case 0: // val
          knownName = true;
          grouping = GroupingParser.parseGrouping(xmlReader.getValue());
          break;
        default:
          break;
      }
      // fall back to the prefixed attribute name
      if (!knownName) {
        switch (VAL_KEY.indexOf(resolvePrefixedName(xmlReader)))
        {
          case 0: // val
            grouping = GroupingParser.parseGrouping(xmlReader.getValue());
            break;
          default:
            break;
        }
      }
    }
    xmlReader.moveToElement();
    if (!xmlReader.isEmptyElement()) {
      boolean skipped = false;
      for (;;) {
        // after a skip the reader already stands on the next node
        if ((!skipped || xmlReader.isDone()) && !xmlReader.readNext()) {
          break;
        }
        // 15: end element
        if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)) {
          break;
        }
        skipped = false;
        switch (xmlReader.getNodeType())
        {
          case 1: // element
            // Only val is kept; every child element is skipped whole, and text nodes fall to the
            // default case.
            VAL_KEY.indexOf(xmlReader.getLocalName());
            xmlReader.skip();
            skipped = true;
            break;
          default:
            break;
        }
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String outerTag)
  {
    xmlWriter.startElement(prefix, outerTag, null);
    // The code is turned back into a name by offsetting with baseIndex: with a base of 1, code 4
    // writes names[3], while codes below the base and the default write no val.
    if (grouping != DEFAULT_GROUPING && grouping >= GroupingParser.groupingValues.baseIndex) {
      xmlWriter.writeAttribute("val", GroupingParser.groupingValues.names[grouping - GroupingParser.groupingValues.baseIndex]);
    }
    xmlWriter.endElement(false);
  }

  @Override
  public void setDefaults()
  {
    // Same reset as the reading constructor, so a defaulted element writes no val.
    grouping = DEFAULT_GROUPING;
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
