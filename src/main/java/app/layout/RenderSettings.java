/*
 * Holds render settings that are used as a table's style and that take part in HashBuilder
 * hashing. Defaults are read once from ParagraphProps in a static block and copied into each new
 * instance. Every instance starts with styleConfig pointing at the single sharedConfig object. An
 * in-place change to one instance's styleConfig is therefore seen by every instance still sharing
 * it. computeHash and equals cover the same fields.
 */
package app.layout;

import app.codec2.ArrayUtils2;
import app.codec2.ChartXmlWriter;
import app.codec2.StringUtils2;

public final class RenderSettings extends HashBuilder {
	public boolean wrapEnabled;
	public int lineSpacing;
	public static PreferredWidth defaultFont;
	public static int defaultSize;
	public static boolean defaultBold;
	public static boolean defaultItalic;
	public static String defaultFamily;
	public static LineProperties sharedConfig;
	public int padding;
	public int[] columnWidths;
	public int fontSize;
	public PreferredWidth fontFace;
	public boolean boldEnabled;
	public boolean italicEnabled;
	public String familyName;
	public LineProperties styleConfig;

	static {
		// Each default is read once at class load.
		defaultFont = (PreferredWidth)ParagraphProps.valueAt2(4230);
		defaultSize = (Integer)ParagraphProps.valueAt2(4340);
		defaultBold = (Boolean)ParagraphProps.valueAt2(4240);
		defaultItalic = (Boolean)ParagraphProps.valueAt2(4380);
		defaultFamily = "";
		sharedConfig = new LineProperties(null);

		boolean pathEnabled = (Boolean)ParagraphProps.valueAt2(4350);
		// Every write to sharedConfig is preceded by checkNotCached; keep that pairing when
		// setting further fields.
		sharedConfig.checkNotCached();
		sharedConfig.autoShape = pathEnabled;

		// lineWidth, capStyle, headType, headWidth, headLength and tailType store the read value
		// times 50, so a stored 2 becomes 100. arrowStart, arrowEnd, tailWidth and tailLength are
		// copied as read.
		int pathWidth = ((Integer)ParagraphProps.valueAt2(4170)).intValue() * 50;
		sharedConfig.checkNotCached();
		sharedConfig.lineWidth = pathWidth;

		int borderLineCapA = ((Integer)ParagraphProps.valueAt2(4190)).intValue() * 50;
		sharedConfig.checkNotCached();
		sharedConfig.capStyle = borderLineCapA;

		int lineStartMarker = (Integer)ParagraphProps.valueAt2(4150);
		sharedConfig.checkNotCached();
		sharedConfig.arrowStart = lineStartMarker;

		int lineEndMarker = (Integer)ParagraphProps.valueAt2(4180);
		sharedConfig.checkNotCached();
		sharedConfig.arrowEnd = lineEndMarker;

		int leadingWidth = (Integer)ParagraphProps.valueAt2(4160);
		sharedConfig.checkNotCached();
		sharedConfig.tailWidth = leadingWidth;

		int trailingWidth = (Integer)ParagraphProps.valueAt2(4200);
		sharedConfig.checkNotCached();
		sharedConfig.tailLength = trailingWidth;

		int leadingStyle = ((Integer)ParagraphProps.valueAt2(4210)).intValue() * 50;
		sharedConfig.checkNotCached();
		sharedConfig.headType = leadingStyle;

		int depthValueB = ((Integer)ParagraphProps.valueAt2(4220)).intValue() * 50;
		sharedConfig.checkNotCached();
		sharedConfig.headWidth = depthValueB;

		int flipVertical = ((Integer)ParagraphProps.valueAt2(4270)).intValue() * 50;
		sharedConfig.checkNotCached();
		sharedConfig.headLength = flipVertical;

		int rotationB = ((Integer)ParagraphProps.valueAt2(4280)).intValue() * 50;
		sharedConfig.checkNotCached();
		sharedConfig.tailType = rotationB;
	}

	/**
	 * wrapEnabled, lineSpacing and padding start as false or zero, and columnWidths starts as
	 * null.
	 */
	public RenderSettings(PropertyMaps originalProps) {
		super(originalProps);
		this.fontFace = defaultFont;
		this.fontSize = defaultSize;
		this.boldEnabled = defaultBold;
		this.italicEnabled = defaultItalic;
		this.familyName = defaultFamily;
		this.styleConfig = sharedConfig;
	}

	/**
	 * True only with a non-null styleConfig that reports hasCompound.
	 */
	public final boolean hasStyleConfig() {
		return this.styleConfig != null && this.styleConfig.hasCompound();
	}

	/** A floating table is one with position settings, as hasStyleConfig tells. */
	public final boolean isFloating() {
		return hasStyleConfig();
	}

	/**
	 * Feeds exactly the fields that equals compares; a field added to one must be added to the
	 * other.
	 */
	@Override
	public final void computeHash() {
		this.addInt(this.fontSize);
		this.addBoolean(this.boldEnabled);
		this.addBoolean(this.italicEnabled);
		this.addObject(this.familyName);
		this.addBoolean(this.wrapEnabled);
		this.addInt(this.lineSpacing);
		this.addInt(this.padding);
		this.addObject(this.styleConfig);
		this.addObject(this.fontFace);
		this.addInts(this.columnWidths);
	}

	/**
	 * Identity returns true at once, and a failed isHashEqual check returns false before any field
	 * comparison. Strings, objects and the width array are compared in ways that accept null on
	 * both sides.
	 */
	@Override
	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		} else if (!this.isHashEqual(other)) {
			return false;
		} else {
			RenderSettings book = (RenderSettings)other;
			return this.fontSize == book.fontSize && this.boldEnabled == book.boldEnabled && this.italicEnabled == book.italicEnabled && StringUtils2.areEqual(this.familyName, book.familyName) && this.wrapEnabled == book.wrapEnabled && this.lineSpacing == book.lineSpacing && this.padding == book.padding && ChartXmlWriter.equalsOrBothNull(this.styleConfig, book.styleConfig) && ChartXmlWriter.equalsOrBothNull(this.fontFace, book.fontFace) && ArrayUtils2.equalsInts(this.columnWidths, book.columnWidths);
		}
	}

	/**
	 * Defers to HashBuilder so that equal settings hash alike through computeHash.
	 */
	@Override
	public final int hashCode() {
		return super.hashCode();
	}
}
