package app.chart;
import java.util.HashMap;

public class ParseContext {
    public HashMap lookup;
    public int[] columnStyleIndex = null;
    public boolean hasError;

    /**
     * Styles 1 to 13 set the column's border level to the style number itself.
     */
    public void applyLevel(CellFormat3 min, int style, int column) {
        BorderFormat bf;
        int level;
        switch (style) {
            case 1:
                bf = min.getBorders().getBorder(column);
                level = 1;
                break;
            case 2:
                bf = min.getBorders().getBorder(column);
                level = 2;
                break;
            case 3:
                bf = min.getBorders().getBorder(column);
                level = 3;
                break;
            case 4:
                bf = min.getBorders().getBorder(column);
                level = 4;
                break;
            case 5:
                bf = min.getBorders().getBorder(column);
                level = 5;
                break;
            case 6:
                bf = min.getBorders().getBorder(column);
                level = 6;
                break;
            case 7:
                bf = min.getBorders().getBorder(column);
                level = 7;
                break;
            case 8:
                bf = min.getBorders().getBorder(column);
                level = 8;
                break;
            case 9:
                bf = min.getBorders().getBorder(column);
                level = 9;
                break;
            case 10:
                bf = min.getBorders().getBorder(column);
                level = 10;
                break;
            case 11:
                bf = min.getBorders().getBorder(column);
                level = 11;
                break;
            case 12:
                bf = min.getBorders().getBorder(column);
                level = 12;
                break;
            case 13:
                bf = min.getBorders().getBorder(column);
                level = 13;
                break;
            // Any other style leaves the border untouched.
            default:
                {
                    BlendFactors blendFactors = min.blendFactors;
                    return;
                }
        }
        bf.setLevel(level);
    }

    public void applyMask(CellFormat3 min, byte[] results, int column) {
        // The two lowest bits are always cleared; the byte is inverted unless the format is direct.
        if (min.isDirect()) {
            min.mask = (byte) (results[column] & 0xff & 0xfc);
            // Flagging happens only for direct formats that are not yet flagged, and only while
            // hasError is set.
            if (!min.isFlagged() && hasError) {
                int parent = min.parentIndex;
                // A parent index of 0 or less, or past the owner's format list, counts as no
                // flagged parent, so the format flags itself; index 0 is never looked up.
                if (parent <= 0 || parent >= min.owner.formats.size() || !min.owner.formats.get(min.parentIndex).isFlagged()) {
                    min.setFlagged(true);
                }
            }
        } else {
            // For example, 0x37 is stored as 0x34 on the direct path and as 0xC8 here.
            min.mask = (byte) (~(results[column] & 0xff) & 0xfc);
        }
    }
}
