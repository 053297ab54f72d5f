package app.chart2;

public class IndentSettings extends RenderSettings {
    public boolean bulleted;
    /**
     * level starts at -1, and bulleted starts as false.
     */
    public int level = -1;
    /** Whether the audio's timing node marks it as a narration. */
    public boolean narration;
    /** The media extension list written into the picture's nvPr extLst (created on first write). */
    public odf.elements.ExtensionList4 extensions;
}
