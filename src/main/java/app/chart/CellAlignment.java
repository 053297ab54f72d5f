/*
 * Moves alignment settings between a TableStyleElement and a plain holder of named values. read
 * builds a CellAlignment from an element and records in flagBits which optional settings it filled
 * in. applyTo later writes those settings onto another element, turning alignment names back into
 * numeric options. setFlag and isSet share one mapping from option ids 27 to 31 to single bits.
 * applyTo writes a flagged setting only when its bit is on, so on a freshly constructed instance
 * those settings are skipped until setFlag or setIndentLevel is called.
 */
package app.chart;

import com.aspose.cells.CellsException;

public class CellAlignment {
  /**
   * Null means no horizontal alignment was read, and applyTo then leaves the element's horizontal
   * setting alone; verticalAlignment works the same way.
   */
  public String horizontalAlignment = null;
  public String verticalAlignment = null;

  /**
   * Holds the rotation read from the element, with negative angles shifted above 90; applyTo
   * shifts them back.
   */
  public int indentLevel = 0;
  public boolean justifyLastLine = false;
  public int indent = 0;
  public int relativeIndent;
  public boolean shrinkToFit = false;
  public boolean wrapText;
  public int rotation;
  public int fontIndex;
  public int numberFormatIndex;
  /**
   * Bit set of the settings marked present: 1 for justifyLastLine (id 29), 2 for indent (27), 4
   * for indentLevel (28), 8 for shrinkToFit (30) and 0x10 for rotation (31).
   */
  public byte flagBits;

  public CellAlignment() {
  }

  /**
   * Returns null when the element is undefined and so is the style its index points to. Index 0
   * and indexes at or beyond the style list's count are never looked up. The referenced style only
   * decides whether a result is built; every value below is still read from element itself.
   */
  public static CellAlignment read(TableStyleElement element) {
    boolean isDefined = element.isDefined();
    if (!isDefined && ((element.index > 0) && (element.index < element.table.styleList.getCount()))) {
      TableStyleElement element1 = element.table.styleList.getStyle(element.index);
      isDefined = element1.isDefined();
    }

    if (isDefined) {
      CellAlignment align = new CellAlignment();

      // Property 25 gates the horizontal name; without it the field stays null and applyTo skips
      // it.
      if (element.hasProperty(25)) {
        int tempHorizontalAlignmentType = element.getHorizontalAlignment();

        String horizontalName = HashUtil.toHorizontalName(tempHorizontalAlignmentType);
        align.horizontalAlignment = horizontalName;
      }

      if (element.isWrapText()) {
        align.wrapText = true;
      }

      if (element.hasProperty(26)) {
        int tempVerticalAlignmentType = element.getVerticalAlignment();
        String verticalName = HashUtil.toVerticalName(tempVerticalAlignmentType);
        align.verticalAlignment = verticalName;
      }

      // Indent Level
      int indentLevel = element.rotation;
      // Negative rotations are folded into the range above 90: -30 becomes 90 - (-30) = 120.
      // applyTo reverses this, giving 90 - 120 = -30. setIndentLevel also marks id 28.
      if (indentLevel < 0) {
        indentLevel = 90 - indentLevel;
      }
      align.setIndentLevel(indentLevel);

      // Justify last
      align.justifyLastLine = element.isJustifyLast();
      // The remaining settings are flagged unconditionally, so an instance from read always has
      // ids 27 to 31 set and applyTo writes each of them.
      align.setFlag(29);

      // Indent
      align.indent = element.readIndent();
      align.setFlag(27);

      // Relative indent
      align.relativeIndent = element.relativeIndent;

      // Shrink to fit
      align.shrinkToFit = element.isShrink();
      align.setFlag(30);

      // Rotation
      align.rotation = element.readRotation();
      align.setFlag(31);

      // Others
      align.fontIndex = element.readCode();
      align.numberFormatIndex = element.readVerticalCode();

      return align;
    }

    return null;
  }

  /**
   * Setting the level through this method also marks id 28, and that flag is what makes applyTo
   * write the level.
   */
  public void setIndentLevel(int value) {
    indentLevel = value;
    setFlag(28);
  }

