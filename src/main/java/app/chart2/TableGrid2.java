/*
 * Models a math matrix as rows of Tag3 cells plus one int value per column, and converts it to a
 * matrix element. createMathObject emits the column groups first. It then writes only the
 * properties that differ from a fresh 1x1 grid, and finally writes each cell. The constructor
 * builds the cells before filling the column values, because the bounds checks in getColumnValue
 * and fillRange read the column count from the first row.
 */
package app.chart2;

import app.collections2.ResizableArray;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotImplementedException;
import odf.elements.AlternateContent2;
import odf.elements.ByteValueProperty;
import odf.elements.MathElementList;
import odf.elements.MathMatrixElement;
import odf.elements.MathPropsElement;
import odf.elements.MathValElement3;
import odf.elements.MathValueElement3;
import odf.elements.MathValue4;
import odf.elements.McPrElement;
import odf.elements.OMathParser;
import odf.elements.McPrElement2;
import odf.elements.UnsignedLongValue;
import odf.elements.XmlElementBase;

public final class TableGrid2 extends MathElementBase implements Tag3 {
  /**
   * Holds one value per column, initially 2 each; createMathObject writes it as each column
   * group's mcJc value.
   */
  public int[] columnWidths;
  public int marker; // baseJcListener
  public int kind; // cGpRuleListener
  public long size; // cGpListener
  public int style; // rSpRuleListener
  public long offset; // rSpListener
  public boolean flag;
  /**
   * Every row has the same number of slots, all null after construction; getRowCount reads the
   * first row's size, which is the column count.
   */
  public ResizableArray<ResizableArray<Tag3>> cells;
  public ContentRef properties; // ctrlPrListener
  public long position; // cSpListener

  /**
   * gp must be a RunPropertiesConverter, or the cast throws ClassCastException; its context
   * supplies the media cache for the writers below.
   */
  @Override
public XmlElementBase createMathObject(PointMarker gp) {
    MathMatrixElement matrix = new MathMatrixElement();
    RunPropertiesConverter propertiesConverter = (RunPropertiesConverter) gp;
    MediaCache2 mediaCache = propertiesConverter.context;
    MathPropsElement properties = new MathPropsElement();
    matrix.matrixProps = properties;
    AlternateContent2 alternateContent2 = new AlternateContent2();
    properties.mcsElement = alternateContent2;
    // one column group per run of adjacent columns sharing the same value
    int col = 0;
    // Example: column values 2, 2, 1 give two groups, one with count 2 and jc 2, then one with
    // count 1 and jc 1; col jumps to the end of each run.
    while (col < getRowCount()) {
      int col1 = col + 1;
      int columnValue = getColumnValue(col);
      int span = 1;
      while (col1 < getRowCount() && getColumnValue(col1) == columnValue) {
        col1++;
        span++;
      }
      McPrElement mc = new McPrElement();
      alternateContent2.alternates.appendItem(mc);
      if (mc.content != null) {
        throw new com.aspose.slides.exceptions.Exception("Only one <mcPr> element can be added.");
      }
      McPrElement2 mcPr = new McPrElement2();
      mc.content = mcPr;
      MathValue4 count = new MathValue4();
      count.value = (byte) span;
      mcPr.countElement = count;
      MathValElement3 columnJc = new MathValElement3();
      columnJc.value = columnValue;
      mcPr.mcJcElement = columnJc;
      col = col1;
    }
    // A fresh 1x1 grid supplies the defaults: marker 2, flag false, and zero for style, kind,
    // offset, size and position.
    TableGrid2 defaultInstance = new TableGrid2(1, 1);
    if (marker != defaultInstance.marker) {
      MathValueElement3 mathValueElement = new MathValueElement3();
      mathValueElement.value = marker;
      properties.baseJcElement = mathValueElement;
    }
    if (flag != defaultInstance.flag) {
      properties.plcHideElement = MathUtil.fromFlag(flag);
    }
    if (style != defaultInstance.style) {
      ByteValueProperty prop = new ByteValueProperty();
      prop.value = (byte) style;
      properties.rSpRuleElement = prop;
    }
    // The long fields are compared on their low 32 bits only, so values that differ only above bit
    // 31 count as equal.
    if ((offset & 4294967295L) != (defaultInstance.offset & 4294967295L)) {
      UnsignedLongValue ulValue = new UnsignedLongValue();
      ulValue.value = offset;
      properties.rSpElement = ulValue;
    }
    if (kind != defaultInstance.kind) {
      ByteValueProperty prop = new ByteValueProperty();
      prop.value = (byte) kind;
      properties.cGpRuleElement = prop;
    }
    if ((size & 4294967295L) != (defaultInstance.size & 4294967295L)) {
      UnsignedLongValue ulValue = new UnsignedLongValue();
      ulValue.value = size;
      properties.cGpElement = ulValue;
    }
    if ((position & 4294967295L) != (4294967295L & defaultInstance.position)) {
      UnsignedLongValue ulValue = new UnsignedLongValue();
      ulValue.value = position;
      properties.cSpElement = ulValue;
    }
    OmmlConverter.writeControlProps(this.properties, properties.ctrlPrListener, mediaCache);
    // Each row becomes one element list holding one argument per column, written in column order.
    for (int row = 0; row < cells.size; row++) {
      MathElementList row2 = new MathElementList();
      matrix.matrixRows.appendItem(row2);
      for (int col2 = 0; col2 < getRowCount(); col2++) {
        Tag3 slot = cells.getAt(row).getAt(col2);
        OmmlConverter.writeArgument(row2.elementAdder.create(), slot, mediaCache);
      }
    }
    return matrix;
  }

