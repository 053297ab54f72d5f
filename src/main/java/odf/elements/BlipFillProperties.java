/*
 * Reads and writes a blip fill element, which has a dpi and a rotWithShape attribute plus an
 * optional blip, an optional srcRect and one fill-mode child, tile or stretch. The reader
 * constructor sets the sentinel defaults, builds the callbacks and then parses. writeContent emits
 * the attributes before the children, and writes the children in blip, srcRect, fill-mode order.
 * BLIP_ATTRIBUTES is one index table shared by child names and attribute names, and every switch
 * depends on its positions: 0 blip, 1 srcRect, 2 tile, 3 stretch, 4 dpi, 5 rotWithShape.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BlipFillProperties extends ElementBase {
  public BlipData blip;
  public RelativeRect srcRect;
  public StyleEntry fillMode;
  /**
   * Holds an unsigned 32-bit value in a long, with 4294967295 marking it as unset, so writeContent
   * leaves dpi out whenever it equals that value, even if a file states it explicitly.
   */
  public long dpi;
  /**
   * -1 means absent. Any other value is written, as "1" for 1 and "0" for everything else.
   */
  public byte rotWithShape;
  public static final AttributeNames BLIP_ATTRIBUTES;
  /**
   * These three callbacks are built only by initHandlers, and readContent does not use them
   * because it assigns the fields directly.
   */
  public BlipData.BlipElementBase blipCallback;
  public RelativeRect.Factory srcRectCallback;
  public StyleEntry.StyleFactory fillModeCallback;

  /**
   * setDefaults must run before readContent so that parsed attributes overwrite the sentinels
   * rather than the other way round.
   */
  public BlipFillProperties(XmlReader reader) {
    this.setDefaults();
    this.initHandlers();
    this.readContent(reader);
  }

  public BlipFillProperties() {
    this.initialize();
  }

  @Override
  public void setDefaults() {
    this.dpi = 4294967295L;
    this.rotWithShape = -1;
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
    this.blipCallback = new BlipData.BlipElementBase() {
      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipFillPropertiesElementData.AddBlipInternal()";
      }
    };
    // Creates and stores a fresh srcRect, and throws if one is already present.
    this.srcRectCallback = new RelativeRect.Factory() {
      @Override
      public RelativeRect create() {
        if (BlipFillProperties.this.srcRect != null) {
          throw new com.aspose.slides.exceptions.Exception("Only one <srcRect> element can be added.");
        } else {
          BlipFillProperties.this.srcRect = new RelativeRect();
          return BlipFillProperties.this.srcRect;
        }
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipFillPropertiesElementData.AddSrcRectInternal()";
      }
    };
    this.fillModeCallback = new StyleEntry.StyleFactory() {
      @Override
      public StyleEntry create(String elementName) {
        if (BlipFillProperties.this.fillMode != null) {
          throw new com.aspose.slides.exceptions.Exception("FillModeProperties already is initialized.");
        } else {
          StyleEntry entry;
          // Picks the fill mode by its table position: "stretch" gives index 3 and a StretchInfo.
          // Any other name, including "blip" or "dpi", throws.
          switch (BlipFillProperties.BLIP_ATTRIBUTES.indexOf(elementName)) {
            case 2:
              entry = new StyleEntry("tile", new TransformElement2());
              break;

            case 3:
              entry = new StyleEntry("stretch", new StretchInfo());
              break;

            default:
              throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
          }

          BlipFillProperties.this.fillMode = entry;
          return entry;
        }
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipFillPropertiesElementData.AddFillModePropertiesInternal(System.String)";
      }
    };
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.elementName();
    boolean skipped = false;

    while(reader.nextAttribute()) {
      if (!"xmlns".equals(reader.attributePrefix())) {
        boolean matched = true;
        switch (BLIP_ATTRIBUTES.indexOf(reader.attributeName())) {
          case 4:
            // The mask keeps only the low 32 bits, so the long ends up between 0 and 4294967295;
            // "300", for example, stores 300, which is then written back.
            this.dpi = 4294967295L & XmlValues.parseUnsignedInt(reader.attributeValue());
            break;

          case 5:
            this.rotWithShape = parseBoolean(reader.attributeValue());
            break;

          default:
            matched = false;
        }

        // Unknown under its raw name: retry with the resolved attribute name
        if (!matched) {
          switch (BLIP_ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
            case 4:
              this.dpi = 4294967295L & XmlValues.parseUnsignedInt(reader.attributeValue());
              break;

            case 5:
              this.rotWithShape = parseBoolean(reader.attributeValue());
              break;

            default:
              break;
          }
        }
      }
    }

    // finishStartTag follows only after every attribute is consumed. The child loop runs only for
    // a non-empty element, otherwise blip, srcRect and fillMode stay null.
    reader.finishStartTag();
    if (!reader.isEmptyElement())
      do {
        // After a skip, the next node is only fetched when isEndOfElement() holds
        if (!skipped || reader.isEndOfElement()) {
          if (!reader.hasMoreNodes())
            break;
        }

        // Reading ends at a node of type 15 whose name equals the element being read, or when no
        // nodes remain.
        if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.elementName(), elementName))
          break;

        skipped = false;
        if (reader.nodeType() == 1) {
          StyleEntry entry;
          switch (BLIP_ATTRIBUTES.indexOf(reader.elementName())) {
            case 0:
              // Unlike the callbacks, a repeated child here silently replaces the earlier one, so
              // the last blip, srcRect, tile or stretch wins.
              BlipData blipData = new BlipData(reader);
              this.blip = blipData;
              break;

            case 1:
              RelativeRect rect = new RelativeRect(reader);
              this.srcRect = rect;
              break;

            case 2:
              TransformElement2 tile = new TransformElement2(reader);
              entry = new StyleEntry("tile", tile);
              this.fillMode = entry;
              break;

            case 3:
              StretchInfo stretch = new StretchInfo(reader);
              entry = new StyleEntry("stretch", stretch);
              this.fillMode = entry;
              break;

            // Unknown children, and the names dpi or rotWithShape appearing as elements, are
            // skipped whole.
            default:
              reader.skip();
              skipped = true;
          }
        }
      } while (true);

  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
    // Passes the DrawingML URI as the namespace only when strictToTransitional does not return "a"
    // for it. When it does return "a", null is passed instead.
    writer.startElement(prefix, localName, "a".equals(writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null : "http://schemas.openxmlformats.org/drawingml/2006/main");
    if ((this.dpi & 4294967295L) != 4294967295L) {
      writer.writeAttribute("dpi", XmlValues.formatUnsigned(this.dpi));
    }

    if (this.rotWithShape != -1) {
      writer.writeAttribute("rotWithShape", this.rotWithShape == 1 ? "1" : "0");
    }

    if (this.blip != null) {
      this.blip.writeContent("a", writer, "blip");
    }

    if (this.srcRect != null) {
      this.srcRect.writeContent("a", writer, "srcRect");
    }

    if (this.fillMode != null) {
      StretchInfo stretch;
      // The stored name selects the cast. Both readers store only "tile" or "stretch", and any
      // other name writes no fill-mode child.
      switch (BLIP_ATTRIBUTES.indexOf(this.fillMode.name)) {
        case 2:
          TransformElement2 tile = (TransformElement2)this.fillMode.value;
          tile.writeContent("a", writer, this.fillMode.name);
          break;

        case 3:
          stretch = (StretchInfo)this.fillMode.value;
          stretch.writeContent("a", writer, this.fillMode.name);
      }
    }

    writer.endElement(false);
  }

  static {
    BLIP_ATTRIBUTES = new AttributeNames(new String[]{"blip", "srcRect", "tile", "stretch", "dpi", "rotWithShape"});
  }
}
