package app.chart;

/**
 * 列表类，元素为 {@link FontTable} 对象。
 * <p>
 * 继承 {@link ItemList}，持有 DrawingContainer 拥有者引用。
 * </p>
 *
 * @see ItemList
 * @see FontTable
 */
public class ValidationList extends ItemList
{
    /** DrawingContainer 拥有者引用 */
    public DrawingContainer owner;

    /**
     * 构造函数，接收 DrawingContainer 参数。
     * <p>
     * 创建空列表并保存 DrawingContainer 引用。
     * </p>
     *
     * @param drawingObjects DrawingContainer 对象
     */
    public ValidationList(DrawingContainer drawingObjects)
    {
        // 调用父类 ItemList 构造函数（默认构造）
        super();
        this.owner = drawingObjects;
    }

    /**
     * 获取指定索引的对象。
     *
     * @param index 索引
     * @return FontTable 对象
     */
    @Override
    public Object get(int index)
    {
        // Both getters cast to FontTable, so every item must be a FontTable or reading it throws
        // ClassCastException.
        return (FontTable)this.items.get(index);
    }

    /**
     * 获取指定索引的 FontTable 实例。
     *
     * @param index 索引
     * @return FontTable 对象
     */
    public FontTable getValidation(int index)
    {
        return (FontTable)this.items.get(index);
    }
}
