package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ArrayUtils2;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;

/**
 * equals and computeHash cover the same fields. A field added to one must go into the other, or
 * equal styles could hash differently and canonicalize would miss matches.
 */
public final class ParagraphStyle extends HashBuilder {
	// instance fields
	/*internal*/ public boolean autoSpaceDE;
	/*internal*/ public PropertySet2 borders;
	/*internal*/ public int spacingBefore;
	/*internal*/ public int spacingAfter;
	/*internal*/ public int lineSpacing;
	/*internal*/ public int indentLeft;
	/*internal*/ public int indentRight;
	/*internal*/ public int indentFirstLine;
	/*internal*/ public int startOffset;
	/*internal*/ public int endOffset;
	/*internal*/ public int outlineLevel;
	/*internal*/ public int numberingLevel;
	/*internal*/ public boolean keepNext;
	/*internal*/ public boolean keepLines;
	/*internal*/ public int[] tabStops;
	/*internal*/ public int[] tabPositions;
	/*internal*/ public int widowControl;
	/*internal*/ public int spaceAfterLines;
	/*internal*/ public int spaceBeforeLines;
	/*internal*/ public int textAlignment;
	/*internal*/ public boolean suppressLineNumbers;
	/*internal*/ public int framePosition;
	/*internal*/ public int frameOffset;
	/*internal*/ public int frameHeight;
	/*internal*/ public int fontSizeHalfPt;
	/*internal*/ public int charSpacing;
	/*internal*/ public int hangingIndent;
	/*internal*/ public int firstLineChars;
	/*internal*/ public int rightChars;
	/*internal*/ public int leftChars;
	/*internal*/ public int beforeAutospacing;
	/*internal*/ public int afterAutospacing;
	/*internal*/ public int tabLeader;
	/*internal*/ public int tabAlignment;
	/*internal*/ public int shadingPattern;
	/*internal*/ public int shadingFill;
	/*internal*/ public int ruleSpacing;
	/*internal*/ public int mirrorIndents;
	/*internal*/ public int adjustRightInd;
	/*internal*/ public int snapToGrid;
	/*internal*/ public int textFlow;
	/*internal*/ public boolean bidiVisual;
	/*internal*/ public boolean kinsoku;
	/*internal*/ public int divId;
	/*internal*/ public boolean rtlText;
	/** Which pages of the section get the page borders (section property 2220): 0 all, 1 the first, 2 all but the first. */
	/*internal*/ public int anchorMode;
	/** Where page borders are measured from (section property 2240): 0 the text, otherwise the page edge. */
	/*internal*/ public int positionMode;
	/** Column mode of the section: 2 when its parts form balanced columns (read by the column balancing pass). */
	/*internal*/ public int columnMode;
	/** Distance of the line numbers from the text (section line numbering), thousandths of a point; read by PageRenderer3.start. */
	/*internal*/ public int distance;
	/** Page borders drawn in front of the text (section property 2230, zOrder front). */
	/*internal*/ public boolean dirty;

	public ParagraphStyle(PropertyMaps owner)
	{
		super(owner);
	}

	/**
	 * The order of the add calls determines the hash value; reordering changes every style's hash
	 * but not equality.
	 */
	@Override
	public final void computeHash()
	{
		addInt(this.spacingBefore);
		addInt(this.spacingAfter);
		addInt(this.lineSpacing);
		addInt(this.indentLeft);
		addInt(this.indentRight);
		addInt(this.indentFirstLine);
		addInt(this.startOffset);
		addInt(this.endOffset);
		addBoolean(this.keepNext);
		addBoolean(this.keepLines);
		addInt(this.spaceAfterLines);
		addInt(this.spaceBeforeLines);
		addBoolean(this.autoSpaceDE);
		addInt(this.textAlignment);
		addInt(this.outlineLevel);
		addInt(this.numberingLevel);
		addBoolean(this.suppressLineNumbers);
		addInt(this.framePosition);
		addInt(this.frameOffset);
		addInt(this.frameHeight);
		addInt(this.ruleSpacing);
		addInt(this.fontSizeHalfPt);
		addInt(this.charSpacing);
		addInt(this.hangingIndent);
		addInt(this.firstLineChars);
		addInt(this.rightChars);
		addInt(this.leftChars);
		addInt(this.beforeAutospacing);
		addInt(this.afterAutospacing);
		addInt(this.tabLeader);
		addInt(this.tabAlignment);
		addInt(this.shadingPattern);
		addInt(this.shadingFill);
		addInt(this.mirrorIndents);
		addInt(this.adjustRightInd);
		addInt(this.snapToGrid);
		addInt(this.textFlow);
		addBoolean(this.bidiVisual);
		addBoolean(this.kinsoku);
		addInt(this.divId);
		addBoolean(this.rtlText);
		addInt(this.anchorMode);
		addInt(this.positionMode);
		addBoolean(this.dirty);

		// nested and array values
		addObject(this.getBorders());
		// Arrays are hashed by content, matching equalsInts in equals.
		addInts(this.tabStops);
		addInts(this.tabPositions);
	}

