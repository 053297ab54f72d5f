package app.chart;

/**
 * 记录游标
 */
public interface RecordCursor
{
    /**
     * 设置级别
     */
    void setLevel(int level);
    /**
     * 获取上下文
     */
    ContextFactory getContext();
    /**
     * 设置是否开启
     */
    void setEnabled(boolean enabled);
    /**
     * 设置格式
     */
    void setFormat(Attribute format);
    /**
     * 获取设置
     */
    DataSource2 getSettings();
    /**
     * 访问颜色
     */
    void visit(Color2 color);
}
