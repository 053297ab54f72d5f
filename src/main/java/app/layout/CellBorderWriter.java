/*
 * Turns a cell's StyleProperties3 entries into RTF control words through the RtfWriter2 held as
 * writer.charsetTable. writeCellProperties walks the entries once and writes padding, width,
 * merge, direction, fit, wrap, hide-mark and vertical-alignment words as it meets them. It only
 * collects the borders and shading during that walk. After the walk it calls writeBorder for each
 * side in a fixed order, then writes the shading. The boolean t selects table-style keywords
 * instead of cell keywords throughout.
 */
package app.layout;

/** Writes the RTF properties of a table cell or of the cells of a table style. */
public final class CellBorderWriter
{
  /**
   * Output context: every keyword goes through its charsetTable writer, and writeBorder also
   * checks its font table.
   */
  public FontContext writer;

  public CellBorderWriter(final FontContext writer)
  {
    this.writer = writer;
  }

  /** Writes one border side, using the stored attribute when none, an inherited or the default one is given. */
  public final void writeBorder(LineAttributes b, final KeyedStore styles, int sideId, final boolean t) throws Exception
  {
    // A side counts as unset when it is null, inherited or equal to the shared default. In that
    // case fetchAttribute supplies the stored value for sideId, so styles must be a
    // StyleProperties3.
    if ((b == null) || b.isInherited() || b.isEqualTo(LineAttributes.defaultInstance))
    {
      b = (LineAttributes) ((StyleProperties3) styles).fetchAttribute(sideId);
    }

    if (!b.isSet() && (writer.getFontTable() == null))
    {
      throw null;
    }

    // The side keyword comes from the table-style map when t is true and from the cell map
    // otherwise, keyed by the same sideId, for example 3120 for the side writeCellProperties
    // collects as top.
    writer.charsetTable.writeIfNotEmpty((t ? RtfTableTokens.tableBorders : RtfTableTokens.cellBorders)
        .getKeyword(sideId));

    // A set border writes its full spec after the side keyword and returns. An unset one leaves
    // only the keyword, plus the no-border word when writing a cell.
    if (b.isSet())
    {
      NodeUtil.writeBorderSpec(writer, b);

      return;
    }

    if (!t)
    {
      writer.charsetTable.writeIfNotEmpty("\\brdrnone"); /* turn off border */
    }
  }

  /**
   * Only delegates to writeCellProperties with the same arguments.
   */
  public final void write(final StyleProperties3 attributes, final boolean t) throws Exception
  {
    writeCellProperties(attributes, t);
  }

