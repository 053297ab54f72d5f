/*
 * Models a spreadsheet style sheet made of eleven optional parts, from number formats to the
 * extension list. readContent builds each part from the child element of the same name, and
 * writeContent writes the parts present back in the order of CHILD_ELEMENTS under the ssml prefix.
 * The reader constructor runs initHandlers before readContent, so the callback fields are set
 * before any child is read. No attributes are read, and a part missing from the input stays null
 * and is not written.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;

public class StyleSheet extends ElementBase {
  /**
   * The position of each name is the case number used in readContent, and writeContent follows the
   * same order; adding a part means keeping both in step.
   */
  public static final AttributeNames CHILD_ELEMENTS =
    new AttributeNames(
      "numFmts",
      "fonts",
      "fills",
      "borders",
      "cellStyleXfs",
      "cellXfs",
      "cellStyles",
      "dxfs",
      "tableStyles",
      "colors",
      "extLst");

  public NumFmtsParser numFmts;
  public FontTable fonts;
  public FillList fills;
  public BorderListElement borders;
  public CellStyleXfsElement cellStyleXfs;
  public CellXfsElement cellXfs;
  public CellStyleList cellStyles;
  public DxfList dxfs;
  public TableStyles2 tableStyles;
  public ColorListsParser colors;
  public ExtensionListElement extLst;

  /**
   * One callback field per part, in the same order as the part fields above.
   */
  public NumFmtsParser.NumFmtsBase numFmtsCallback;
  public FontTable.FontEntryBase fontsCallback;
  public FillList.FillListHandler fillsCallback;
  public BorderListElement.Base bordersCallback;
  public CellStyleXfsElement.XfAdderBase cellStyleXfsCallback;
  public CellXfsElement.CellXfBase cellXfsCallback;
  public CellStyleList.CellStyleFactory cellStylesCallback;
  public DxfList.DxfListHandler dxfsCallback;
  public TableStyles2.Adapter tableStylesCallback;
  public ColorListsParser.ColorListsCallback colorsCallback;
  public ExtensionListElement.ExtensionListener extLstCallback;

  /**
   * Sets the callbacks first, then reads; setDefaults is not called here, which changes nothing
   * since it is empty.
   */
  public StyleSheet(XmlReader reader) {
    initHandlers();
    readContent(reader);
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter result, String name) {
    // The start element takes the ssml prefix and the spreadsheetml main namespace URI in place of
    // the caller's prefix, and every part below is written with the same ssml prefix.
    result.writeStartElement("ssml", name, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

    // Parts come out in this fixed sequence whatever order they were read in; reordering these
    // blocks reorders the output.
    if (numFmts != null) {
      numFmts.writeContent("ssml", result, "numFmts");
    }

    if (fonts != null) {
      fonts.writeContent("ssml", result, "fonts");
    }

    if (fills != null) {
      fills.writeContent("ssml", result, "fills");
    }

    if (borders != null) {
      borders.writeContent("ssml", result, "borders");
    }

    if (cellStyleXfs != null) {
      cellStyleXfs.writeContent("ssml", result, "cellStyleXfs");
    }

    if (cellXfs != null) {
      cellXfs.writeContent("ssml", result, "cellXfs");
    }

    if (cellStyles != null) {
      cellStyles.writeContent("ssml", result, "cellStyles");
    }

    if (dxfs != null) {
      dxfs.writeContent("ssml", result, "dxfs");
    }

    if (tableStyles != null) {
      tableStyles.writeContent("ssml", result, "tableStyles");
    }

    if (colors != null) {
      colors.writeContent("ssml", result, "colors");
    }

    // extLst is written last, after colors, matching its place at the end of CHILD_ELEMENTS.
    if (extLst != null) {
      extLst.writeContent("ssml", result, "extLst");
    }

    result.writeEndElement(false);
  }

  public StyleSheet() {
    initialize();
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void readContent(XmlReader reader) {
    String tag = reader.getLocalName();

    // A self-closing element leaves every part null.
    if (reader.isEmptyElement()) {
      return;
    }

    // After a skip the reader already stands on the next node, so it is only read again when nothing was skipped.
    for (boolean unknownSkipped = false; (unknownSkipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !app.text.StringUtils.equalsNullSafe(reader.getLocalName(), tag)); ) {
      // Reset on each pass, so after a known child is parsed the next pass reads a new node.
      unknownSkipped = false;

      if (reader.getNodeType() != 1) {
        // Only nodes of type 1 reach the switch; every other node type is passed over without
        // action.
        continue;
      }

      // Children are matched by local name, so a prefix on a child does not matter, and any name
      // not in CHILD_ELEMENTS is skipped whole.
      int handler = CHILD_ELEMENTS.indexOf(reader.getLocalName());

      switch (handler) {
        case 0:
          // Each part's constructor reads its own element from the current reader position; a
          // repeated element replaces the part built before it.
          numFmts = new NumFmtsParser(reader);
          break;

        case 1:
          fonts = new FontTable(reader);
          break;

        case 2:
          fills = new FillList(reader);
          break;

        case 3:
          borders = new BorderListElement(reader);
          break;

        case 4:
          cellStyleXfs = new CellStyleXfsElement(reader);
          break;

        case 5:
          cellXfs = new CellXfsElement(reader);
          break;

        case 6:
          cellStyles = new CellStyleList(reader);
          break;

        case 7:
          dxfs = new DxfList(reader);
          break;

        case 8:
          tableStyles = new TableStyles2(reader);
          break;

        case 9:
          colors = new ColorListsParser(reader);
          break;

        case 10:
          extLst = new ExtensionListElement(reader);
          break;

        default:
          reader.skip();
          unknownSkipped = true;
          break;
      }
    }
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
    // Every callback but extLstCallback only overrides getText, returning a fixed descriptive
    // string.
    numFmtsCallback =
      new NumFmtsParser.NumFmtsBase() {
        @Override
        public String getText() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_StylesheetElementData.AddNumFmtsInternal()";
        }
      };

    fontsCallback =
      new FontTable.FontEntryBase() {
        @Override
        public String getText() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_StylesheetElementData.SetFontsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_FontsElementData)";
        }
      };

    fillsCallback =
      new FillList.FillListHandler() {
        @Override
        public String getText() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_StylesheetElementData.SetFillsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_FillsElementData)";
        }
      };

    bordersCallback =
      new BorderListElement.Base() {
        @Override
        public String getText() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_StylesheetElementData.SetBordersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_BordersElementData)";
        }
      };

    cellStyleXfsCallback =
      new CellStyleXfsElement.XfAdderBase() {
        @Override
        public String getText() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_StylesheetElementData.SetCellStyleXfsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellStyleXfsElementData)";
        }
      };

    cellXfsCallback =
      new CellXfsElement.CellXfBase() {
        @Override
        public String getText() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_StylesheetElementData.AddCellXfsInternal()";
        }
      };

    cellStylesCallback =
      new CellStyleList.CellStyleFactory() {
        @Override
        public String getText() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_StylesheetElementData.SetCellStylesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellStylesElementData)";
        }
      };

    dxfsCallback =
      new DxfList.DxfListHandler() {
        @Override
        public String getText() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_StylesheetElementData.SetDxfsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DxfsElementData)";
        }
      };

    tableStylesCallback =
      new TableStyles2.Adapter() {
        @Override
        public String getText() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_StylesheetElementData.SetTableStylesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TableStylesElementData)";
        }
      };

    colorsCallback =
      new ColorListsParser.ColorListsCallback() {
        @Override
        public String getText() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_StylesheetElementData.SetColorsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ColorsElementData)";
        }
      };

    // This callback also implements setExtensions, which stores the element it receives in extLst,
    // so calling it has the same effect as reading an extLst child.
    extLstCallback =
      new ExtensionListElement.ExtensionListener() {
        @Override
        public void setExtensions(ExtensionListElement extListElement) {
          extLst = extListElement;
        }

        @Override
        public String getText() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_StylesheetElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
        }
      };
  }
}