  /**
   * Each id maps to the same bit that setFlag sets, and & 0xff masks the byte before the test. Ids
   * outside 27 to 31 always report false.
   */
  public final boolean isSet(int which) {
    boolean tempVar = false;

    switch (which) {
      case 27:
        return (flagBits & 0xff & 2) != 0 ? true : tempVar;
      case 28:
        return (flagBits & 0xff & 4) != 0 ? true : tempVar;
      case 29:
        return (flagBits & 0xff & 1) != 0 ? true : tempVar;
      case 30:
        return (flagBits & 0xff & 8) != 0 ? true : tempVar;
      case 31:
        return (flagBits & 0xff & 0x10) != 0 ? true : tempVar;
    }
    return false;
  }

  /**
   * Bits are only ever added; nothing here clears a flag once set. Ids outside 27 to 31 are
   * ignored.
   */
  public final void setFlag(int which) {
    switch (which) {
      case 27:
        flagBits = (byte) (flagBits | 2);
        break;
      case 28:
        flagBits = (byte) (flagBits | 4);
        break;
      case 29:
        flagBits = (byte) (flagBits | 1);
        break;
      case 30:
        flagBits = (byte) (flagBits | 8);
        break;
      case 31:
        flagBits = (byte) (flagBits | 0x10);
        break;
    }
  }

  /**
   * Writes this alignment onto bxf. forceApply routes indent through setRelativeIndent instead of
   * setIndent, and it is also the only way relativeIndent gets written.
   */
  public void applyTo(TableStyleElement bxf, boolean forceApply) {
    if (horizontalAlignment != null) {
      int option;
      // The name is looked up in HashUtil.alignmentCodes, and the returned code is mapped to the
      // option passed to setHorizontal. A name whose code is not listed throws CellsException,
      // aborting the rest of applyTo.
      switch (HashUtil.alignmentCodes.lookup(horizontalAlignment)) {
        case 61:
          option = 1;
          break;
        case 59:
          option = 5;
          break;
        case 60:
          option = 7;
          break;
        case 62:
          option = 8;
          break;
        case 63:
          option = 6;
          break;
        case 64:
          option = 2;
          break;
        case 65:
          option = 3;
          break;
        case 66:
          option = 4;
          break;
        default:
          throw new CellsException(6, "Invalid Horizontal AlignmentType string value");
      }
      bxf.setHorizontal(option);
    }

    // wrapText only ever turns bit 0x200 on; a false value leaves bxf's current bit as it is.
    if (wrapText) {
      bxf.flags |= 0x200;
    }

    if (verticalAlignment != null) {
      int option;
      switch (HashUtil.alignmentCodes.lookup(verticalAlignment)) {
        case 65:
          option = 3;
          break;
        case 63:
          option = 6;
          break;
        case 61:
          option = 1;
          break;
        case 68:
          option = 0;
          break;
        case 67:
          option = 9;
          break;
        default:
          throw new CellsException(6, "Invalid Vertical AlignmentType string value");
      }

      bxf.setVertical(option);
    }

    // A zero indent is skipped even when flagged, so this path never resets an indent to zero.
    if (isSet(27) && (indent != 0)) {
      if (forceApply) {
        bxf.setRelativeIndent(indent);
      } else {
        bxf.setIndent(indent);
      }
    }

    // relativeIndent is copied directly and marked modified with id 48; it has no flag bit.
    if (relativeIndent != 0 && forceApply) {
      bxf.relativeIndent = relativeIndent;
      bxf.markModified(48);
    }

    if (isSet(29)) {
      bxf.setJustifyLast(justifyLastLine);
    }

    if (isSet(30)) {
      bxf.setShrinkToFit(shrinkToFit);
    }

    if (isSet(28)) {
      // Values above 90 are the folded negatives from read and are mapped back; 255 is passed
      // through as is.
      if (indentLevel != 255 && indentLevel > 90) {
        bxf.setIndentLevel(90 - indentLevel);
      } else {
        bxf.setIndentLevel(indentLevel);
      }
    }

    if (isSet(31)) {
      bxf.setRotation(rotation);
    }
  }
}
