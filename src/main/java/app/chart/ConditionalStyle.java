/*
 * Holds an int of flag bits and eight boolean options on top of BaseRecord, with helpers to set
 * and test bits.
 */
package app.chart;

/**
 * 条件格式样式类，扩展自 BaseRecord。
 * <p>
 * 包含一个标志位整数和若干布尔选项。
 * </p>
 *
 * @see BaseRecord
 */
public class ConditionalStyle extends BaseRecord
{
    /** 标志位 */
    public int flags = 0;
    public boolean bold = false;
    public boolean italic = false;
    public boolean underline = false;
    public boolean strikethrough = false;
    public boolean applyDxf = false;
    public boolean hidden = false;
    public boolean locked = false;
    public boolean shadow = false;

    /**
     * 构造函数
     *
     * @param page      所属工作簿
     * @param layout    所属布局节点
     * @param nodeType  节点类型
     */
    public ConditionalStyle(Workbook page, Node layout, int nodeType)
    {
        super(page, layout, nodeType);
    }

    /**
     * Copies the flags and all eight booleans before BaseRecord's own copy runs; the cast throws
     * ClassCastException if node is not a ConditionalStyle.
     */
    @Override
    public void copyFrom(BaseRecord node, SheetMapper objectTable)
    {
        ConditionalStyle conditionalStyle = (ConditionalStyle)node;
        this.flags = conditionalStyle.flags;
        this.bold = conditionalStyle.bold;
        this.italic = conditionalStyle.italic;
        this.underline = conditionalStyle.underline;
        this.strikethrough = conditionalStyle.strikethrough;
        this.applyDxf = conditionalStyle.applyDxf;
        this.hidden = conditionalStyle.hidden;
        this.locked = conditionalStyle.locked;
        this.shadow = conditionalStyle.shadow;
        super.copyFrom(node, objectTable);
    }

    /**
     * Sets bits without clearing others: flags 1 with addFlag2(4) becomes 5.
     */
    public void addFlag2(int flag)
    {
        this.flags |= flag;
    }

    /**
     * True when any bit of the mask is set, so hasFlag3(6) is true for flags 4.
     */
    public boolean hasFlag3(int flag)
    {
        return (flag & this.flags) != 0;
    }
}
