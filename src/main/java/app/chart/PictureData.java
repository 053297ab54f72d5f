/*
 * Plain holder for picture bytes, names, entries and owning container; all fields start null.
 */
package app.chart;

import app.codec2.Container;
import java.util.ArrayList;

public class PictureData {
    public byte[] data = null;
    public String fileName = null;
    public String description = null;
    public ArrayList entries = null;
    public Container owner = null;
}
