/*
 * Parses and writes a chart element: an optional title, legend and extension list around a plot
 * area. readContent keeps the last of each recognized child and skips the others. writeContent
 * emits them in the fixed order title, plotArea, legend, extLst under the cx prefix. initDefaults
 * supplies an empty PlotArea because writeContent writes plotArea without a null check.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartExParser extends ElementBase
{
  /**
   * Positions are the switch cases in readContent; for example, legend is case 2.
   */
  public static final AttributeNames CHILD_TAGS = new AttributeNames("title", "plotArea", "legend", "extLst");

  public ChartTitleElement title;
  public PlotArea plotArea;
  public LegendElement legend;
  public ExtensionList3 extList;

  public ChartTitleElement.ChartTitleElementBuilder titleFactory;
  public LegendElement.LegendElementBase legendFactory;

  public ChartExParser(XmlReader reader)
  {
    initHandlers();
    readContent(reader);
  }

  public ChartExParser()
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
    String tagName = reader.getLocalName();

    if (reader.isEmptyElement())
    {
      return;
    }

    // walk the child nodes until the element's own end tag; a skipped element leaves the reader on the next node
    boolean consumed = false;
    while ((consumed && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), tagName)))
    {
      consumed = false;
      if (reader.getNodeType() != 1) continue;
      // A repeated child replaces the earlier one, so only the last title, plotArea, legend or
      // extLst survives.
      switch (CHILD_TAGS.indexOf(reader.getLocalName()))
      {
        case 0:
          title = new ChartTitleElement(reader);
          continue;
        case 1:
          plotArea = new PlotArea(reader);
          continue;
        case 2:
          legend = new LegendElement(reader);
          continue;
        case 3:
          extList = new ExtensionList3(reader);
          continue;
        default:
          reader.skip();
          consumed = true;
      }
    }
  }
  @Override
  public void initHandlers()
  {
    // Both factories override only getText and are not linked to title or legend here.
    titleFactory = new ChartTitleElement.ChartTitleElementBuilder()
    {
      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartElementData.AddTitleInternal()";
      }
    };
    legendFactory = new LegendElement.LegendElementBase()
    {
      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartElementData.AddLegendInternal()";
      }
    };
  }

  @Override
  public void initDefaults()
  {
    plotArea = new PlotArea();
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
  {
    writer.writeStartElement(prefix, localName, null);

    if (title != null) title.writeContent("cx", writer, "title");

    // plotArea must be non-null here, set either by a plotArea child or by initDefaults. The
    // reader constructor calls neither initDefaults nor setDefaults.
    plotArea.writeContent("cx", writer, "plotArea");

    if (legend != null) legend.writeContent("cx", writer, "legend");

    if (extList != null) extList.writeContent("cx", writer, "extLst");

    writer.writeEndElement(false);
  }
}
