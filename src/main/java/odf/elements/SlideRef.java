/*
 * Reads and writes a named slide-list reference: name and id attributes plus sldLst and extLst
 * children. One table maps both kinds of name: indices 0 and 1 are child tags and 2 and 3 are
 * attributes. writeContent emits name, id and the sldLst, then the extLst when present, with the
 * children under the "p" prefix.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class SlideRef extends ElementBase
{
  public static final AttributeNames slideRefAttrs = new AttributeNames("sldLst", "extLst", "name", "id");
  public String name;
  public long id;
  public SlideListParser2 sldLst;
  public ExtensionList4 extLst;

  public SlideRef(XmlReader reader)
  {
    // Neither setDefaults nor initDefaults runs here, so sldLst is set only if the element has an
    // sldLst child; writeContent needs it set.
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String startElement = reader.getLocalName();

    while (reader.moveToNextAttribute())
    {
      if ("xmlns".equals(reader.getPrefix()))
      {
        continue;
      }

      boolean processed = false;
      switch (slideRefAttrs.indexOf(reader.getName()))
      {
      case 2:
        this.name = reader.getValue();
        processed = true;
        break;
      case 3:
        // the id is an unsigned 32-bit value
        this.id = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
        processed = true;
      }

      if (!processed)
      {
        switch (slideRefAttrs.indexOf(resolvePrefixedName(reader)))
        {
        case 2:
          name = reader.getValue();
          break;
        case 3:
          // Same masking as above: a parsed int of -1 (all bits set) becomes 4294967295 rather
          // than -1.
          long val = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
          id = val;
          break;
        }
      }
    }

    reader.moveToElement();

    if (reader.isEmptyElement())
    {
      return;
    }

    // Read child elements up to the matching end element (node type 15);
    // after a skip the reader already stands on the next node.
    boolean skipped = false;
    while (((skipped && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startElement)))
    {
      skipped = false;
      if (reader.getNodeType() == 1)
      {
        String elemName = reader.getLocalName();

        // A repeated child replaces the earlier one; unknown children are skipped with their
        // subtrees.
        switch (slideRefAttrs.indexOf(elemName))
        {
        case 0:
          SlideListParser2 childSldLst = new SlideListParser2(reader);
          this.sldLst = childSldLst;
          break;
        case 1:
          ExtensionList4 childExtLst = new ExtensionList4(reader);
          this.extLst = childExtLst;
          break;
        default:
          reader.skip();
          skipped = true;
        }
      }
    }
  }

  @Override
  public void writeContent(String targetNamespacePrefix, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(targetNamespacePrefix, name, null);
    writer.writeAttribute("name", this.name);
    // id is formatted from the long, so the unsigned value read in is written back unchanged.
    writer.writeAttribute("id", XmlValues.formatLong(this.id));
    sldLst.writeContent("p", writer, "sldLst");
    if (this.extLst != null)
    {
      ExtensionList4 extLst = this.extLst;
      extLst.writeContent("p", writer, "extLst");
    }

    writer.writeEndElement(false);
  }

  public SlideRef()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void initDefaults()
  {
    // The parameterless path gets an empty sldLst here; the reader path gets one only from a child
    // element.
    this.sldLst = new SlideListParser2();
  }

  @Override
  public void initHandlers()
  {
  }

  public abstract static class SlideRefBase extends MemberInfoBase
  {
  }
}
