/*
 * Layout export settings with defaults for columns, rows, wrapping, alignment and quality,
 * reporting format id 40.
 */
package app.layout;

public class LayoutOptions extends LayoutExportElement implements Cloneable {
    public int unitA = 1;
    public int modeV = 0;
    public int gapW = 0;
    public int offsetX = 0;
    public int offsetY = 0;
    public int offsetZ = 0;
    public PropertyMap spacing = new PropertyMap();
    public RenderSettings2 margins = new RenderSettings2();
    public int columns = 1;
    public int rows = 0;
    public boolean wrap = true;
    public int alignment = 2;

    public LayoutOptions() {
        // quality starts at 100 for every instance.
        this.quality = 100;
    }

    @Override
    public int getRenderMode() {
        // modeV 0 and 1 defer to the inherited renderMode; any other value forces render mode 1,
        // so modeV 2 gives 1.
        return this.modeV != 1 && this.modeV != 0 ? 1 : this.renderMode;
    }

    @Override
    public int getFormatId() {
        return 40;
    }

    /**
     * Throws NullPointerException when spacing is null and otherwise reports false.
     */
    public final boolean isEmpty() {
        if (this.spacing == null) {
            throw new NullPointerException();
        }
        return false;
    }
}
