package app.chart;

/**
 * Pattern fill (fill type 5 of FillFormat3): the pattern number with its fore and back colours.
 */
public class GradientInfo extends ParseNode2 {
    public FillFormat3 owner;
    public Workbook workbook;
    public int pattern;
    public Attribute foreground = new Attribute(true);
    public Attribute background = new Attribute(true);

    public GradientInfo(FillFormat3 owner, Workbook workbook) {
        this.owner = owner;
        this.workbook = workbook;
    }

    @Override
    public int count() {
        return 5;
    }

    /** Copies other into this, each colour as a fresh copy. */
    @Override
    public void copyTo(ParseNode2 other, SheetMapper mapper) {
        GradientInfo source = (GradientInfo) other;
        pattern = source.pattern;
        foreground = new Attribute(true);
        foreground.copyFromWithContext(source.foreground, mapper);
        background = new Attribute(true);
        background.copyFromWithContext(source.background, mapper);
    }

    /** The element the fill belongs to. */
    public Object getOwner() {
        return owner.owner.owner;
    }

    private Chart getChart() {
        Object target = getOwner();
        return target instanceof FillFormat ? ((FillFormat) target).owner : null;
    }

    public Attribute getForeground() {
        return foreground;
    }

    public Attribute getBackground() {
        return background;
    }

    public Color2 getForeColor() {
        return foreground.toColor(workbook, getChart());
    }

    public Color2 toColor() {
        return getForeColor();
    }

    public void setForeColor(Color2 color) {
        foreground.setTypeAndValue(2, color.argb);
    }

    public void setPoint(Color2 color) {
        setForeColor(color);
    }

    public Color2 getBackColor() {
        return background.toColor(workbook, getChart());
    }

    public Color2 getBackgroundColor() {
        return getBackColor();
    }

    /** 100 minus the fore colour's transparency percent. */
    public int getOpacityPercent() {
        return 100 - Attribute.getTransparencyPercent(foreground);
    }
}
