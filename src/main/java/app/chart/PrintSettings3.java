/*
 * Holds page setup and sheet background settings as public fields, with defaults set by the
 * constructor, plus the eleven background repeat and position keywords in REPEAT_OPTIONS. Nothing
 * here checks ranges or ties fields together.
 */
package app.chart;

import app.registry.AttributeNames;

public class PrintSettings3 {
    public static final AttributeNames REPEAT_OPTIONS;

    public boolean printable;

    static {
        // In position order, no-repeat is 0 and stretch is 1, followed by nine positions from top
        // left to bottom right, row by row.
        String[] options = new String[]{"no-repeat", "stretch", "top left", "top center", "top right", "center left", "center center", "center right", "bottom left", "bottom center", "bottom right"};
        REPEAT_OPTIONS = new AttributeNames(options);
    }

    public int pageSize;
    public int orientation;
    public double marginTop;
    public double marginBottom;
    public double marginLeft;
    public double marginRight;
    public double headerSpacing;
    public double footerSpacing;
    public double headerMargin;
    public double footerMargin;
    public double width;
    public double height;
    public double offsetX;
    public double offsetY;
    public double scale;
    /** Scale to a zoom (true) or fit to pagesWide by pagesTall pages (false). */
    public boolean useScale;
    /**
     * Both default to 0 because the constructor leaves them unset.
     */
    public double pagesWide;
    public double pagesTall;
    public double headerHeight;
    public double footerHeight;
    public boolean centerHorizontally;
    public boolean centerVertically;
    public boolean autoFirstPageNumber;
    public boolean topToBottom;
    public boolean blackAndWhite;
    public boolean draft;
    public int firstPage;
    public int copies;

    public String name;
    public String backgroundImage;
    public String backgroundPosition;
    public String backgroundSize;
    public String backgroundRepeat;
    public String backgroundAttachment;
    public String backgroundColor;
    public boolean locked;
    public boolean visible;
    public boolean printGridlines;
    public boolean printHeaders;
    public boolean enabled;
    public boolean hidden;
    public boolean selected;

    /**
     * Fields the constructor leaves alone keep the Java defaults of false, 0 or null, so visible,
     * enabled and printable start false and every background string starts null.
     */
    public PrintSettings3() {
        this.pageSize = 9;
        this.orientation = 1;
        this.marginTop = 0.7874D;
        this.marginBottom = 0.7874D;
        this.marginLeft = 0.7874D;
        this.marginRight = 0.7874D;
        this.headerMargin = 0.2953D;
        this.footerMargin = 0.2953D;
        this.headerSpacing = 0.0984D;
        this.footerSpacing = 0.0984D;
        // firstPage -1 and copies 0 are set explicitly, while autoFirstPageNumber still starts
        // false.
        this.firstPage = -1;
        this.printGridlines = true;
        this.printHeaders = true;
        this.scale = 100.0D;
        this.useScale = true;
        this.copies = 0;
    }

}
