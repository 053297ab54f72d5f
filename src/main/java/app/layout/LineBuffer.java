/*
 * Holds a dirty flag, a format snapshot and a list of text lines.
 */
package app.layout;

import java.util.ArrayList;
import app.chart2.ByteUtil;

public class LineBuffer extends DrawingState {
    public boolean dirty = false;
    public FormatSnapshot context;
    public ArrayList<String> lines = new ArrayList<String>();

    public LineBuffer() {
        // Passes a null entry to ByteUtil.addEntry nine times to seed the lines list.
        for(int i =0; i < 9; i++) {
            ByteUtil.addEntry(lines, null);
        }
    }
}