  /**
   * Always returns "m"; the cast still throws ClassCastException when context is a non-null object
   * of another type.
   */
  @Override
public String getText(Tagged2 context) {
    DefaultTagged mathContext = (DefaultTagged) context;
    return "m";
  }

  @Override
public AxisScale createMathText(ChartDataHolder2 context) {
    // Never returns: a non-null context throws NotImplementedException, and otherwise throw null
    // raises a NullPointerException.
    if (context != null) {
      throw new NotImplementedException();
    }
    throw null;
  }

  public final int getRowCount() {
    return cells.getAt(0).size;
  }

  /**
   * Accepts 0 to the column count minus 1 and throws ArgumentOutOfRangeException otherwise.
   */
  public final int getColumnValue(int i) {
    if (i < 0) {
      throw new ArgumentOutOfRangeException("columnIndex");
    }
    if (i >= getRowCount()) {
      throw new ArgumentOutOfRangeException("columnIndex");
    }
    return columnWidths[i];
  }

  /**
   * columnsCount is read as unsigned 32 bits. With 3 columns, fillRange(1, 2, 5) sets columns 1
   * and 2 to 5, while fillRange(2, 2, 5) throws because 2 + 2 exceeds 3.
   */
  public final void fillRange(int columnIndex, long columnsCount, int width) {
    if (columnIndex < 0 || columnIndex >= getRowCount()) {
      throw new ArgumentOutOfRangeException("columnIndex");
    }
    if ((columnsCount & 4294967295L) < 0 || ((columnIndex + (columnsCount & 4294967295L)) & 4294967295L) > getRowCount()) {
      throw new ArgumentOutOfRangeException("columnsCount");
    }
    for (int i = columnIndex; i < ((columnIndex + (columnsCount & 4294967295L)) & 4294967295L); i++) {
      columnWidths[i] = width;
    }
  }

  public TableGrid2(int rowCount, int columnCount) {
    if (rowCount < 1) {
      throw new ArgumentOutOfRangeException("rowCount");
    }
    if (columnCount < 1) {
      throw new ArgumentOutOfRangeException("columnCount");
    }
    // Cells and columnWidths must both exist before fillRange runs, since it reads the column
    // count from cells and writes into columnWidths.
    cells = new ResizableArray<ResizableArray<Tag3>>(rowCount);
    for (int i = 0; i < rowCount; i++) {
      ResizableArray<Tag3> row = new ResizableArray<Tag3>(columnCount);
      for (int j = 0; j < columnCount; j++) {
        row.appendItem(null);
      }
      cells.appendItem(row);
    }
    flag = false;
    marker = 2;
    position = 0;
    kind = 0;
    columnWidths = new int[columnCount];
    fillRange(0, columnCount, 2);
    properties = new ContentRef();
  }
}
