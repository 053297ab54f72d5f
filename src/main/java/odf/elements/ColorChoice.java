/*
 * Reads and writes a color choice element: two optional enumerated attributes, meth and hueDir,
 * plus an ordered list of color children of six kinds. Each child is parsed by a type chosen from
 * its tag and wrapped in a StyleEntry keyed by that tag. writeContent looks the tag up again to
 * cast the value and write it under the "a" prefix. Attributes equal to their defaults are left
 * out on write, and unknown attributes and children are not kept.
 */
package odf.elements;

import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.collections2.ResizableArray;

public class ColorChoice extends ElementBase
{
  /**
   * Defaults are held as table indices, not text; writeContent compares the fields against them to
   * decide whether each attribute is written.
   */
  public static final int defaultMeth = GroupingTypes.indexOf("span");
  public static final int defaultHueDir = DirectionParser.parseDirection("cw");
  /**
   * One table serves both the six child tags (indices 0 to 5) and the two attribute names (6 and
   * 7), so child and attribute switches share one numbering.
   */
  public static final AttributeNames colorAttrs = new AttributeNames("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "meth", "hueDir");
  public int meth;
  public int hueDir;
  /**
   * Each entry keeps the tag name next to the parsed value, in document order.
   */
  public ResizableArray<StyleEntry> colors;

  public ColorChoice(XmlReader reader)
  {
    setDefaults();
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String elementName = reader.getLocalName();

    while (reader.moveToNextAttribute())
    {
      // Namespace declarations are not data attributes and are passed over.
      if ("xmlns".equals(reader.getPrefix()))
      {
        continue;
      }

      boolean handled = false;
      // The name as written is tried first; only if that misses does the prefix-resolved name
      // below get a chance, so either spelling sets the field.
      switch (colorAttrs.indexOf(reader.getName()))
      {
      case 6:
        this.meth = GroupingTypes.indexOf(reader.getValue());
        handled = true;
        break;
      case 7:
        this.hueDir = DirectionParser.parseDirection(reader.getValue());
        handled = true;
      }

      if (!handled)
      {
        switch (colorAttrs.indexOf(this.resolvePrefixedName(reader)))
        {
        case 6:
          this.meth = GroupingTypes.indexOf(reader.getValue());
          break;
        case 7:
          this.hueDir = DirectionParser.parseDirection(reader.getValue());
        }
      }
    }

    // Moves back from the last attribute to the element, so isEmptyElement and the child loop see
    // the element itself.
    reader.moveToElement();
    if (reader.isEmptyElement())
    {
      return;
    }

    // Read child elements up to the matching end element (node type 15);
    // after a skip the reader already stands on the next node.
    boolean skipped = false;
    while (((skipped && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
    {
      skipped = false;
      if (reader.getNodeType() == 1)
      {
        String childName = reader.getLocalName();
        int childIndex = colorAttrs.indexOf(childName);
        ResizableArray colorsList;
        StyleEntry entry;
        // A child tagged like the attributes at 6 or 7 falls to default, as does any unknown tag,
        // and is skipped.
        switch (childIndex)
        {
        case 0:
          ColorElement2 scrgb = new ColorElement2(reader);
          colorsList = this.colors;
          entry = new StyleEntry("scrgbClr", scrgb);
          break;
        case 1:
          SRgbColorElement srgb = new SRgbColorElement(reader);
          colorsList = this.colors;
          entry = new StyleEntry("srgbClr", srgb);
          break;
        case 2:
          ColorTransformsElement hsl = new ColorTransformsElement(reader);
          colorsList = this.colors;
          entry = new StyleEntry("hslClr", hsl);
          break;
        case 3:
          SystemColorElement sys = new SystemColorElement(reader);
          colorsList = this.colors;
          entry = new StyleEntry("sysClr", sys);
          break;
        case 4:
          SchemeColorElement scheme = new SchemeColorElement(reader);
          colorsList = this.colors;
          entry = new StyleEntry("schemeClr", scheme);
          break;
        case 5:
          ColorTransforms prst = new ColorTransforms(reader);
          colorsList = this.colors;
          entry = new StyleEntry("prstClr", prst);
          break;
        default:
          reader.skip();
          skipped = true;
          // continue bypasses the append below, since no entry was built for a skipped child.
          continue;
        }

        colorsList.appendItem(entry);
      }
    }
  }

  @Override
  public void writeContent(String targetNamespacePrefix, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(targetNamespacePrefix, name, null);

    if (this.meth != defaultMeth)
    {
      NameTable2 methNames = GroupingTypes.groupingNames;
      // The stored value is an index offset by the table's base: with a base of 1, a meth of 3
      // would read names[2].
      int localIndex = this.meth - methNames.baseIndex;
      String methText = methNames.names[localIndex];
      writer.writeAttribute("meth", methText);
    }

    if (this.hueDir != defaultHueDir)
    {
      NameTable2 directionNames = DirectionParser.directionTable;
      int localIndex = this.hueDir - directionNames.baseIndex;
      String directionText = directionNames.names[localIndex];
      writer.writeAttribute("hueDir", directionText);
    }

    ResizableArray.ListEnumerator<StyleEntry> colorIterator = this.colors.iterator();
    try
    {
      while (colorIterator.hasNext())
      {
      StyleEntry entry = colorIterator.next();
      // For entries built by readContent, the stored tag matches the value's type, so the cast in
      // each case holds.
      int colorIndex = colorAttrs.indexOf(entry.name);
      switch (colorIndex)
      {
      case 0:
        ColorElement2 scrgb = (ColorElement2)entry.value;
        scrgb.writeContent("a", writer, entry.name);
        continue;
      case 1:
        SRgbColorElement srgb = (SRgbColorElement)entry.value;
        srgb.writeContent("a", writer, entry.name);
        continue;
      case 2:
        ColorTransformsElement hsl = (ColorTransformsElement)entry.value;
        hsl.writeContent("a", writer, entry.name);
        continue;
      case 3:
        SystemColorElement sys = (SystemColorElement)entry.value;
        sys.writeContent("a", writer, entry.name);
        continue;
      case 4:
        SchemeColorElement scheme = (SchemeColorElement)entry.value;
        scheme.writeContent("a", writer, entry.name);
        continue;
      case 5:
        ColorTransforms prst = (ColorTransforms)entry.value;
        // An entry whose name is none of the six color tags matches no case and is not written.
        prst.writeContent("a", writer, entry.name);
      }
      }
    } finally {
      Callback.class.isInstance(colorIterator);
    }

    writer.writeEndElement(false);
  }

  @Override
  public void setDefaults()
  {
    this.meth = defaultMeth;
    this.hueDir = defaultHueDir;
    // A new list, so setDefaults also discards any colors read before.
    this.colors = new ResizableArray();
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }

  public final StyleEntry[] getColors()
  {
    // Returns the entries as an array in stored order.
    return this.colors.toArray(new StyleEntry[0]);
  }
}
