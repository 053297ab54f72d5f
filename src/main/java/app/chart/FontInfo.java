package app.chart;

/**
 * CONFIGURATION STATE WITH ADDITIONAL FLAGS
 */
public class FontInfo extends ConfigState {
    // VARIABLES
    public boolean checked=false;
    public int level=1;
    public boolean hidden2=false;
    public boolean selected;

    /**
     * CONSTRUCTOR
     */
    public FontInfo() {
        // COUNT IS 14 UNLESS THE OTHER CONSTRUCTOR SUPPLIES A COUNT.
        super.count=14;
    }

    /**
     * CONSTRUCTOR
     * @param count
     * @param info
     */
    public FontInfo(int count, ConfigState info) {
        super.count=count;
        this.copyFrom(info);
    }
}
