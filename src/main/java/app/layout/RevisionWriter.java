/*
 * Writes revision markup as XML. The revision methods open an aml:annotation through
 * writeRevisionAttributes and then either close it at once or open aml:content inside it for the
 * caller to fill. writeBody closes such an open pair. writeContent writes no markup and only
 * passes a warning to revisionState.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.DateTime;
import app.codec2.FontUtils;
import app.codec2.NumberFormats;
import app.codec2.Utf8Flag;

/** Writes Word 2003 revision tags. */
public final class RevisionWriter extends XmlAttributeWriter
{
  public Visitor3 revisionState;

  public RevisionWriter(ByteStream2 stream, boolean useOnOff, Visitor3 revisionState)
    throws Exception
  {
    super(stream, new Utf8Flag(Boolean.FALSE), useOnOff, true);
    this.revisionState = revisionState;
  }

  /** Whether element names take their alternate (on/off dialect) form; TextRunHandler picks its run and text tags by it. */
  public final boolean useAlternateNames()
  {
    return useOnOff;
  }

  @Override
  public final void writeExtra(InheritableStyle style)
  {
    // A null or inherited style writes nothing.
    if (style == null || style.isInherited())
      return;

    // The element is closed only when writeAttributes returns true.
    if (writeAttributes("w:shd", "w:val", AlignmentEnum2.toOoxml(style.getLevel(),
      false), "w:color", style.getParaProps(), "w:fill", style.getCharProps()))
        endElement(false);
  }

  @Override
  public final void writeContent(NumberHolder rowCell, int expectedLength)
  {
    // With revisionState set, a warning that cell edit revisions are lost is passed to it.
    if (revisionState != null)
      ChartXmlWriter.writeOptional(revisionState,
        65536, 13, "Table cell edit revisions are lost.");
  }

  @Override
  public final void writeFrame(CloneableStyleEntry style, int revisionId)
  {
    int revisionType = style.styleIndex;
    // styleIndex 2 writes nothing, 1 writes an insertion, and any other value writes a deletion.
    if (revisionType != 2)
    {
      String type = (revisionType == 1) ? "Word.Insertion": "Word.Deletion";
      writeRevisionAttributes(revisionId, style.author, style.date, type);
      endElement(false);
    }
  }

  @Override
  public final void writeRows(NumberHolder rowVal, int revisionId)
  {
    // depth 0 marks an insertion; any other depth marks a deletion.
    String type = (rowVal.depth == 0) ? "Word.Insertion" : "Word.Deletion";
    writeRevisionAttributes(revisionId, rowVal.author, rowVal.date, type);
    endElement(false);
  }

  @Override
  public final void writeTable(TableCellProps info, int revisionId)
  {
    boolean inserted = info.hasValue;
    // A false hasValue gives the type Word.Numbering.
    writeRevisionAttributes(revisionId, info.author, info.date,
      (inserted) ? "Word.Insertion" : "Word.Numbering");
    // w:original carries the formatted key values only when info has non-default values.
    if (info.hasNonDefaultValues())
      writeAttribute("w:original", StyleValues.formatKeyValues(info));
    endElement(false);
  }

  @Override
  public final void writeImage(Revision revision, String idBase, int imageCount)
  {
    // imageCount becomes the aml:id.
    writeRevisionAttributes(imageCount, revision.author, revision.date, "Word.Formatting");
    // aml:annotation and aml:content stay open here, and writeBody's two endElement calls close
    // that pair.
    startElement("aml:content");
  }

  @Override
  public final void writeTableRow(NumberHolder val, int revisionId)
  {
    String type = (val.depth == 0) ? "Word.Insertion" : "Word.Deletion";
    writeRevisionAttributes(revisionId, val.author, val.date, type);
    startElement("aml:content");
  }

  @Override
  public final void writeProperty(String name, LineAttributes border)
  {
    // As in writeExtra, the element is closed only when writeAttributes returns true.
    if (writeAttributes(name, "w:val", FormatTables.borderStyleName(border.getLineType()), "w:sz",
      border.widthEighths, "wx:bdrwidth", FontUtils.toTwentieths(border.getDashLength()), "w:space",
      border.distanceFromText, "w:color", border.getRootColor(), "w:shadow", XmlAttributeWriter.boolOrNull(border.isShadow()),
      "w:frame", boolOrNull(border.getRootFlag())))
      endElement(false);
  }

  @Override
  public final void writeBody()
  {
    // The first call closes aml:content and the second closes aml:annotation, the reverse of the
    // order they were opened.
    endElement(false);
    endElement(false);
  }

  /**
   * Leaves aml:annotation open, so each caller must end it or nest content in it.
   */
  public final void writeRevisionAttributes(int id, String author, DateTime date, String type)
  {
    startElement("aml:annotation");
    writeIntAttribute("aml:id", id);
    writeAttr("aml:author", author);
    // The creation date is left out when it equals DateTime.MinValue.
    if (!DateTime.isEqual(date, DateTime.MinValue))
      writeAttr("aml:createdate", NumberFormats.formatIsoDateZone(date));
    writeAttr("w:type", type);
  }

  public final void writeInsertionContent(CloneableStyleEntry style, int revisionId)
  {
    String type = (style.styleIndex == 1) ? "Word.Insertion" : "Word.Deletion";
    writeRevisionAttributes(revisionId, style.author, style.date, type);
    startElement("aml:content");
  }
}
