package app.layout;

import app.codec2.StringDictionary;

/**
 * The 3-D view of a chart (c:view3D): x and y rotation, height and depth as percentages of the
 * width, perspective, right-angled axes and the extension list. rotYSet tells whether rotY was given.
 */
public final class View3D implements Cloneable {
    public int rotX;
    public int rotY;
    public boolean rotYSet;
    public int hPercent = 100;
    public int depthPercent = 100;
    public int perspective = 30;
    public boolean rAngAx;
    public StringDictionary<StyleSet2> extRef;

    public View3D copy() {
        try {
            return (View3D) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