  public final void writeCellProperties(final StyleProperties3 attributes, final boolean t) throws Exception
  {
    // Each of these stays null unless the properties hold the matching entry. A null side later
    // falls back to the stored attribute inside writeBorder, and a null background falls back to
    // the stored shading.
    InheritableStyle background = null;
    LineAttributes top = null;
    LineAttributes left = null;
    LineAttributes bottom = null;
    LineAttributes right = null;
    LineAttributes diag1 = null;
    LineAttributes diag2 = null;
    LineAttributes inside = null;
    LineAttributes insideLast = null;

    for (int i = 0; i < attributes.getCount(); i++)
    {
      int propId = attributes.keyAt(i);
      Object v = attributes.valueAt(i);

      switch (propId)
      {
      // Each padding entry writes its amount and then a fixed unit word chosen by t. The four
      // padding cases differ only in the side letter and the prefix.
      case 3070:
        writer.charsetTable
            .writeControlWord((t ? "\\tscellpaddl" : "\\clpadl"), (Integer) v);
        writer.charsetTable.writeIfNotEmpty(t ? "\\tscellpaddfl3" : "\\clpadfl3");

        break;

      case 3100:
        writer.charsetTable.writeControlWord((t ? "\\tscellpaddr" : "\\clpadr"), (Integer) v);
        writer.charsetTable.writeIfNotEmpty(t ? "\\tscellpaddfr3" : "\\clpadfr3");

        break;

      case 3080:
        writer.charsetTable.writeControlWord((t ? "\\tscellpaddb" : "\\clpadb"), (Integer) v);
        writer.charsetTable.writeIfNotEmpty(t ? "\\tscellpaddfb3" : "\\clpadfb3");

        break;

      case 3090:
        writer.charsetTable.writeControlWord((t ? "\\tscellpaddt" : "\\clpadt"), (Integer) v);
        writer.charsetTable.writeIfNotEmpty(t ? "\\tscellpaddft3" : "\\clpadft3");

        break;

      // Width writes \clwWidth only for a non-auto width but always writes \clftsWidth with the
      // width kind, so an auto width emits just the kind word.
      case 3020:
        PreferredWidth w = (PreferredWidth) v;
        RtfWriter2 t2 = writer.charsetTable;

        if (t2 == null)
        {
          throw null;
        }

        if (!w.isAuto())
        {
          t2.writeControlWord("\\clwWidth", w.value);
        }

        t2.writeControlWord("\\clftsWidth", w.effectiveKind);

        break;

      case 3150:
        diag2 = (LineAttributes) v;

        break;

      case 3160:
        diag1 = (LineAttributes) v;

        break;

      case 3120:
        top = (LineAttributes) v;

        break;

      case 3110:
        left = (LineAttributes) v;

        break;

      case 3130:
        bottom = (LineAttributes) v;

        break;

      case 3140:
        right = (LineAttributes) v;

        break;

      case 3030:
        // Vertical merge code 1 marks the first cell of a merged range and 2 a continuing cell.
        // Any other value writes nothing.
        switch ((Integer) v)
        {
        case 1:
          writer.charsetTable.writeIfNotEmpty("\\clvmgf");

          break;

        case 2:
          writer.charsetTable.writeIfNotEmpty("\\clvmrg");

          break;
        }

        break;

      case 3040:
        // Horizontal merge uses the same codes, 1 for the first cell and 2 for continuing cells.
        switch ((Integer) v)
        {
        case 1:
          writer.charsetTable.writeIfNotEmpty("\\clmgf");

          break;

        case 2:
          writer.charsetTable.writeIfNotEmpty("\\clmrg");

          break;
        }

        break;

      case 3170:
        background = (InheritableStyle) v;

        break;

      case 3050:
        RtfWriter2 t3 = writer.charsetTable;

        t3.writeIfNotEmpty(RtfTableTokens.cellTextDirection.getKeyword((Integer) v));

        break;

      case 3200:
        inside = (LineAttributes) v;

        break;

      case 3210:
        insideLast = (LineAttributes) v;

        break;

      case 3190:
        RtfWriter2 t4 = writer.charsetTable;

        if (t4 == null)
        {
          throw null;
        }

        if (((Boolean) v).booleanValue())
        {
          t4.writeIfNotEmpty("\\clFitText");
        }

        break;

      case 3180:
        RtfWriter2 t5 = writer.charsetTable;
        // The stored value is negated: a false entry writes the no-wrap word, and a true entry
        // writes nothing.
        final boolean s = !(Boolean) v;

        if (t5 == null)
        {
          throw null;
        }

        if (s)
        {
          t5.writeIfNotEmpty((t ? "\\tsnowrap" : "\\clNoWrap"));
        }

        break;

      case 3220:
        t5 = writer.charsetTable;

        if (t5 == null)
        {
          throw null;
        }

        if (((Boolean) v).booleanValue())
        {
          t5.writeIfNotEmpty("\\clhidemark");
        }

        break;

      case 3060:
        RtfWriter2 t6 = writer.charsetTable;
        // v is reused to hold the looked-up keyword, taken from the table or cell
        // vertical-alignment map according to t.
        v = (t ? RtfTableTokens.tableVertAlign : RtfTableTokens.cellVertAlign).getKeyword(((Integer) v));
        t6.writeIfNotEmpty((String) v);

        break;
      }
    }

    /* Write each segment of the border. */
    writeBorder(top, attributes, 3120, t);
    // Sides are written in the order top, right, left, bottom, then the two diagonals, whatever
    // order the entries were stored in.
    writeBorder(right, attributes, 3140, t);
    writeBorder(left, attributes, 3110, t);
    writeBorder(bottom, attributes, 3130, t);
    writeBorder(diag1, attributes, 3160, t);
    writeBorder(diag2, attributes, 3150, t);

    if (t)
    {
      // Inside borders are written only for table styles, that is only when t is true.
      writeBorder(inside, attributes, 3200, t);
      writeBorder(insideLast, attributes, 3210, t);
    }

    /* Use the stored shading if none or an inherited one was set. */
    if ((background == null) || background.isInherited())
    {
      background = (InheritableStyle) attributes.fetchAttribute(3170);
    }

    /* Write background shading. */
    if (background.hasValidLevel())
    {
      final FontContext writer = this.writer;

      NodeUtil.writeShading(writer, background, t ? "\\tscellpct" : "\\clshdng", t ? "\\tscellcbpat" : "\\clcbpat",
          t ? "\\tscellcfpat" : "\\clcfpat",
          t ? RtfTableTokens.tableShading.getKeyword(background.getLevel()) : RtfTableTokens.cellShading
              .getKeyword(background.getLevel()));
    }
  }
}
