package app.layout;

import app.codec2.Color2;

import java.util.Collection;

/**
 * Shared holder of a stylesheet and the settings used to create stylesheet parsers and layout stylers.
 */
public final class FormatContext {
    public int mode;
    public int scale;
    public StyleSheet3 stylesheet;
    public Color2 defaultColor;
    public boolean keepDefaults;
    /**
     * instance is volatile, so a thread that reads it as non-null sees a fully built object.
     */
    public static volatile FormatContext instance;
    @SuppressWarnings("WeakerAccess")
    public static Object lock = new Object();

	/**
	 * Creates a stylesheet parser for the given source that uses this context's stylesheet.
	 *
	 * @param document        The source to parse.
	 * @param resourceFetcher The fetcher handed to the parser.
	 * @return A new instance of the stylesheet parser.
	 */
    public final StylesheetParser createRenderer(String document, ResourceFetcher resourceFetcher) {
        // Every call builds new parser objects. Only the stylesheet is shared with this context.
        return new StylesheetParser(document, resourceFetcher,
				new StyleComputer(new SelectorParser(), stylesheet),
				new TokenParser(new Tokenizer()));
    }

	/**
	 * Creates a layout styler for the given rule sets, using this context's settings and stylesheet.
	 */
    public final LayoutStyler createLayoutEngine(Collection<StyleDeclarations> ruleSets) {
        return new LayoutStyler(
			ruleSets,
			new ColumnPair(
				new TokenParser(new Tokenizer()),
				new StyleComputer(new SelectorParser(), stylesheet)),
			new HtmlElementBuilder(mode, scale),
			new StyleMap(),
			new AttributeSyncer(stylesheet),
			new BorderSideHelper(scale),
			new StyleResolver3(stylesheet, keepDefaults), mode, defaultColor);
    }

	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static FormatContext getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // The second check stops threads that all passed the first check from each
                // creating an instance.
                if (instance == null) {
                    instance = new FormatContext(0);
                }
            }
        }
        return instance;
    }
	public FormatContext(int mode, int scale, Color2 defaultColor, boolean keepDefaultAttributeValues) {
		this.mode = mode;
		this.scale = scale;
		// Each context builds its own stylesheet from mode, so contexts never share a stylesheet.
		this.stylesheet = new StyleSheet3(mode);
		this.defaultColor = defaultColor;
		this.keepDefaults = keepDefaultAttributeValues;
	}

	/**
	 * Creates a new instance with the given mode, a scale of 0, the default color and default values not kept.
	 */
    public FormatContext(int mode) {
		// The default color is Color2.Black.
		this(mode, 0, Color2.Black, false);
    }
}
