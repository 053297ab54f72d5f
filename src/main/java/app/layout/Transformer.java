package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Color2;
import app.codec2.StreamBuffer;
import app.codec2.ByteSource;
import app.codec2.GraphicsObject;
import app.codec2.ValueExpression;

/** Modifies the graphics context for an intermediate graphics object.
 */
public abstract class Transformer {
	/**
	 * Constructor.
	 * @param targetMarker The target marker.
	 */
	public Transformer(final Marker8 targetMarker) {
		super();
		this.target = targetMarker;
	}
	/**
	 * Get the transformation priority of this transformer.
	 * @return The transformation priority.
	 */
	public int priority() {
		// Subclasses override this to change their priority; the base value is 0.
		return 0;
	}
	/**
	 * Transform the fill content and the outline of a graphics element
	 * where they are value expressions.
	 * @param graphicsElement The graphics element being rendered
	 * @param ctx The context receiving the rendered glyph.
	 */
	public void transformNode(final Bitmap2 graphicsElement, final LayoutNode8 ctx) {
		// The element is changed in place. Only a fill that is a ValueExpression passes through
		// transformGlyph.
		final GraphicsObject fill = graphicsElement.fill;
		if (fill instanceof ValueExpression) {
			graphicsElement.fill = this.transformGlyph((ValueExpression)fill, ctx);
		}
		final ByteSource stroke = graphicsElement.stroke;
		// An outline whose brush is not a ValueExpression is left unchanged.
		if (stroke != null && stroke.graphics instanceof ValueExpression) {
			stroke.graphics = this.transformGlyph((ValueExpression)stroke.graphics, ctx);
		}
	}
	/**
	 * Modify a value expression if needed.
	 * @param brush The expression being rendered
	 * @param ctx The context receiving the rendered glyph.
	 * @return The expression to use instead.
	 */
	public ValueExpression transformGlyph(final ValueExpression brush, final LayoutNode8 ctx) {
		// By default the same expression is returned, so transformNode changes nothing unless a
		// subclass overrides this.
		return brush;
	}
	/**
	 * Get the modified color for the given color, if applicable.
	 * @param incoming The incoming color
	 * @return The color that incoming should be rendered as
	 */
	public Color2 transformRect(final Color2 incoming) {
		// By default colors pass through unchanged.
		return incoming;
	}
	/**
	 * Track the current run during rendering.
	 *
	 * @param run The run being rendered
	 * @param stretch The stretch being rendered
	 * @param ctx The context for the current rendering operation
	 */
	public void visitRun(final StreamBuffer run, final int stretch, final LayoutNode8 ctx) {
	}
	/** The target marker. */
	public Marker8 target;
}
