/*
 * Holds the display settings of one chart axis and builds its text style object lazily. The
 * owner-based constructor starts from defaults (visible, tick marks on, automatic rotation, 100
 * percent scale) and copies auto mode from the owner's render state when one exists. getObject
 * only reads: it returns the built style or, when none is built but an index is set, the shared
 * workbook style at that index. createObject builds a private style once and caches it, copying
 * from that shared style or from the render state's template, so later calls return the same
 * object.
 */
package app.chart;
import com.aspose.cells.CellsException;

public class AxisOptions
{
    public ElementState2 source;

    /**
     * Sets only the source state; every other field keeps its Java default, so axisIndex is 0
     * rather than -1 and owner is null here.
     */
    public AxisOptions(ElementState2 elementState) {
        this.source = elementState;
    }

    public int index;
    public Attribute style;

    public Chart2 owner;
    public int axisIndex;
    public Style axisObject;
    public boolean autoMode;
    public int offset;
    public boolean autoRotation;
    public int labelOffset;
    public boolean tickMarkVisible;
    public boolean visible;
    public int scalePercent;
    public boolean deleted;
    public boolean hidden;
    public int tickLabelPosition;
    public int tickLabelRotation;
    public String tickLabelText;
    public boolean enabled;

    public AxisOptions(final Chart2 owner) {
        // -1 marks that no shared workbook style is linked; getObject and createObject both test
        // for it.
        this.axisIndex = -1;
        this.autoMode = true;
        this.offset = 0;
        this.autoRotation = true;
        this.labelOffset = 0;
        this.tickMarkVisible = true;
        this.visible = true;
        this.scalePercent = 100;
        this.deleted = false;
        this.hidden = false;
        this.enabled = true;
        this.owner = owner;
        final RenderState state = owner.renderState;
        if (state != null) {
            this.autoMode = state.entryEnabled;
        }
    }

    public Style getObject() {
        if (this.axisObject == null && this.axisIndex != -1) {
            return this.owner.chart.workbook.styleSheet.getStyle(this.axisIndex);
        }
        return this.axisObject;
    }

    public Style createObject() {
        // The build runs only once; after that the cached object is returned unchanged even if
        // axisIndex changes.
        if (this.axisObject == null) {
            this.axisObject = new CellTextFormat(this.owner.chart.workbook, null);
            this.axisObject.owner = this.owner.chart;
            this.axisObject.setFontSize(10);
            if (this.axisIndex != -1) {
                final Style style = this.owner.chart.workbook.styleSheet.getStyle(this.axisIndex);
                this.axisObject.copyContent(style, null);
                // The font colour is replaced by the palette's "lt1" entry only when the copied
                // style has an override and the chart's selected index is above 40.
                if (this.axisObject.hasOverride() && this.owner.chart.selectedIndex > 40) {
                    final Style axisObject = this.axisObject;
                    final ColorPalette3 lookup = this.owner.chart.getFontSettings();
                    if (lookup == null) {
                        throw null;
                    }
                    axisObject.setColor(lookup.getColor(HashUtil.hashKey("lt1")));
                }
                this.axisObject.setLinked(true);
                // The category bounds are copied into a new CellBounds instead of being assigned,
                // so the style gets its own instance.
                final CellBounds bounds = this.owner.chart.findCategory(this.axisIndex);
                if (bounds != null) {
                    final CellBounds styleMatrix = new CellBounds(bounds.owner, 0, false);
                    styleMatrix.copyFrom(bounds);
                    this.axisObject.bounds = styleMatrix;
                }
            }
            else {
                // With no linked index, the render state's built style is the template, and auto
                // mode adds bounds sized from the new style.
                final Style tempStyle = this.owner.renderState.buildStyle();
                this.axisObject.copyContent(tempStyle, null);
                if (this.autoMode) {
                    final Style axisObject2 = this.axisObject;
                    final CellBounds styleMatrix2 = new CellBounds(this.owner.chart, axisObject2.getSize(), true);
                    axisObject2.bounds = styleMatrix2;
                }
            }
        }
        return this.axisObject;
    }

    public int getIndex() {
        // Keeps labelOffset only within 0..58: 12 returns 12, while -3 or 59 return 0, so the byte
        // cast never changes the value.
        return (byte)((this.labelOffset >= 0 && this.labelOffset < 59) ? this.labelOffset : 0);
    }

    /**
     * Setting header text also resets labelOffset to 0 and clears visible.
     */
    public void setHeader(final String header) {
        this.labelOffset = 0;
        this.tickLabelText = header;
        this.visible = false;
    }

    public void setHidden(final boolean hidden) {
        this.visible = hidden;
        if (hidden) {
            this.labelOffset = 0;
            this.tickLabelText = null;
        }
    }

    public void setTickLabelRotation(final int tickLabelRotation) {
        // Accepts -90..90 or the special value 255, and any accepted value turns automatic
        // rotation off; 45 is stored, 91 throws CellsException.
        if ((tickLabelRotation >= -90 && tickLabelRotation <= 90) || tickLabelRotation == 255) {
            this.tickLabelRotation = tickLabelRotation;
            this.autoRotation = false;
            return;
        }
        throw new CellsException(0, "Invalid tick labels rotation.");
    }
}
