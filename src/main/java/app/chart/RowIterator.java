/*
 * Reads the values of one cell kind (cellData.kind) across absolute rows startRow..endRow of a
 * worksheet's row data and exposes them as a range one row high whose width is that row count.
 * init scans once for the first and last rows holding such a value and stores them as offsets from
 * startRow, or leaves them -1 when none does. When only one row holds a value, init caches that
 * value and keeps no cursor. Otherwise a shared cursor drives iteration: refresh and isColumnSet
 * position it, isLocked advances it and sets currentRow and value, and getBinding reads the whole
 * span and then puts the cursor back.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

import java.util.Arrays;

public class RowIterator extends CachedExpression
{
    // 单元格数据对象
    public CellValue2 cellData;

    // 数据源
    public DataSource source;

    // 流游标
    public AbstractState cursor;

    // 当前行索引
    public int currentRow;

    // 第一行
    public int firstRow;

    // 最后一行
    public int lastRow;

    // 是否已初始化
    public boolean initialized;

    /**
     * Set only through setInverted and reported by isContiguous; nothing else here reads it.
     */
    public boolean hasData;

    // 起始行
    public int startRow;

    // 结束行
    public int endRow;

    /**
     * firstRow, lastRow and currentRow start at -1, meaning unknown or no value; the bounds are
     * filled lazily by init on the first query that needs them.
     */
    public RowIterator(CellCalculator cellCalculator, Worksheet worksheet, int kind, int startRow, int endRow)
    {
        super(cellCalculator, worksheet);
        this.cellData = new CellValue2();
        this.hasData = false;
        this.initialized = false;
        this.firstRow = -1;
        this.lastRow = -1;
        this.currentRow = -1;

        // 获取数据源
        this.source = worksheet.cells.cellData.rows;

        // 设置单元格数据属性
        this.cellData.kind = (short)kind;

        // 起始行
        this.startRow = startRow;

        // 结束行
        this.endRow = endRow;

    }

    @Override
    public RangeView cropView(int width, int height, int level, int compareLevel)
    {
        // Ignores all arguments but width and wraps getCellValueAt(width), which is null outside
        // the known span.
        return new ScalarMultiplier(this.owner, this.context, getCellValueAt(width));
    }

    @Override
    public Formattable getCellAt(int level)
    {
        boolean flag = this.initialized;
        Formattable cell = EmptyValue.INSTANCE;
        // Once initialized, a level outside firstRow..lastRow has no value; with no data lastRow
        // is -1, so every level gives EmptyValue.
        if (flag && (level < firstRow || level > lastRow))
        {
            return cell;
        }

        // A span of one value reuses the value init cached, evaluated only once into cachedResult.
        if (this.initialized && this.firstRow == this.lastRow)
        {
            if (this.cachedResult == null)
            {
                this.cachedResult = evaluate();
            }
            return this.cachedResult;
        }

        // 查找获取值
        CellValue2 values = source.replaceAt(this.startRow + level, this.cellData, 4);
        // replaceAt looked up absolute row startRow+level at precision 4; null means that row has
        // no value of this kind.
        if (values == null)
        {
            return cell;
        }

        // 转换值
        return evaluateValue(values);
    }

    /**
     * Same bounds rules as getCellAt, but returns the raw CellValue2 with null for no value and
     * reads at this.precision instead of 4.
     */
    public CellValue2 getCellValueAt(int index)
    {
        if (this.initialized)
        {
            if (index < this.firstRow)
            {
                return null;
            }
            if (index > this.lastRow)
            {
                return null;
            }
            if (this.firstRow == this.lastRow)
            {
                return this.value;
            }
        }
        return source.replaceAt(this.startRow + index, this.cellData, this.precision);
    }

    @Override
    public int getRowStart()
    {
        // getRowStart and getColumnSpan both report lastRow, the offset of the last row with a
        // value, or -1 when none.
        if (!this.initialized)
        {
            this.init();
        }
        return this.lastRow;
    }

    @Override
    public RangeView copyView()
    {
        return resolveRef(null);
    }

    @Override
    public boolean isMerged()
    {
        return false;
    }

    @Override
    public boolean isContiguous()
    {
        return hasData;
    }

    @Override
    public int getColumnSpan()
    {
        // 判断初始化状态
        if (!this.initialized)
        {
            // 执行初始化
            this.init();
        }
        return this.lastRow;
    }

    @Override
    public RangeView getBinding(CellCalculator calc)
    {
        if (!this.initialized)
        {
            // 执行初始化
            this.init();
        }
        // 行范围不合法返回
        if (this.lastRow < 0)
        {
            // No row holds a value: the binding is a constant EmptyValue array of getColumnCount
            // by 1.
            return new ConstantArray(EmptyValue.INSTANCE, 11, this.getColumnCount(), 1);
        }
        Formattable[] arrays = null;
        // 只有一行时
        if (this.firstRow == this.lastRow)
        {
            if (this.cachedResult == null)
            {
                this.cachedResult = this.evaluate();
            }
            arrays = new Formattable[]{this.cachedResult};
        }
        else
        {
            // 构建数组
            int rowRange = this.lastRow - this.firstRow + 1;
            // Example: startRow 10, firstRow 2, lastRow 5 gives 4 slots; a value at absolute row
            // 13 lands at 13-10-2=1, and rows without one stay EmptyValue.
            arrays = new Formattable[rowRange];
            Arrays.fill(arrays, 0, rowRange, EmptyValue.INSTANCE);
            // 创建流游标
            if (this.cursor == null)
            {
                // 获取流
                this.cursor = this.source.openCursor((this.startRow + this.firstRow), (this.startRow + this.lastRow), false);
            }
            else
            {
                // 重置游标
                this.cursor.reset();
            }
            // 循环
            while (this.cursor.moveNext())
            {
                // 获取遍历流
                BitArray ir = this.cursor.getSource();
                // 判断流大小
                if (ir.bitCount() < 1)
                {
                    // Rows with no entries, without this kind, or whose prevSetBit at that index
                    // is 0 are skipped, the same test init and isLocked apply.
                    continue;
                }
                // 获取流索引
                int streamIndex = ir.indexOf(this.cellData.kind);
                // 判断索引
                if (streamIndex < 0)
                {
                    continue;
                }
                // 获取上一个设置位
                if (ir.prevSetBit(streamIndex) == 0)
                {
                    continue;
                }
                // 读取值
                CellValue2 aivs = ir.readInto(streamIndex, this.cellData, 4);
                // 值转换
                arrays[ir.lastIndex() - this.startRow - this.firstRow] = evaluateValue(aivs);
            }
            // 判断
            if (this.currentRow > -1)
            {
                // 设置流位
                this.cursor.setMode(this.startRow + this.currentRow + 1);
            }
            else
            {
                // 重置游标
                this.cursor.reset();
            }
        }
        // The loop consumed the shared cursor, so it was placed back after currentRow, or reset if
        // iteration had not begun, letting isLocked resume where it was.
        return new PrecomputedTable(ValueMatrices.pack(arrays, 0, arrays.length, EmptyValue.INSTANCE), true, -this.firstRow, this.getColumnCount(), 11, EmptyValue.INSTANCE, -1, false);
    }

    @Override
    public int getWidth()
    {
        // Each source row becomes one column, so the width is the row count and the height is
        // always 1.
        return this.getColumnCount();
    }

    @Override
    public int getHeight()
    {
        return 1;
    }

    @Override
    public int getFirstRow()
    {
        // getFirstRow and getEnd return 0 when some row holds a value and -1 when none, not a row
        // number.
        if (!this.initialized)
        {
            this.init();
        }
        if (this.firstRow < 0)
        {
            return -1;
        }
        return 0;
    }

    @Override
    public int getDepth()
    {
        // getDepth and getOrder return firstRow, the offset of the first row with a value, or -1.
        if (!this.initialized)
        {
            this.init();
        }
        return this.firstRow;
    }

    @Override
    public int getStart()
    {
        // getStart and getIndex give currentRow, the offset of the row isLocked last stepped to,
        // or -1 before any.
        return this.currentRow;
    }

    @Override
    public boolean isVisible()
    {
        // Reports whether init, or a failed cursor open, has fixed the bounds.
        return this.initialized;
    }

    @Override
    public int getEnd()
    {
        if (!this.initialized)
        {
            this.init();
        }
        if (this.firstRow < 0)
        {
            return -1;
        }
        return 0;
    }

    @Override
    public int getIndex()
    {
        return this.currentRow;
    }

    @Override
    public void refresh()
    {
        // Rewinds an existing cursor. When initialized, a single value gets currentRow -1 so
        // isLocked yields it again, and a span gets a cursor over it. Before init, a cursor over
        // the whole range is opened, and a null one marks the iterator initialized with bounds -1.
        if (this.cursor != null)
        {
            this.cursor.reset();
        }
        else if (this.initialized)
        {
            if (this.lastRow == this.firstRow)
            {
                this.currentRow = -1;
            }
            else if (this.lastRow > -1)
            {
                this.cursor = this.source.openCursor((this.startRow + this.firstRow), (this.startRow + this.lastRow), false);
            }
        }
        else
        {
            this.cursor = this.source.openCursor(this.startRow, this.endRow, false);
            if (this.cursor == null)
            {
                this.initialized = true;
            }
        }
    }

    /**
     * Steps to the next row with a value and returns whether one was found. With no cursor, a
     * single value is yielded once by moving currentRow up to firstRow; later calls return false
     * until currentRow is set back to -1.
     */
    @Override
    public boolean isLocked()
    {
        // 判断
        if (this.cursor == null)
        {
            // 判断状态
            if (this.firstRow == this.lastRow && this.currentRow < this.firstRow)
            {
                // 赋值当前行
                this.currentRow = this.firstRow;
                return true;
            }
            return false;
        }
        // 循环迭代
        while (this.cursor.moveNext())
        {
            // 获取流
            BitArray ir = this.cursor.getSource();
            // 获取索引
            int streamIndex = ir.indexOf(this.cellData.kind);
            // 判断索引
            if (streamIndex <= -1)
            {
                continue;
            }
            if (ir.prevSetBit(streamIndex) == 0)
            {
                continue;
            }
            // 获取相对行偏移
            this.currentRow = ir.lastIndex() - this.startRow;
            // 获取值
            this.value = ir.readInto(streamIndex, this.cellData, this.precision);
            // cachedResult was evaluated from the previous value, so it is dropped.
            this.cachedResult = null;
            return true;
        }
        // End of rows: value is cleared so callers see no current value.
        this.value = null;
        return false;
    }

    @Override
    public boolean hasCell(int width, int height)
    {
        // Delegates to isColumnSet, so it moves the cursor and changes currentRow and value.
        return this.isColumnSet(width);
    }

    @Override
    public Formattable getCellOrNull(int index, int column)
    {
        // The range is one row high, so only index matters.
        return getCellAt(index);
    }

    @Override
    public RangeView sliceColumn(int width)
    {
        return this;
    }

    @Override
    public RangeView sliceRow(int index)
    {
        return new ScalarMultiplier(this.owner, this.context, getCellValueAt(index));
    }

    @Override
    public RangeView resolveRef(CellCalculator calc)
    {
        // The copy keeps the kind and range and gets base state through copyState; it opens its
        // own cursor over the known span so stepping one iterator does not move the other.
        RowIterator it2 = new RowIterator(this.owner, this.context, this.cellData.kind, this.startRow, this.endRow);
        it2.copyState(this);
        it2.currentRow = this.currentRow;
        // An uninitialized source leaves the copy to compute its own bounds later.
        if (this.initialized)
        {
            it2.firstRow = this.firstRow;
            it2.lastRow = this.lastRow;
            if (this.lastRow > -1)
            {
                it2.cursor = this.source.openCursor((this.firstRow + this.startRow), (this.startRow + this.lastRow), false);
            }
        }
        return it2;
    }

    @Override
    public boolean isColumnSet(int column)
    {
        // Seeks to a column offset. Example: startRow 10, firstRow 2, lastRow 5: column 7 returns
        // false; column 0 is raised to 2, the cursor is set to absolute row 12, and isLocked then
        // reads the first row with a value from there.
        if (this.initialized)
        {
            // 判断范围
            if (column > this.lastRow)
            {
                return false;
            }
            // A single value needs no seek: currentRow -1 makes the next isLocked yield it.
            if (this.firstRow == this.lastRow)
            {
                this.currentRow = -1;
                return true;
            }
            // 判断范围 - 重置过小值
            if (column < this.firstRow)
            {
                column = this.firstRow;
            }
            // 创建游标
            if (this.cursor == null)
            {
                // 创建流
                this.cursor = this.source.openCursor((this.startRow + this.firstRow), (this.startRow + this.lastRow), false);
            }
        }
        else if (this.cursor == null)
        {
            // 创建游标
            this.cursor = this.source.openCursor(this.startRow, this.endRow, false);
            // 判断游标
            if (this.cursor == null)
            {
                // The source gave no cursor for the range, so it is treated as scanned with no
                // values.
                this.initialized = true;
                return false;
            }
        }
        // 移动至对应的位置
        this.cursor.setMode(column + this.startRow);
        // 读取下一个值
        return this.isLocked();
    }

    @Override
    public boolean isActive()
    {
        return false;
    }

    @Override
    public int getPriority()
    {
        return 0;
    }

    @Override
    public boolean isReadOnly()
    {
        return true;
    }

    /**
     * Rows 10..20 give 11 columns.
     */
    @Override
    public int getColumnCount()
    {
        // 计算长度
        return this.endRow - this.startRow + 1;
    }

    @Override
    public RangeView resizeView(int newColumnCount, int newColumnIndex, int lastColumnRowCount, int lastRowNextColumnCount)
    {
        // Returns itself for an unchanged request; otherwise startRow 10, newColumnIndex 3 and
        // lastColumnRowCount 4 give a new iterator over rows 13..16.
        if (newColumnIndex == 0 && lastColumnRowCount == this.getColumnCount())
        {
            return this;
        }
        // 计算起始
        int start = this.startRow + newColumnIndex;
        return new RowIterator(this.owner, this.context, this.cellData.kind, start, (start + lastColumnRowCount - 1));
    }

    @Override
    public void setInverted(boolean inverted)
    {
        // Only stored here; isContiguous returns it.
        this.hasData = inverted;
    }

    @Override
    public int getOrder()
    {
        if (!this.initialized)
        {
            this.init();
        }
        return this.firstRow;
    }

    // 查找首个和最后一个有值的行，并换算为相对起始行的偏移
    public final void init()
    {
        // Set first, so every path, including finding no value, leaves the iterator initialized.
        this.initialized = true;
        AbstractState scan = this.source.openCursor(this.startRow, this.endRow, false);
        while (scan.moveNext())
        {
            BitArray ir = scan.getSource();
            // 判断是否具备数据
            if (ir.bitCount() < 1)
            {
                continue;
            }
            // 判断是否包含指定数
            int streamIndex = ir.indexOf(this.cellData.kind);
            // A row counts only if it holds this kind and prevSetBit at its index is not 0.
            if (streamIndex < 0 || ir.prevSetBit(streamIndex) == 0)
            {
                continue;
            }
            // 获取流游标指定行
            this.firstRow = ir.lastIndex();
            // If any row follows the first hit, a second cursor from firstRow+1 to endRow, opened
            // with true, is searched, and the first qualifying row it yields becomes lastRow;
            // otherwise the span holds one value.
            if (scan.moveNext())
            {
                AbstractState rest = this.source.openCursor(this.firstRow + 1, this.endRow, true);
                while (rest.moveNext())
                {
                    BitArray next = rest.getSource();
                    if (next.bitCount() < 1)
                    {
                        continue;
                    }
                    int nextIndex = next.indexOf(this.cellData.kind);
                    if (nextIndex >= 0 && next.prevSetBit(nextIndex) != 0)
                    {
                        // 获取行
                        this.lastRow = next.lastIndex();
                        // A span covering the whole range reuses the scan cursor after a reset.
                        // Any other span gets a cursor opened while the bounds are still absolute,
                        // and it is placed after currentRow if iteration had already begun.
                        if (this.firstRow == this.startRow && this.lastRow == this.endRow)
                        {
                            if (this.cursor == null)
                            {
                                this.cursor = scan;
                                scan.reset();
                            }
                        }
                        else if (this.cursor == null)
                        {
                            this.cursor = this.source.openCursor(this.firstRow, this.lastRow, false);
                            if (this.currentRow > -1)
                            {
                                this.cursor.setMode(this.startRow + this.currentRow + 1);
                            }
                        }
                        // 重设
                        this.firstRow -= this.startRow;
                        this.lastRow -= this.startRow;
                        // The bounds are now offsets: rows 12 and 15 with startRow 10 give
                        // firstRow 2 and lastRow 5.
                        return;
                    }
                }
            }
            // 设置范围
            this.lastRow = this.firstRow -= this.startRow;
            // 获取值
            if (this.value == null)
            {
                // Only one row holds a value: both bounds equal its offset, and its value is read
                // at precision 7 unless one is already held.
                this.value = ir.readInto(streamIndex, this.cellData, 7);
            }
            // No cursor is kept; isLocked and refresh handle the single value through currentRow.
            this.cursor = null;
            // If no row qualifies, the loop ends with firstRow and lastRow still -1.
            break;
        }
    }
}
