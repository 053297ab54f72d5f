package app.chart;

/**
 * 值源接口
 */
public interface ValueSource extends Navigable
{
    /**
     * 重置
     */
    void reset();
    /**
     * 获取结果
     */
    Cell getResult();
    /**
     * 获取结果
     */
    Cell getResultOr(boolean flag);
    /**
     * 获取当前结果
     */
    Cell getCurrent();
    /**
     * 是否已处理完毕
     */
    boolean isDone();
    /**
     * 接受内容
     */
    boolean accept(int index, Cell value);
}
