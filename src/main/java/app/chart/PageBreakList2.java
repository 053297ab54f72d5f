package app.chart;

import com.aspose.cells.CellsException;
import f.g.a.mc.draw.ByteUtil;

import java.util.ArrayList;

/**
 * 分页断点列表类。
 * <p>
 * 继承 {@link ItemList}，使用 {@link IntRange} 存储每个断点的
 * 位置以及范围的起点和终点。
 * </p>
 *
 * @see ItemList
 * @see IntRange
 */
public class PageBreakList2 extends ItemList
{
    /**
     * 构造函数，初始化分页断点列表。
     */
    public PageBreakList2()
    {
        super();
    }

    /**
     * 移除指定索引的断点。
     *
     * @param index 要移除的断点索引
     */
    public void removeAt(int index)
    {
        IntRange range = (IntRange)this.items.get(index);
        this.items.remove(index);
    }

    /**
     * 获取指定索引的IntRange断点对象。
     *
     * @param index 断点索引
     * @return 对应的 IntRange 对象
     */
    @Override
    public Object get(int index)
    {
        return (IntRange)this.items.get(index);
    }

    /**
     * 添加分页断点。
     * <p>
     * 创建 IntRange 并添加到 items 列表中
     * </p>
     *
     * @param min 断点位置
     * @param max 范围起点
     * @param start 范围终点
     */
    public void addBreak(int min, int max, int start)
    {
        // The first argument becomes the break position, and the second and third become the range
        // bounds. The break is appended with no order or count check.
        IntRange range = new IntRange(min);
        range.min = max;
        range.max = start;
        ByteUtil.addItem(this.items, range);
    }

    /**
     * 添加或合并断点。如果同一位置已有范围重叠的断点，则合并范围。
     *
     * @param min 断点位置
     * @param max 范围起点
     * @param start 范围终点
     * @return 合并或插入的断点索引
     */
    public int addOrMergeBreak(int min, int max, int start)
    {
        // 检查断点数量限制
        if(this.items.size() >= 1024)
        {
            // The count is checked before merging, so a full list rejects even a call that would
            // only widen an existing break.
            throw new CellsException(10, "The count of HPageBreaks cannot be larger than 1024.");
        }

        // 遍历已有断点，寻找可合并的断点或插入位置
        int i = 0;
        while(true)
        {
            if(i >= getCount())
            {
                i = -1;
                break;
            }
            IntRange existing = getBreak(i);
            if(existing.value == min)
            {
                // 相同位置的断点：检查 start 是否可以合并
                if(start < existing.min)
                {
                    break;
                }
                // A merge needs start >= existing.min and max <= existing.max. For example, break
                // 5 with 2..8 plus (5, 6, 10) becomes 2..10.
                if(max <= existing.max)
                {
                    // 合并范围：取最小值和最大值
                    existing.min = Math.min(max, existing.min);
                    existing.max = Math.max(start, existing.max);
                    return i;
                }
            }
            else if(existing.value > min)
            {
                // 找到插入位置（不改变排序）
                break;
            }
            i++;
        }

        // 创建新断点并插入到列表中
        IntRange newRange = new IntRange(min);
        newRange.min = max;
        newRange.max = start;
        ArrayList items = this.items;
        // The list stays sorted by position. -1 means no larger position was found, so the break
        // goes last.
        if(i != -1)
        {
            items.add(i, newRange);
            return i;
        }
        else
        {
            ByteUtil.addItem(items, newRange);
            return this.items.size() - 1;
        }
    }

    /**
     * 获取指定索引的断点对象。
     *
     * @param index 断点索引
     * @return IntRange 断点对象
     */
    public IntRange getBreak(int index)
    {
        return (IntRange)this.items.get(index);
    }
}
