/*
 * Reads and writes a font scheme: a name attribute, major and minor font collections, and an
 * optional extension list. readContent takes the name from the attributes first, then parses the
 * known child elements. writeContent emits name, majorFont, minorFont and extLst in that fixed
 * order, whatever order the input used. The reader constructor calls neither setDefaults nor
 * initDefaults, so majorFont and minorFont are set only when matching child elements appear.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

///#CT_FontScheme
public class FontSchemeParser extends ElementBase
{
	// Fields
  public String name;
  public FontCollectionParser majorFont;
  public FontCollectionParser minorFont;
  public ExtensionList2 extLst;
  /**
   * Stores the given child as extLst, replacing any earlier one. The cast fails with
   * ClassCastException for a child of another type.
   */
  public ChainedNode.ParentSetter extLstHandler;
  /**
   * Indexes 0 to 2 name child elements and index 3 names the attribute. Because both lookups share
   * this table, a child element called "name" falls to the default case and is skipped.
   */
  public static final AttributeNames FONT_SCHEME_ATTRIBUTES = new AttributeNames("majorFont", "minorFont", "extLst", "name");

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void initDefaults()
  {
    majorFont = new FontCollectionParser();
    minorFont = new FontCollectionParser();
  }

  @Override
  public void initHandlers()
  {
    extLstHandler = new ChainedNode.ParentSetter()
    {
      @Override
      public void setParent(ChainedNode child)
      {
        extLst = (ExtensionList2)child;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FontSchemeElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
      }
    };
  }

  // Constructors
  public FontSchemeParser(XmlReader reader)
  {
    initHandlers();

    readContent(reader);
  }
  public FontSchemeParser()
  {
    initialize();
  }

  // Methods
  @Override
  public void readContent(XmlReader reader)
  {
    String start = reader.getLocalName();

    while (reader.moveToNextAttribute())
    {
      // Namespace declarations carry no data for this element and are passed over.
      if ("xmlns".equals(reader.getPrefix())) continue;
      boolean processed = false;

      switch (FONT_SCHEME_ATTRIBUTES.indexOf(reader.getName()))
      {
        case 3:
        {
          String value = reader.getValue();
          name = value;
          processed = true;
        }
        break;
      }

      // If the raw name did not match, the lookup is retried with the name resolvePrefixedName
      // builds, so the attribute can still be read in another written form.
      if (!processed)
      {
        switch (FONT_SCHEME_ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
        {
          case 3:
          {
            String value = reader.getValue();
            name = value;
          }
          break;
        }
      }
    }

    // Moves back from the attributes to the element itself, so the empty test and the child loop
    // start from the element.
    reader.moveToElement();

    // An empty element keeps the name read above and leaves the font fields untouched.
    if (reader.isEmptyElement()) return;

    // after skip() the reader already stands on the next node, so it is not read again
    boolean movedToNext = false;

    while ((movedToNext && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), start)))
    {
      movedToNext = false;
      if (reader.getNodeType() != 1)
      {
        continue;
      }

      // A repeated child replaces the earlier parse, so only the last majorFont, minorFont or
      // extLst is kept.
      switch (FONT_SCHEME_ATTRIBUTES.indexOf(reader.getLocalName()))
      {
        case 0:
          majorFont = new FontCollectionParser(reader);
          break;
        case 1:
          minorFont = new FontCollectionParser(reader);
          break;
        case 2:
          extLst = new ExtensionList2(reader);
          break;
        default:
          reader.skip();
          movedToNext = true;
          break;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(prefix, name, null);

    // Writes whatever name holds, which stays null if the input had no name attribute.
    writer.writeAttribute("name", this.name);
    majorFont.writeContent("a", writer, "majorFont");
    minorFont.writeContent("a", writer, "minorFont");
    if (extLst != null)
    {
      extLst.writeContent("a", writer, "extLst");
    }

    writer.writeEndElement(false);
  }

  // Nested classes
  public static abstract class FontSchemeBase extends MemberInfoBase
  {
  }
}
