/*
 * Represents a formula node that can point at many kinds of target. It records the kind as an
 * integer type code, keeps the target object in value, and uses row, column and sheet for plain
 * cell references. setTypedValue routes a code and object to the matching set method, and each of
 * those calls reset to clear type, value and extended before setting its own code.
 * appendDescription turns the current target into readable text. The raise methods use that text
 * as the message of a CellsException with code 5 when throwOnError is set, and subclasses supply
 * the workbook, context, length and array test.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.render.emf.emfplus.CompressedStringRecord;
import com.aspose.cells.CellsException;

public abstract class MathNode {
  /**
   * The external, range and named-range setters set this flag, and reset clears it.
   */
  public boolean extended;
  public int row;
  public short col;
  public Object value;
  public int type;
  public Worksheet sheet;
  /**
   * When false, raiseError and raiseWrappedError return without throwing or touching the builder.
   */
  public boolean throwOnError;

  /**
   * A new node starts untyped (code 0) at row 0 and column 0, and throws on errors.
   */
  public MathNode() {
    type = 0;
    row = 0;
    col = 0;
    extended = false;
    throwOnError = true;
  }

  /**
   * Codes 1, 2, 3, 4, 6, 7, 8, 9, 11 and 12 cast value to a fixed class, so a mismatched object
   * throws ClassCastException. Any other code, such as 5 or 10, is stored as given after reset,
   * leaving row and column untouched.
   */
  public void setTypedValue(int type, Object value) {
    switch (type) {
      case 1:
        // A number takes its row and column from the ByteValue itself.
        setNumberValue((ByteValue) value);
        break;
      case 2:
        {
          CellRecordHolder cellRecordHolder = (CellRecordHolder) value;
          setExternalRef();
          this.value = cellRecordHolder;
          break;
        }
      case 3:
        {
          Formula formula = (Formula) value;
          setPlaceholderRef();
          this.value = formula;
          break;
        }
      case 4:
        {
          DrawingObject drawingObject = (DrawingObject) value;
          setNamedRef();
          this.value = drawingObject;
          break;
        }
      // Range and named-range values reset only when the node is not already of that type, so
      // repeated calls keep the extended flag as it was.
      case 6:
        setRangeValue((FormatCondition) value);
        break;
      case 7:
        setNamedRangeValue((FormulaCell) value);
        break;
      case 8:
        {
          AbstractRecord taskHolder = (AbstractRecord) value;
          setDataSourceRef();
          this.value = taskHolder;
          break;
        }
      case 9:
        {
          StaffNameFormatter nameFormatter = (StaffNameFormatter) value;
          setCellRef();
          this.value = nameFormatter;
          break;
        }
      case 11:
        {
          Codec source = (Codec) value;
          setPivotRef();
          this.value = source;
          break;
        }
      case 12:
        {
          TextSegment textSegment = (TextSegment) value;
          setArrayRef();
          this.value = textSegment;
          break;
        }
      default:
        reset();
        this.type = type;
        this.value = value;
        break;
    }
  }

  /**
   * Each case writes a description of the current target. Type 1 and every code without a case,
   * including 12, print sheet!address, or just the address when no sheet is set.
   */
  public void appendDescription(StringBuilder builder) {
    switch (this.type) {
      case 1:
        {
          builder.append(CompressedStringRecord.decode(new byte[] {}));
          Worksheet worksheet = this.sheet;
          if (worksheet != null) {
            builder.append(worksheet.name).append('!');
            CellAddressFormatter.appendAddress(builder, this.row, this.col);
          } else {
            CellAddressFormatter.appendAddress(builder, this.row, this.col);
          }
          break;
        }
      case 2:
        {
          builder.append(CompressedStringRecord.decode(new byte[] {}));
          CellRecordHolder cellRecordHolder = (CellRecordHolder) this.value;
          // A positive offset is one-based. With flag bit 0 set, offset 3 prints [2]!label;
          // otherwise the name of workbook sheet 2 comes before the label. Without an offset, the
          // label is followed by " for sheet" and the node's sheet name.
          if (cellRecordHolder.offset > 0) {
            if ((cellRecordHolder.flags & 255 & 1) != 0) {
              builder.append('[').append(cellRecordHolder.offset - 1).append(']');
            } else {
              WorksheetCollection workbook = getWorkbook();
              builder.append(workbook.getSheet(cellRecordHolder.offset - 1).name);
            }
            builder.append('!');
            builder.append(cellRecordHolder.label);
          } else {
            Worksheet worksheet2 = this.sheet;
            builder.append(cellRecordHolder.label);
            if (worksheet2 != null) {
              builder.append(" for sheet ");
              Worksheet worksheet3 = this.sheet;
              builder.append(worksheet3.name);
            }
          }
          break;
        }
      case 3:
        {
          builder.append(CompressedStringRecord.decode(new byte[] {}));
          Object formula = this.value;
          if (formula == null) {
            Worksheet worksheet3 = this.sheet;
            if (worksheet3 != null) {
              builder.append("");
              builder.append(worksheet3.name);
            }
          } else {
            // The address comes from the formula's chart: its sheet name, then the chart helper's
            // right and left pixel values as the address arguments. When the formula or its chart
            // is missing, only the node's sheet name is used.
            Chart chart = ((Formula) formula).chart;
            if (chart == null) {
              Worksheet worksheet4 = this.sheet;
              if (worksheet4 != null) {
                builder.append("");
                builder.append(worksheet4.name);
              }
            } else {
              builder.append("");
              builder.append(chart.sheet.name);
              builder.append('!');
              CellAddressFormatter.appendAddress(
                  builder, chart.chartHelper.getRightPixel(), chart.chartHelper.getLeftPixel());
            }
          }
          break;
        }
      case 4:
        builder.append(CompressedStringRecord.decode(new byte[] {}));
        DrawingObject drawingObj = (DrawingObject) this.value;
        builder.append(drawingObj.container.sheet.name);
        builder.append('!');
        CellAddressFormatter.appendAddress(
            builder, drawingObj.getRightPixel(), drawingObj.getLeftPixel());
        break;
      case 6:
        {
          builder.append(CompressedStringRecord.decode(new byte[] {}));
          Object value = this.value;
          if (value == null) {
            Worksheet worksheet2 = this.sheet;
            if (worksheet2 != null) {
              builder.append("");
              builder.append(worksheet2.name);
            }
          } else {
            FormatCondition cell = (FormatCondition) value;
            builder.append("");
            builder.append(cell.owner.context.name);
            // Only the first range is printed. A second address after ':' is added when that range
            // is not a single cell.
            if (cell.owner.cellRanges.size() > 0) {
              builder.append('!');
              CellRect cellRect = (CellRect) cell.owner.cellRanges.get(0);
              CellAddressFormatter.appendAddress(builder, cellRect.firstRow, cellRect.lastRow);
              if (!cellRect.isSingleCell()) {
                builder.append(':');
                CellAddressFormatter.appendAddress(builder, cellRect.firstCol, cellRect.lastCol);
              }
            }
          }
          break;
        }
      case 7:
        {
          builder.append(CompressedStringRecord.decode(new byte[] {}));
          Object value = this.value;
          if (value == null) {
            Worksheet worksheet2 = this.sheet;
            if (worksheet2 != null) {
              builder.append("");
              builder.append(worksheet2.name);
            }
          } else {
            FormulaCell formulaCell = (FormulaCell) value;
            builder.append("");
            builder.append(formulaCell.sheet.source.name);
            if (formulaCell.ranges.size() > 0) {
              CellRect cellRect = (CellRect) formulaCell.ranges.get(0);
              builder.append('!');
              CellAddressFormatter.appendAddress(builder, cellRect.firstRow, cellRect.lastRow);
              if (!cellRect.isSingleCell()) {
                builder.append(':');
                CellAddressFormatter.appendAddress(builder, cellRect.firstCol, cellRect.lastCol);
              }
            }
          }
          break;
        }
      case 8:
        {
          AbstractRecord taskHolder = (AbstractRecord) this.value;
          builder.append(CompressedStringRecord.decode(new byte[] {}));
          // After the prefix comes the type, then "; Uri[name]" and "; DataSource[...]" only when
          // those fields are set, and finally a closing bracket.
          builder.append(taskHolder.getType());
          if (taskHolder.name != null) {
            builder.append("; Uri[").append(taskHolder.name).append(']');
          }
          if (taskHolder.settings != null) {
            builder.append("; DataSource[");
            appendSourceType(taskHolder.settings, builder);
            builder.append(']');
          }
          builder.append(']');
          Worksheet worksheet5 = this.sheet;
          if (worksheet5 != null) {
            builder.append("");
            builder.append(worksheet5.name);
          }
          break;
        }
      case 9:
        StaffNameFormatter nameFormatter = (StaffNameFormatter) this.value;
        builder.append(CompressedStringRecord.decode(new byte[] {}));
        builder.append(nameFormatter.label).append(']');
        Worksheet worksheet6 = this.sheet;
        if (worksheet6 != null) {
          builder.append("");
          builder.append(worksheet6.name);
        }
        break;
      case 11:
        builder.append("Based on PivotCacheDataSource[");
        appendSourceType((Codec) this.value, builder);
        builder.append(']');
        Worksheet worksheet7 = this.sheet;
        if (worksheet7 != null) {
          builder.append("");
          builder.append(worksheet7.name);
        }
        break;
      default:
        builder.append(CompressedStringRecord.decode(new byte[] {}));
        Worksheet worksheet8 = this.sheet;
        if (worksheet8 != null) {
          builder.append(worksheet8.name).append('!');
          CellAddressFormatter.appendAddress(builder, this.row, this.col);
        } else {
          CellAddressFormatter.appendAddress(builder, this.row, this.col);
        }
        break;
    }
  }

  /**
   * External references are marked extended and have no row or column of their own.
   */
  public void setExternalRef() {
    reset();
    this.type = 2;
    this.extended = true;
    this.row = 0;
    this.col = (short) 0;
  }

  public void setDataSourceRef() {
    reset();
    this.type = 8;
    this.row = 0;
    this.col = (short) 0;
  }

  public void setPivotRef() {
    reset();
    this.type = 11;
    this.row = 0;
    this.col = (short) 0;
  }

  public void setCellRef() {
    reset();
    this.type = 9;
    this.row = 0;
    this.col = (short) 0;
  }

  public void setNamedRef() {
    reset();
    this.type = 4;
    this.row = 0;
    this.col = (short) 0;
  }

  /**
   * Unlike the other ref setters, this one leaves row and column as they were.
   */
  public void setArrayRef() {
    reset();
    this.type = 12;
  }

  public abstract int getLength();

  public void setRangeValue(FormatCondition value) {
    if (this.type != 6) {
      setRangeRef();
    }
    this.value = value;
  }

  public void setNamedRangeValue(FormulaCell value) {
    if (this.type != 7) {
      setNamedRangeRef();
    }
    this.value = value;
  }

  /**
   * Copies every field; value is shared by reference, so both nodes then point at the same target
   * object.
   */
  public void copyFrom(MathNode source) {
    this.sheet = source.sheet;
    this.type = source.type;
    this.value = source.value;
    this.row = source.row;
    this.col = source.col;
    this.extended = source.extended;
    this.throwOnError = source.throwOnError;
  }

  public void setNumberValue(ByteValue value) {
    resetAsNumber();
    this.value = value;
    this.row = value.row;
    this.col = value.col;
  }

  /**
   * Code 4 lists every consolidation rule, so two rules give Type=Consolidation; RangeSet[2]{0:
   * ...; 1: ...; }. Codes 1 and 4 cast source to ExternalReference and CompositeTransform, so the
   * code must match the subtype. Codes other than 1, 2, 4 and 8 print Type=Unknown.
   */
  public final void appendSourceType(Codec source, StringBuilder builder) {
    StringBuilder stringBuilder2;
    switch (source.type()) {
      case 1:
        builder.append("Type=Sheet");
        appendRange((ExternalReference) source, builder);
        break;
      case 2:
        builder.append("Type=External");
        break;
      case 3:
      case 5:
      case 6:
      case 7:
      default:
        builder.append("Type=Unknown");
        break;
      case 4:
        stringBuilder2 = builder.append("Type=Consolidation");
        ColumnBuffer[] columnBufferArr = ((CompositeTransform) source).rules;
        stringBuilder2.append("; RangeSet[").append(columnBufferArr.length).append("]{");
        for (int i = 0; i < columnBufferArr.length; i++) {
          builder.append(i).append(": ");
          appendRange(columnBufferArr[i].buffer, builder);
          builder.append("; ");
        }
        builder.append('}');
        break;
      case 8:
        builder.append("Type=Scenario");
        break;
    }
  }

  /**
   * Prefers the current area over the previous input area and prints at most one of them; the kept
   * source text is appended independently.
   */
  public final void appendRange(ExternalReference source, StringBuilder builder) {
    if (source.value != null) {
      builder.append("Range=");
      CellItem area = source.value;
      area.appendTo(builder);
    } else if (source.previousValue != null) {
      builder.append("InputRange=");
      CellItem area = source.previousValue;
      area.appendTo(builder);
    }
    if (source.text != null) {
      builder.append("; KeptSource=").append(source.text);
    }
  }

  public void raiseErrorText(String constant) {
    raiseError(new StringBuilder(constant));
  }

  /**
   * appendFormula adds the description, closed by ')', to the caller's text before that text
   * becomes the exception message.
   */
  public void raiseError(StringBuilder builder) {
    if (this.throwOnError) {
      appendFormula(builder);
      throw new CellsException(5, ByteUtil.builderToString(builder));
    }
  }

  public abstract Workbook getContext();

  /**
   * Builds the same text raiseError would put in its exception, without throwing and regardless of
   * throwOnError.
   */
  public String toFormulaString(String constant) {
    StringBuilder stringBuilder = new StringBuilder(constant);
    appendFormula(stringBuilder);
    return ByteUtil.builderToString(stringBuilder);
  }

  public void appendFormula(StringBuilder builder) {
    builder.append(CompressedStringRecord.decode(new byte[] {}));
    appendDescription(builder);
    builder.append(')');
  }

  public abstract WorksheetCollection getWorkbook();

  public void raiseWrappedErrorText(String constant) {
    raiseWrappedError(new StringBuilder(constant));
  }

  /**
   * Wraps the description in parentheses after the caller's text, as appendWrapped does, before
   * throwing.
   */
  public void raiseWrappedError(StringBuilder builder) {
    if (this.throwOnError) {
      builder.append('(');
      appendDescription(builder);
      builder.append(')');
      throw new CellsException(5, ByteUtil.builderToString(builder));
    }
  }

  public void appendWrapped(StringBuilder stringBuilder) {
    stringBuilder.append('(');
    appendDescription(stringBuilder);
    stringBuilder.append(')');
  }

  public abstract boolean isArrayValue();

  /**
   * Produces raiseWrappedError's message text without throwing.
   */
  public String toWrappedString(String string) {
    StringBuilder stringBuilder = new StringBuilder(string);
    appendWrapped(stringBuilder);
    return ByteUtil.builderToString(stringBuilder);
  }

  /**
   * Leaves row, column, sheet and throwOnError untouched; callers that need a zero position set it
   * themselves.
   */
  public void reset() {
    this.type = 0;
    this.value = null;
    this.extended = false;
  }

  public void resetAsNumber() {
    reset();
    this.type = 1;
  }

  /**
   * Range references keep their row and column and are flagged extended.
   */
  public void setRangeRef() {
    reset();
    this.type = 6;
    this.extended = true;
  }

  public void setNamedRangeRef() {
    reset();
    this.type = 7;
    this.extended = true;
  }

  public void setPlaceholderRef() {
    reset();
    this.type = 3;
    this.row = 0;
    this.col = (short) 0;
  }

  public int getType() {
    return type;
  }
}
