/*
 * Mutable scan state tied to an AutoFilter. start and end begin at -1, and setPosition switches
 * mode to 3 while recording position and group.
 */
package app.chart;

public class ScanState
{
    public int start;
    public int count;
    public int mode;
    public String label;
    public String text;
    public AutoFilter owner;
    public int end;
    public int position;
    public int group;
    
    public ScanState(final AutoFilter af) {
        this.start = -1;
        this.count = 0;
        this.mode = 0;
        this.end = -1;
        this.group = 0;
        this.owner = af;
    }
    
    public void setPosition(final int position, final int group) {
        this.mode = 3;
        this.position = position;
        this.group = group;
    }
    
    /**
     * Copies every field except text and owner, so the copy stays attached to its own AutoFilter.
     */
    public void copyFrom(final ScanState fs) {
        this.start = fs.start;
        this.count = fs.count;
        this.mode = fs.mode;
        this.end = fs.end;
        this.position = fs.position;
        this.group = fs.group;
        this.label = fs.label;
    }
}
