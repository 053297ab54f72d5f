/*
 * Holds at most one color child, chosen from six element names, and converts it between XML and
 * objects. Reading stores each recognised child in color, and writing dispatches on color.name to
 * cast the element and write it under prefix "a". The factory built by initHandlers is a second
 * way to fill the same slot, and it throws once any color is already set.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorElement extends ElementBase
{
  /**
   * Positions in this table drive the switches in reading, writing and the factory, so reordering
   * the names changes which class is built or cast for each name.
   */
  public static final AttributeNames colorNames = new AttributeNames("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

  /**
   * The name decides the cast in writeContent, so name and element must stay paired as the
   * switches build them.
   */
  public ChildEntry color;

  /**
   * Assigned only in initHandlers, which the reader constructor calls before reading.
   */
  public ChildEntry.ElementFactory colorFactory;

  public ColorElement(XmlReader reader)
  {
    // Handlers are set up before reading, so a parsed instance also has a factory.
    initHandlers();
    readContent(reader);
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(ns, name, null);

    // With no color, only an empty element is written.
    if (color != null)
    {
      // A name outside the six matches no case, and the child is then left out.
      switch (colorNames.indexOf(color.name))
      {
        case 0: ((ColorElement2)color.element).writeContent("a", writer, color.name);
                break;
        case 1: ((SRgbColorElement)color.element).writeContent("a", writer, color.name);
                break;
        case 2: ((ColorTransformsElement)color.element).writeContent("a", writer, color.name);
                break;
        case 3: ((SystemColorElement)color.element).writeContent("a", writer, color.name);
                break;
        case 4: ((SchemeColorElement)color.element).writeContent("a", writer, color.name);
                break;
        case 5: ((ColorTransforms)color.element).writeContent("a", writer, color.name);
                break;
      }
    }

    writer.writeEndElement(false);
  }

  public ColorElement()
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
    String elemName = reader.getLocalName();

    if (reader.isEmptyElement()) return;
    // after skip() the reader already stands on the next node
    boolean wasRead = false;

    // After skip() the loop reuses the current node instead of calling read(); a type-15 node with
    // this element's name ends it.
    while ((wasRead && !reader.isEof()) || reader.read())
    {
      if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
      {
        break;
      }
      wasRead = false;
      if (reader.getNodeType() == 1)
      {
        // Each recognised child replaces any earlier one, so the last wins: srgbClr followed by
        // schemeClr leaves a schemeClr entry.
        switch (colorNames.indexOf(reader.getLocalName()))
        {
          case 0: color = new ChildEntry("scrgbClr", new ColorElement2(reader));
                  break;
          case 1: color = new ChildEntry("srgbClr", new SRgbColorElement(reader));
                  break;
          case 2: color = new ChildEntry("hslClr", new ColorTransformsElement(reader));
                  break;
          case 3: color = new ChildEntry("sysClr", new SystemColorElement(reader));
                  break;
          case 4: color = new ChildEntry("schemeClr", new SchemeColorElement(reader));
                  break;
          case 5: color = new ChildEntry("prstClr", new ColorTransforms(reader));
                  break;
          // Unknown children are skipped, and wasRead stops the next read() from passing over the
          // node skip() left the reader on.
          default:
            reader.skip();
            wasRead = true;
            break;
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
    colorFactory = new ChildEntry.ElementFactory()
    {
      @Override
      public ChildEntry create(String name)
      {
        ChildEntry e;

        // Only one color is allowed per element: a second call throws, even when it asks for a
        // different name.
        if (color != null) 
        throw new com.aspose.slides.exceptions.Exception("Color already is initialized."); 

        switch (colorNames.indexOf(name))
        {
          case 0: e = new ChildEntry("scrgbClr", (new ColorElement2()));
                  break;
          case 1: e = new ChildEntry("srgbClr", (new SRgbColorElement()));
                  break;
          case 2: e = new ChildEntry("hslClr", (new ColorTransformsElement()));
                  break;
          case 3: e = new ChildEntry("sysClr", (new SystemColorElement()));
                  break;
          case 4: e = new ChildEntry("schemeClr", (new SchemeColorElement()));
                  break;
          case 5: e = new ChildEntry("prstClr", (new ColorTransforms()));
                  break;
          // An unknown name throws, and the message includes that name.
          default: throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
        }

        // The new, empty entry becomes the held color and is returned for the caller to fill.
        color = e;

        return e;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorReplaceEffectElementData.AddColorInternal(System.String)";
      }
    };
  }
}
