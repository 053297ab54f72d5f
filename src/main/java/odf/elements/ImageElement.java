/*
 * Reads and writes an image element. Its settings come from attributes, and its optional inline
 * data comes from a binary-data child. Each attribute is matched first by its literal name and
 * then by resolvePrefixedName, so a name written with a different prefix can still reach the same
 * field. Enumerated values become ints through helper tables and are turned back into names on
 * write. On write, repeat, type, show and actuate are left out when they hold their default, the
 * three optional strings are left out when null, and position is always written.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ImageElement extends ElementBase
{
  /**
   * Tile mode index of "repeat". A repeat value equal to it is not written.
   */
  public static final int defaultRepeat;

  /**
   * Mode index of "simple". A type equal to it is not written.
   */
  public static final int defaultType;

  /**
   * Index 0 is the child element name, and 1 to 8 are attribute names matching the case numbers in
   * both attribute switches.
   */
  public static final AttributeNames attributeNames;

  public String binaryData;

  public int repeat;

  public String position;

  public String filterName;

  public String opacity;

  public String href;

  public int type;

  public int show;

  public int actuate;

  public ImageElement(XmlReader reader)
  {
    // Defaults are set before reading, so attributes missing from the input keep them.
    setDefaults();
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String elemName = reader.getLocalName();

    boolean wasRead;

    while (reader.moveToNextAttribute())
    {
      // Namespace declarations carry no image data and are passed over.
      if ("xmlns".equals(reader.getPrefix())) continue;
      wasRead = false;

      // The first attempt uses the attribute name exactly as written, for example "style:repeat".
      switch (attributeNames.indexOf(reader.getName()))
      {
        case 1:
          repeat = TileModes.tileModeIndex(reader.getValue());
          wasRead = true;
          break;
        case 2:
          position = reader.getValue();
          wasRead = true;
          break;
        case 3:
          filterName = reader.getValue();
          wasRead = true;
          break;
        case 4:
          opacity = reader.getValue();
          wasRead = true;
          break;
        case 5:
          href = reader.getValue();
          wasRead = true;
          break;
        case 6:
          type = SimpleModeValues.parseMode(reader.getValue());
          wasRead = true;
          break;
        case 7:
          show = EmbedTypes.parseEmbedType(reader.getValue());
          wasRead = true;
          break;
        case 8:
          actuate = TriggerTypes.indexOf(reader.getValue());
          wasRead = true;
          break;
      }
      // When the literal name matched nothing, the name from resolvePrefixedName is tried against
      // the same table, so the same eight cases can still apply.
      if (!wasRead)
      {
        wasRead = false;

        switch (attributeNames.indexOf(resolvePrefixedName(reader)))
        {
          case 1:
            repeat = TileModes.tileModeIndex(reader.getValue());
            wasRead = true;
            break;
          case 2:
            position = reader.getValue();
            wasRead = true;
            break;
          case 3:
            filterName = reader.getValue();
            wasRead = true;
            break;
          case 4:
            opacity = reader.getValue();
            wasRead = true;
            break;
          case 5:
            href = reader.getValue();
            wasRead = true;
            break;
          case 6:
            type = SimpleModeValues.parseMode(reader.getValue());
            wasRead = true;
            break;
          case 7:
            show = EmbedTypes.parseEmbedType(reader.getValue());
            wasRead = true;
            break;
          case 8:
            actuate = TriggerTypes.indexOf(reader.getValue());
            wasRead = true;
            break;
        }
      }
    }
    // Returns the reader from the last attribute to the element itself, where isEmptyElement and
    // the child loop expect it.
    reader.moveToElement();

    // An element without children ends reading after its attributes.
    if (reader.isEmptyElement()) return;
    // after skip() the reader already stands on the next node
    wasRead = false;

    while ((wasRead && !reader.isEof()) || reader.read())
    {
      if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
      {
        break;
      }
      wasRead = false;
      if (reader.getNodeType() == 1)
      {
        switch (attributeNames.indexOf(reader.getLocalName()))
        {
          // Text from readString starts binaryData. Further pieces are appended with concatNonNull
          // until a type-15 node is reached.
          case 0:
            binaryData = reader.readString();

            if (reader.isEmptyElement())
            {
              // wasRead stays false here, so the loop reads past this node on its next pass.
              continue;
            }
            while (reader.getNodeType() != 15)
            {
              reader.read();

              binaryData = StringUtils.concatNonNull(binaryData, reader.readString());
            }
            // The case leaves wasRead false, so the next read() moves past the node the inner loop
            // stopped on.
            break;
          default:
            reader.skip();
            wasRead = true;
            break;
        }
      }
    }
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(ns, name, null);

    // Only a non-default tile mode is written, converted back to its name with tileModeName.
    if (repeat != defaultRepeat)
    {
      writer.writeAttribute("style:repeat", TileModes.tileModeName(repeat));
    }
    writer.writeAttribute("style:position", position);

    if (filterName != null)
    {
      writer.writeAttribute("style:filter-name", filterName);
    }
    if (opacity != null)
    {
      writer.writeAttribute("draw:opacity", opacity);
    }
    if (href != null)
    {
      writer.writeAttribute("xlink:href", href);
    }
    if (type != defaultType)
    {
      writer.writeAttribute("xlink:type", SimpleModeValues.formatMode(type));
    }
    // show and actuate use 0 as unset and are then omitted.
    if (show != 0)
    {
      writer.writeAttribute("xlink:show", EmbedTypes.formatEmbedType(show));
    }
    if (actuate != 0)
    {
      writer.writeAttribute("xlink:actuate", TriggerTypes.nameOf(actuate));
    }
    if (binaryData != null)
    {
      // Inline data is written as an office:binary-data child, after all attributes.
      writeStringElement("office", writer, "binary-data", binaryData, false);
    }
    writer.writeEndElement(false);
  }

  public ImageElement()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    // show and actuate restart at 0, which writeContent treats as unset.
    repeat = defaultRepeat;
    type = defaultType;
    show = 0;
    actuate = 0;
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }

  static
  {
    // Computed once when the class loads, before any constructor calls setDefaults.
    defaultRepeat = TileModes.tileModeIndex("repeat");

    defaultType = SimpleModeValues.parseMode("simple");

    attributeNames = new AttributeNames("binary-data", "style:repeat", "style:position", "style:filter-name", "draw:opacity", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate");
  }
}
