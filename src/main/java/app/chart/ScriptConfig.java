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
}
