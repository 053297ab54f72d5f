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
    Formattable getResult();
    /**
     * 获取结果
     */
    Formattable getResultOr(boolean flag);
    /**
     * 获取当前结果
     */
    Formattable getCurrent();
    /**
     * 是否已处理完毕
     */
    boolean isDone();
    /**
     * 接受内容
     */
    boolean accept(int index, Formattable value);
}
