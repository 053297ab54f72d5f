package app.chart;

import app.io2.ByteStream;

/**
 * 元素树节点类，继承自 TreeNode2。
 * <p>
 * 核心方法：
 * <ul>
 *   <li>{@link #writeToStream} - 通过 XmlWriter 将子节点写出到流</li>
 *   <li>{@link #writeWithFlags}、{@link #writeToFile}、{@link #writeDirect} - 以本节点为目标启动 InputSource 读取</li>
 *   <li>{@link #onEnd} - 遍历子节点调用 writeTo()</li>
 * </ul>
 * 构造函数以 (null, 5) 调用父类构造。
 * </p>
 *
 * @see TreeNode2
 */
public class SheetRenderer2 extends TreeNode2
{
    /**
     * This picks the input source type used by every read method.
     */
    public Resolver3 resolver;

    public SheetRenderer2()
    {
        super(null, 5);
    }

    /**
     * 使用 XmlWriter 将子节点写出到流。
     *
     * @param stream 输出流
     * @param useRawData 是否使用原始数据
     */
    public void writeToStream(ByteStream stream, boolean useRawData) throws Exception
    {
        XmlWriter writer = new XmlWriter(stream, TextCodec.getDefault());
        writer.preserveWhitespace = useRawData;
        // Children are written between begin and end. The stream is flushed only after end.
        writer.begin(true);
        onEnd(writer);
        writer.end();
        writer.out.flush();
    }

    /**
     * 以本节点为目标，从流中读取。
     *
     * @param stream 输入流
     * @param p1 选项 1
     * @param p2 选项 2
     */
    public void writeWithFlags(ByteStream stream, boolean p1, boolean p2) throws Exception
    {
        InputSource input;
        // resolver 为 AlternateResolver 时使用 AlternateInputSource
        if(this.resolver instanceof AlternateResolver)
        {
            input = new AlternateInputSource(stream);
        }
        else
        {
            input = new InputSource(stream);
        }
        input.extraOption = p2;
        input.primaryOption = p1;
        // p1 sets both the primary and secondary option. p2 sets only the extra option.
        input.secondaryOption = p1;
        input.target = this;
        // 启动读取
        input.read(this.resolver, true);
    }

    /**
     * 以本节点为目标，从文件路径读取。
     *
     * @param filePath 文件路径
     * @param p1 选项 1
     * @param p2 传给 InputSource 构造的选项
     */
    public void writeToFile(String filePath, boolean p1, boolean p2) throws Exception
    {
        InputSource input;
        // resolver 为 AlternateResolver 时使用 AlternateInputSource
        if(this.resolver instanceof AlternateResolver)
        {
            // Here p2 goes to the constructor instead, and the extra option is left unset.
            input = new AlternateInputSource(filePath, p2);
        }
        else
        {
            input = new InputSource(filePath, p2);
        }
        input.primaryOption = p1;
        input.secondaryOption = p1;
        input.target = this;
        // 启动读取
        input.read(this.resolver, true);
    }

    /**
     * 遍历所有子节点调用 writeTo()。
     *
     * @param writer 写出器
     */
    @Override
    public void onEnd(XmlWriter writer) throws Exception
    {
        NodeIterator2 nodes = new NodeIterator2(this);
        while(nodes.hasNext())
        {
            // The child is taken from next after each hasNext call.
            TreeNode2 child = (TreeNode2) nodes.next();
            child.writeTo(writer);
        }
    }

    /**
     * 直接调用 onEnd()。
     *
     * @param writer 写出器
     */
    @Override
    public void writeTo(XmlWriter writer) throws Exception
    {
        // A nested SheetRenderer2 writes only its children, with no element of its own.
        onEnd(writer);
    }

    /**
     * 以本节点为目标，从流中读取（不设置选项）。
     *
     * @param stream 输入流
     */
    public void writeDirect(ByteStream stream) throws Exception
    {
        InputSource input;
        if(this.resolver instanceof AlternateResolver)
        {
            input = new AlternateInputSource(stream);
        }
        else
        {
            input = new InputSource(stream);
        }
        // No options are set, so the source keeps its defaults.
        input.target = this;
        input.read(this.resolver, true);
    }

}
