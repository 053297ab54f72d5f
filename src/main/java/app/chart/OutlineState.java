package app.chart;

import com.aspose.cells.CellsException;

public class OutlineState
{
    /**
     * Only setLevel keeps this within 0 to 3; writing the public field directly skips that check.
     */
    public int level;
    public boolean visible = true;


    public boolean collapsed = false;


    /**
     * Sets the collapsed flag. Collapsing resets the level to 0.
     */
    public void setCollapsed(boolean value)
    {
        this.collapsed = value;
        if (value)
        {
            level = 0;
        }
    }


    /**
     * Sets the level; only 0 to 3 are accepted. A level from 1 to 3 clears the collapsed flag.
     */
    public void setLevel(int value)
    {
        if (value < 0 || value > 3)
        {
            throw new CellsException(2, "Please input a integer between 0 and 3");
        }
        // Level 0 leaves the collapsed flag as it is, while levels 1 to 3 expand.
        if (value >= 1 && value <= 3)
        {
            setCollapsed(false);
        }
        this.level = value;
    }


}
