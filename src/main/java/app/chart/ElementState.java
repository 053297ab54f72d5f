/*
 * Holds the marker state and size for a chart element, with fill, line and text helpers created
 * lazily against the host's owner style. Every setter marks the host not visible through
 * unlockHost. setMarkerSize and the two colour setters then call computeState, which fills in a
 * state only while it is still 0. copyFrom clones another instance's values and helpers into this
 * one.
 */
package app.chart;

public class ElementState
{
    public ShapeProps fillHelper;
    public FillFormat lineHelper;
    /**
     * 0 means no state has been chosen yet, and computeState replaces only that value.
     */
    public int state = 0;
    public int markerSize = 5;
    public boolean pending = true;
    public Chart context;
    public ShapeProperties textHelper;
    public NodeProperties host;
    public Object owner;

    /**
     * Marker size is 7 when the owner style's workbook follows the Open XML model. Otherwise it is 5,
     * including when there is no owner style.
     */
    public ElementState(Object o, NodeProperties item)
    {
        this.owner = o;
        this.host = item;
        this.context = item.getOwnerStyle();
        if (this.context != null)
        {
            if (context.workbook.workbook.isXlsxFormat())
                markerSize = 7;
            else
                markerSize = 5;
        }
    }

    public void unlockHost()
    {
        this.host.visible = false;
    }

    public void copyFrom(ElementState data, SheetMapper mapper)
    {
        // State is copied before setMarkerSize runs, so its computeState call keeps the copied
        // state unless that state is 0.
        this.state = data.state;
        this.setMarkerSize(data.markerSize);
        // Each helper is rebuilt for this host with this instance as parent, then filled from the
        // source. Helpers that are null in the source are left as they are here.
        if (data.fillHelper != null)
        {
            this.fillHelper = new ShapeProps(this.host.getOwnerStyle(), this);
            this.fillHelper.copyFrom(data.fillHelper);
        }
        if (data.lineHelper != null)
        {
            this.lineHelper = new FillFormat(this.host.getOwnerStyle(), this);
            this.lineHelper.copyFrom(data.lineHelper, mapper);
        }
        if (data.textHelper != null)
        {
            this.textHelper = new ShapeProperties(this.host.getOwnerStyle(), this, 4);
            this.textHelper.copyFrom(data.textHelper, mapper);
        }
    }

    public void applyFillColor(Color2 color)
    {
        this.getFillHelper().setFillColor(color);
        this.getFillHelper().setFillTypeCode(1);
        this.unlockHost();
        this.computeState();
    }

    public void applyLineColor(Color2 color)
    {
        this.getLineHelper().setPoint(color);
        this.getLineHelper().setFillMode(2);
        this.unlockHost();
        this.computeState();
    }

    public Color2 getFillColor()
    {
        return this.getFillHelper().getStyle();
    }

    public Color2 getLineColor()
    {
        return this.getLineHelper().getEndPoint();
    }

    public FillFormat getLineHelper()
    {
        if (this.lineHelper == null)
            this.lineHelper = new FillFormat(this.host.getOwnerStyle(), this);
        return lineHelper;
    }

    public ShapeProps getFillHelper()
    {
        if (this.fillHelper == null)
            this.fillHelper = new ShapeProps(this.host.getOwnerStyle(), this);
        return this.fillHelper;
    }

    public ShapeProperties getTextHelper()
    {
        if (this.textHelper == null)
            this.textHelper = new ShapeProperties(this.host.getOwnerStyle(), this, 4);
        return this.textHelper;
    }

    // Picks a default state from the owner's index when none is set yet
    public final void computeState()
    {
        if (this.state != 0) return;
        // Owners that are null or not a ChartSeries use index 0 and get state 3.
        int i = 0;
        if (this.owner != null && this.owner instanceof ChartSeries)
        {
            i = ((ChartSeries)this.owner).indexInChart();
        }
        // For non-negative indices, i % 9 + 2 runs from 2 to 10 and repeats every nine series:
        // index 0 gives 3, index 4 gives 8, and index 9 gives 3 again. Only negative indices can
        // reach the default of 5.
        switch (i % 9 + 2)
        {
            case 2:
                this.state = 3; return;
            case 3:
                this.state = 7; return;
            case 4:
                this.state = 9; return;
            case 5:
                this.state = 10; return;
            case 6:
                this.state = 8; return;
            case 7:
                this.state = 1; return;
            case 8:
                this.state = 6; return;
            case 9:
                this.state = 4; return;
            case 10:
                this.state = 2; return;
            default:
                this.state = 5; return;
        }
    }

    public void setMarkerSize(int markerSize)
    {
        // The range is checked before anything changes, so a rejected size leaves the element
        // untouched; accepted sizes are 2 to 72 inclusive.
        if (markerSize < 2 || markerSize > 72) throw new IllegalArgumentException("Invalid marker size : it must be between 2 and 27.");
        this.markerSize = markerSize;
        this.unlockHost();
        this.computeState();
        this.pending = false;
    }

    public void setMode(int mode)
    {
        this.state = mode;
        this.unlockHost();
        // Mode 5 sets fill type code 2 and line mode 1, and every other mode resets both to 0.
        // Unlike setMarkerSize this skips computeState, so mode 0 stays 0.
        if (mode == 5)
        {
            this.getFillHelper().setFillTypeCode(2);
            this.getLineHelper().setFillMode(1);
            return;
        }
        this.getFillHelper().setFillTypeCode(0);
        this.getLineHelper().setFillMode(0);
    }

    public void updateMode(int i)
    {
        // Only the listed codes switch the element to mode 5; any other code changes nothing.
        switch (i)
        {
            case 37:
            case 38:
            case 39:
            case 57:
            case 62:
            case 64:
                this.setMode(5); this.unlockHost();
        }
    }
}
