package app.chart;

/**
 * Plain settings holder. Only the encoding setters raise modified, so writing fields directly
 * leaves it false.
 */
public class DisplayOptions
{
    public boolean windowSizeSet;
    public boolean pageInRange;
    public boolean pageSelected;

    public ChartOptions getEncoding()
    {
        return ImageTypes.fromCode(encodingCode);
    }

    /** getEncoding under the name the chart layouts use. */
    public ChartOptions getMode()
    {
        return getEncoding();
    }

    /** getEncoding under the name the drawing objects use. */
    public ChartOptions getOptions()
    {
        return getEncoding();
    }

    /**
     * The choice is stored only as a code. getEncoding converts the code back on each call, and
     * the encoding field is not updated.
     */
    public void setEncoding(ChartOptions hitchart)
    {
        encodingCode = ImageTypes.toCode(hitchart);
        modified = true;
    }

    /**
     * Takes the raw code without checking it. getEncoding later converts it through ImageTypes.
     */
    public void setEncodingCode(int i)
    {
        encodingCode = i;
        modified = true;
    }

    public int windowWidth;
    public int windowHeight;
    public int tabCount;
    public int activeTab;
    public int zoomPercent;
    public int encodingCode;
    public boolean showGridlines;
    public boolean dirtyFlag;
    public boolean modified;
    public boolean locked;
    public boolean hidden;
    public int selectedIndex;
    public boolean readOnly;
    public boolean autoRecalc;
    public Drawable2 customColors;
    public ChartOptions encoding;
    public String defaultPath;
    public boolean showHeaders;
    public boolean showFormulas;
    public boolean printPreview;
    public int buildId;
    public BorderStyle theme;
    public ClientListener protection;
    public boolean frozen;
    public boolean visible;
    public int startRow;
    public int maxRows;
    public int minRow;
    public int minCol;
    public boolean scrollable;
    public boolean splitPanes;
    public String password;
    public boolean gridEnabled;
    public boolean iterative;
    public int iterationCount;
    public int precision;
    public boolean compatMode;
    public int recalcMode;
    public boolean saveOnExit;
    /** Told before and after each page a rendering writes; null for none. */
    public PageSavingCallback pageSavingCallback;
    /** Size in pixels of a page image (both above 0 to use it) (the output kind, 0 image or 20..22 other writers, is selectedIndex). */
    public int imageWidth;
    public int imageHeight;
    /** The kind of pages to print, as the save options give it. */
    public int pageType;
    /** A page image's background is left transparent instead of white. */
    public boolean transparent;
    /** Pages of sheets set to print in black and white keep their colours. */
    public boolean ignoreBlackAndWhite;
    /** Page fitting asked for by the caller; any of them keeps the column widths as they are. */
    public boolean fitToPage;
    public boolean fitToWidth;
    public boolean keepLayout;
    /**
     * The text rendering mode the page drawer and the chart labels use; in mode 2 a label whose
     * rotated measure comes out empty falls back to its plain size.
     */
    public int renderMode;

    public DisplayOptions()
    {
        super();
        windowWidth = 96;
        windowHeight = 96;
        tabCount = 2;
        activeTab = 0;
        zoomPercent = 100;
        // The code and the encoding field start independently. Later changes through the setters
        // reach only the code.
        encodingCode = 7;
        showGridlines = true;
        dirtyFlag = false;
        modified = false;
        locked = false;
        hidden = false;
        selectedIndex = 0;
        readOnly = false;
        autoRecalc = false;
        customColors = null;
        encoding = ChartOptions.DEFAULT;
        defaultPath = "c:\\xpsEmbeded";
        showHeaders = false;
        showFormulas = false;
        printPreview = false;
        buildId = 2498570;
        theme = null;
        protection = null;
        frozen = false;
        visible = true;
        startRow = 0;
        maxRows = 0x7fffffff;
        minRow = 0;
        minCol = 0;
        scrollable = false;
        splitPanes = false;
        password = null;
        gridEnabled = true;
        iterative = false;
        iterationCount = 0;
        precision = 1;
        compatMode = false;
        recalcMode = 0;
        saveOnExit = false;
    }
}