	/**
	 * A negative framePosition means not frame-positioned; 0 counts as positioned.
	 */
	public final boolean isFramePositioned()
	{
		return this.framePosition >= 0;
	}

	/**
	 * true checks startOffset, false checks endOffset.
	 */
	public final boolean hasNegativeOffset(boolean start)
	{
		return start ? (this.startOffset < 0) : (this.endOffset < 0);
	}

	/**
	 * Returns the owner's shared instance equal to style, and stores style as that instance the
	 * first time. Equal styles then share one object, so changing its fields afterwards affects
	 * every holder.
	 */
	public static ParagraphStyle canonicalize(ParagraphStyle style)
	{
		ParagraphStyle obj = style;
		PropertyMaps pm = obj.owner;

		// without an owner there is nothing to share
		if (pm == null)
		{
			return obj;
		}

		// A style marked cached is returned as is, without a lookup.
		if (obj.cached == true)
		{
			return obj;
		}
		ParagraphStyle existing = FieldOps2.lookup(pm.inlineMap, obj);
		if (existing == null)
		{
			existing = style;
			// Stored as both key and value so later equal styles resolve to this instance.
			ByteUtil.putEntry(style.owner.inlineMap, existing, existing);
		}
		return existing;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		else if (isHashEqual(obj) == false)
		{
			return false;
		}

		// The cast relies on isHashEqual having rejected anything that is not a ParagraphStyle.
		ParagraphStyle internalLine = (ParagraphStyle)obj;
		return this.spacingBefore == internalLine.spacingBefore
			&& this.spacingAfter == internalLine.spacingAfter
			&& this.lineSpacing == internalLine.lineSpacing
			&& this.indentLeft == internalLine.indentLeft
			&& this.indentRight == internalLine.indentRight
			&& this.indentFirstLine == internalLine.indentFirstLine
			&& this.startOffset == internalLine.startOffset
			&& this.endOffset == internalLine.endOffset
			&& this.keepNext == internalLine.keepNext
			&& this.keepLines == internalLine.keepLines
			&& this.spaceAfterLines == internalLine.spaceAfterLines
			&& this.spaceBeforeLines == internalLine.spaceBeforeLines
			&& this.autoSpaceDE == internalLine.autoSpaceDE
			&& this.textAlignment == internalLine.textAlignment
			&& this.outlineLevel == internalLine.outlineLevel
			&& this.numberingLevel == internalLine.numberingLevel
			&& this.suppressLineNumbers == internalLine.suppressLineNumbers
			&& this.framePosition == internalLine.framePosition
			&& this.frameOffset == internalLine.frameOffset
			&& this.frameHeight == internalLine.frameHeight
			&& this.ruleSpacing == internalLine.ruleSpacing
			&& this.fontSizeHalfPt == internalLine.fontSizeHalfPt
			&& this.charSpacing == internalLine.charSpacing
			&& this.hangingIndent == internalLine.hangingIndent
			&& this.firstLineChars == internalLine.firstLineChars
			&& this.rightChars == internalLine.rightChars
			&& this.leftChars == internalLine.leftChars
			&& this.beforeAutospacing == internalLine.beforeAutospacing
			&& this.afterAutospacing == internalLine.afterAutospacing
			&& this.tabLeader == internalLine.tabLeader
			&& this.tabAlignment == internalLine.tabAlignment
			&& this.shadingPattern == internalLine.shadingPattern
			&& this.shadingFill == internalLine.shadingFill
			&& this.mirrorIndents == internalLine.mirrorIndents
			&& this.adjustRightInd == internalLine.adjustRightInd
			&& this.snapToGrid == internalLine.snapToGrid
			&& this.textFlow == internalLine.textFlow
			&& this.bidiVisual == internalLine.bidiVisual
			&& this.kinsoku == internalLine.kinsoku
			&& this.divId == internalLine.divId
			&& this.rtlText == internalLine.rtlText
			&& this.anchorMode == internalLine.anchorMode
			&& this.positionMode == internalLine.positionMode
			&& this.dirty == internalLine.dirty
			&& ChartXmlWriter.equalsOrBothNull(this.getBorders(), internalLine.getBorders())
			&& ArrayUtils2.equalsInts(this.tabStops, internalLine.tabStops)
			&& ArrayUtils2.equalsInts(this.tabPositions, internalLine.tabPositions);
	}

	/**
	 * Delegates to the base hash; canonicalize needs it to agree with equals.
	 */
	@Override
	public final int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * Created on first use, including during hashing and comparison, so both always see a non-null
	 * set sharing this style's owner.
	 */
	public final PropertySet2 getBorders()
	{
		if (borders == null)
		{
			borders = new PropertySet2(this.owner);
		}
		return borders;
	}
}
