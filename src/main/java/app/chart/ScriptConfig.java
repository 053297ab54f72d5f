package app.chart;

/**
 * Script settings; mode, event name and flags start at fixed defaults, and handler name starts
 * unset.
 */
public class ScriptConfig {
    public byte[] payload;
    public String sourceName;
    public Color2 owner;
    public int flags = 0;
    public String mode = "simple";
    public String eventName = "onLoad";
    public int startOffset;
    public int endOffset;
    public String handlerName = null;
    /** Page background kind: 1 a plain color, 2 a picture. */
    public int type;
    /** Picture repeat: 0 none, 1 stretched, 2 tiled. */
    public int tiling;
    /** Picture position: 0 top left, then 1 to 8 from top center to bottom right. */
    public int alignment;
    public double offsetX;
    public double offsetY;
}
