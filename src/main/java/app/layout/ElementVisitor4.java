package app.layout;

import app.codec2.Brush;
import app.codec2.FloatRect;

/** A visitor for slide elements. */
public abstract class ElementVisitor4
{   
	/** Visits a text element. */
	public abstract void visitText(DrawingShape shape) throws Exception;
	
	/** Visits a row element. */
	public abstract int visitRun(Run3 row) throws Exception;

	/** Is called at the beginning of the visitation. */
	public abstract void begin() throws Exception;

	/** Is called at the end of the visitation. */
	public abstract void end() throws Exception;

	/** Visits a paragraph element. */
	public abstract int visitParagraph(BookmarkNote element) throws Exception;

	/** Visits a table element. */
	public abstract int visitTable(Paragraph table) throws Exception;

	/** Visits a frame element. */
	public abstract int visitBlock(Comment cell) throws Exception;
	
	/** Visits a picture element. */
	public abstract int visitPicture(Paragraph picture) throws Exception;

	/** Visits a fill element. */
	public abstract void visitFill(TextLine characterData) throws Exception;

	/** Returns 'true' when the visitor is finished. */
	public abstract boolean isFinished();
	
	/** Visits a tab character. */
	public abstract int visitTab(CounterNode tabElement) throws Exception;

	/** Counts the specified block element. */
	public abstract int countBlock(Comment border) throws Exception;

	/** Counts the specified paragraph element. */
	public abstract int countParagraph(BookmarkNote element) throws Exception;

	/** Visits a line element. */
	public abstract void visitLine(CharacterProperties graphicsState) throws Exception;

	/** Moves the current point to the specified destination. */
	public abstract void moveTo(double x, double y) throws Exception;

	/** Visits a spacing element. */
	public abstract int visitSpacing(RowMetrics subPath) throws Exception;

    /** Visits a text of a slide element within the given bounds. */
    public abstract void visitSlideText(ShapeNode controlPoint, String value, FloatRect bounds) throws Exception;

	/** Visits a note element. */
	public abstract void visitNote(CharacterNode element) throws Exception;

	/** Visits an image element. */
	public abstract void visitImage(ShapeNode imageElement, boolean showRaw, String path, FloatRect bounds, Brush alpha) throws Exception;

	/** Visits a media element. */
    public abstract int visitMedia(FormattedNode media) throws Exception;
	
	/** Visits a comment element. */
	public abstract void visitComment(OleEmbeddedObject formulaElement) throws Exception;
	
    /** Visits a link element. */
	public abstract void visitLink(StructuredDocTag id) throws Exception;
	
	/** Flushes the content of the visitor. */
	public abstract void flush() throws Exception;
}
