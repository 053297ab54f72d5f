package app.layout;

public abstract class BaseSaveFormat {
    public boolean modified;
    public boolean readOnly;
	/**
	 * Defaults differ by flag: enabled and hidden start false, while visible, active, resizable
	 * and printable start true.
	 */
	public boolean enabled = false;
	public boolean visible = true;
	public boolean hidden = false;
	public boolean active = true;
	public int version = 1;
	public int flags = 0;
	public String title = "";
	public boolean resizable = true;
    public boolean printable = true;	
    
    public int level = 0;
    /** Save switches the document saver reads; all start off. */
    public boolean applyTemporaryChanges;
    public boolean keepUsageData;
    public boolean updateSdtContent;
    /** Names the generator in the output where the format has a place for it. */
    public boolean exportGeneratorName = true;
    /** Renders with high-quality (filtered) painting. */
    public boolean highQualityRendering;
    /** The layout render mode the document is laid out in for this format; the image formats use 2. */
    public int renderMode;

    /**
     * How a DrawingML shape is drawn when it has a fallback: 0 always through the fallback, 1
     * through the fallback only where VmlFallbackChecker finds features that cannot be drawn,
     * other values never.
     */
    public int fallbackMode = 1;

    /** Whether DrawingML shapes keep their own rendering for this format, fallback or not. */
    public boolean isFallbackDisabled() {
        return false;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public boolean isSupported() {
        return true;
    }

    public int getFlags() {
        return flags;
    }
	
	public boolean isDefault(){
		return false;
	}
	
    public abstract int getFormatId();

    public final int getSaveFormat() {
        return getFormatId();
    }
	
	/**
	 * Ranges of ids share one class that receives the id. Ids 71 and 72 both map to SaveOptions2.
	 * Ids not listed, such as 43, 49 or 74 to 99, throw IllegalArgumentException.
	 */
	public static BaseSaveFormat createFormat(int format) {
        switch (format) {
        case 10:
        case 11:
            return new SaveOptions(format);
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
            return new SaveFormatOptions(format);
        case 30:
            return new PrintOptions();
        case 31:
            return new LegacySaveOptions();
        case 40:
            return new LayoutOptions();
        case 41:
            return new ExportOptions(41);
        case 42:
            return new GeometryPath();
        case 44:
            return new OdfScaledNode();
        case 45:
            return new DefaultSettings();
        case 46:
            return new ExportOptions(46);
        case 47:
            return new PageBreakRun();
        case 48:
            return new DefaultTextStyle();
        case 50:
        case 51:
        case 52:
            return new SaveOptions3(format);
        case 60:
        case 61:
            return new FormatOptions(format);
        case 70:
            return new LayoutContainer();
        case 71:
            return new SaveOptions2(71);
        case 72:
            return new SaveOptions2(format);
        case 73:
            return new PrintOptions();
        case 100:
        case 101:
        case 102:
        case 103:
        case 104:
        case 105:
            return new ImageSaveOptions(format);
        default:
            throw new IllegalArgumentException("Invalid save format requested.");

        }			
	}
}
