/*
 * Holds an ordered list of color choices, each a StyleEntry that pairs one of six color element
 * names with its parsed element object. readContent turns each recognized child into the matching
 * element type, and colorFactory builds empty ones by name. writeContent casts each value back by
 * its name and writes it under the a prefix. The name stored in each entry is what writing and the
 * factory dispatch on, so it must be one of the colorTypes names.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class ColorChoiceElement3 extends ElementBase {
  /**
   * The position in this list is the dispatch index used by readContent, writeContent and
   * colorFactory; reordering it changes which type each name maps to.
   */
  public final static AttributeNames colorTypes = 
      new AttributeNames(
          "scrgbClr",
          "srgbClr",
          "hslClr", 
          "sysClr", 
          "schemeClr", 
          "prstClr" 
       );

  /**
   * Colors in document or creation order; writeContent emits them in this same order.
   */
  public ResizableArray<StyleEntry> colors;
  public StyleEntry.StyleFactory colorFactory;

  public ColorChoiceElement3(XmlReader reader) {
    setDefaults();
    initHandlers();
    readContent(reader);
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(ns, name, null);

    ResizableArray.ListEnumerator<StyleEntry> iterator =colors.iterator();
    try {
      while (iterator.hasNext()) {
        StyleEntry color = iterator.next();

        // An entry whose name is not in colorTypes falls to the default case and produces no
        // output.
        switch (colorTypes.indexOf(color.name))
        {
          case 0:
            ((ColorElement2) color.value).writeContent("a", writer, color.name);
            break;
          case 1:
            ((SRgbColorElement) color.value).writeContent("a", writer, color.name);
            break;
          case 2:
            ((ColorTransformsElement) color.value).writeContent("a", writer, color.name);
            break;
          case 3:
            ((SystemColorElement) color.value).writeContent("a", writer, color.name);
            break;
          case 4:
            ((SchemeColorElement) color.value).writeContent("a", writer, color.name);
            break;
          case 5:
            ((ColorTransforms) color.value).writeContent("a", writer, color.name);
            break;
          default:
            break;
        }
      }
    }
    finally {
      Callback.class.isInstance(iterator);
    }
    writer.endElement(false);
  }

  public ColorChoiceElement3()
  {
    initialize();
  }

  @Override
  public void setDefaults() {
    colors = new ResizableArray<StyleEntry>();
  }

  @Override
  public void readContent(XmlReader reader) {
    // No attributes are read, so the reader must already be positioned on the start element when
    // this is called.
    String endName = reader.getLocalName();


    if (reader.isEmptyElement()) return ;

    boolean readSucceeded = false;

    // node type 15 is an end element, 1 a start element
    while ((readSucceeded && !reader.isEof()) || reader.read()) {

      // Only an end tag with the starting element's local name stops the loop; nested children are
      // consumed by their own constructors.
      if ((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), endName)) {
        break;
      }

      if (reader.getNodeType() == 1) {
        StyleEntry obj;
        // Reset before dispatch so that, after a child constructor, the next iteration calls read
        // to advance.
        readSucceeded = false;
        switch (colorTypes.indexOf(reader.getLocalName()))
        {
          case 0:
            obj = new StyleEntry("scrgbClr", new ColorElement2(reader));
            colors.appendItem(obj);
            break;
          case 1:
            obj = new StyleEntry("srgbClr", new SRgbColorElement(reader));
            colors.appendItem(obj);
            break;
          case 2:
            obj = new StyleEntry("hslClr", new ColorTransformsElement(reader));
            colors.appendItem(obj);
            break;
          case 3:
            obj = new StyleEntry("sysClr", new SystemColorElement(reader));
            colors.appendItem(obj);
            break;
          case 4:
            obj = new StyleEntry("schemeClr", new SchemeColorElement(reader));
            colors.appendItem(obj);
            break;
          case 5:
            obj = new StyleEntry("prstClr", new ColorTransforms(reader));
            colors.appendItem(obj);
            break;
          default:
            // skipElement leaves the reader on the following node, so the next iteration examines
            // that node without reading again; unknown children are dropped.
            readSucceeded = true;
            reader.skipElement();
            break;
        }
      } else {
        readSucceeded = false;
      }
    }
  }

  @Override
  public void initDefaults() {}

  @Override
  public void initHandlers() {
    // Creates an empty color element for a known name, appends it to colors and returns the entry;
    // for example, hslClr gives index 2 and a ColorTransformsElement. Any other name throws.
    colorFactory = new StyleEntry.StyleFactory() {
      @Override
      public StyleEntry create(String name)
      {
        StyleEntry obj;
        switch (colorTypes.indexOf(name))
        {
          case 0:
            obj = new StyleEntry("scrgbClr", new ColorElement2());
            colors.appendItem(obj);
            break;
          case 1:
            obj = new StyleEntry("srgbClr", new SRgbColorElement());
            colors.appendItem(obj);
            break;
          case 2:
            obj = new StyleEntry("hslClr", new ColorTransformsElement());
            colors.appendItem(obj);
            break;
          case 3:
            obj = new StyleEntry("sysClr", new SystemColorElement());
            colors.appendItem(obj);
            break;
          case 4:
            obj = new StyleEntry("schemeClr", new SchemeColorElement());
            colors.appendItem(obj);
            break;
          case 5:
            obj = new StyleEntry("prstClr", new ColorTransforms());
            colors.appendItem(obj);
            break;
          default:
            throw new com.aspose.slides.exceptions.Exception(
                StringUtils.concatStrings("Wrong element: ", name));
        }
        return obj;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_DuotoneEffectElementData.AddColorInternal(System.String)";
      }
    };
  }
}
