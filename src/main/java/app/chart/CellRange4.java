package app.chart;

import f.g.a.mc.draw.StreamReader;

public class CellRange4
{
    /** 起始列 */
    public int col;
    /** 行 */
    public int row;

    /**
     * 构造函数
     *
     * @param col 起始列
     * @param row 起始行
     */
    public CellRange4(int col, int row)
    {
        this.col = col;
        this.row = row;
    }

    /**
     * 构造函数，从输入流依次读取列和行。
     *
     * @param stream 输入流
     */
    public CellRange4(StreamReader stream) throws Exception
    {
        // Column is read before row, so the stream must hold them in that order.
        this.col = stream.readInt();
        this.row = stream.readInt();
    }
}
