package app.chart;

import f.g.a.mc.draw.ByteUtil;

import java.util.ArrayList;

/**
 * This class is used to hold cell selections.
 * 
 */
public class CellSelection
{
    public byte kind;
    
    /**
     * Active select cell row
     */
    public int row;
    /**
     * Active select cell column.
     */
    public short column;
    /**
     * Index of the reference array
     */
    public short index;
    /**
     * Reference to a list of cell ranges
     */
    public ArrayList ranges;

    /**
     * Constructor
     */
    public CellSelection(int type)
    {
        kind = (byte )type;
        ranges= new ArrayList();
    }
    
    /**
     * Sets the active select cell.
     * 
     */
    public void select(int rw, int col)
    {
        // Existing ranges are kept. The first range that contains the cell becomes the active one.
        row = rw;
        // Column and index are narrowed to short.
        column = (short) col;
        index = -1;
        for (int i = 0; i < ranges.size(); i++) 
        {
            CellRect t = (CellRect)ranges.get(i);
            if ( rw >= t.firstRow && rw <= t.lastRow
                    && col >= t.firstCol && col <= t.lastCol 
                   )
            {
                index = (short)i;
                break;
            }
        }
        // If no range contains the cell, a single-cell range is appended and becomes the active
        // range.
        if ( index == -1 )
        {
            CellRect r = new CellRect();
            r.firstRow = rw;
            r.lastRow = rw;
            r.firstCol = col;
            r.lastCol = col;
            
            index = (short)ranges.size();
            ByteUtil.appendToList(ranges, r);
            
        }
        
    }
    
}
