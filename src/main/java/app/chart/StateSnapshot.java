/*
 * Holds a set of drawing flags and a list of fill-style byte arrays for one depth. copyFrom takes
 * flags C, E, F and G from another snapshot, plus fresh copies of each of its fill-style arrays.
 * autoFill, autoLine, data, flagH, visible and depth are left unchanged.
 */
package app.chart;

import java.util.ArrayList;
import f.g.a.mc.draw.ByteUtil;

public class StateSnapshot {
    public boolean autoFill;
    public boolean autoLine;
    public ArrayList fillStyles;
    public byte[] data;
    public boolean flagC;
    public boolean flagE;
    public boolean flagF = true;
    public boolean flagG = true;
    public boolean flagH = false;
    // Bit 0 of the object's common flags (the OBJ writer sets it when the shape reports visible).
    public boolean visible = true;
    public int depth;

    public StateSnapshot(int depth) {
        this.depth = depth;
        flagC = true;
        flagE = true;
    }

    public void copyFrom(StateSnapshot ss) {
        flagC = ss.flagC;
        flagE = ss.flagE;
        flagF = ss.flagF;
        flagG = ss.flagG;
        // When the source has no fill styles, the existing list is kept rather than cleared.
        if (ss.fillStyles != null) {
            fillStyles = new ArrayList();
            for (byte[] fs : (ArrayList<byte[]>) ss.fillStyles) {
                byte[] newfs = new byte[fs.length];
                System.arraycopy(fs, 0, newfs, 0, fs.length);
                ByteUtil.add(fillStyles, newfs);
            }
        }
    }
}
