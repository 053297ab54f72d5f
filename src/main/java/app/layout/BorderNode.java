package app.layout;

import app.codec2.MathUtil2;
import app.codec2.StreamBuffer;

/** Writes a line for a run-level border description. */
public final class BorderNode extends Transformer {
	/** Description of the run-level border to render. */
	public LineBorder border;

	public BorderNode(LineBorder border, Marker8 context) {
		super(context);
		this.border = border;
	}

	/** Emits the border drawing codes into the byte stream. */
	@Override
	public final void visitRun(StreamBuffer writer, int areaId, LayoutNode8 context) {
		// The line width is rounded to a whole number before writing. Visibility and color pass
		// through unchanged.
		writer.writeLine(MathUtil2.roundToInt(border.lineWidth), border.visible, border.color);
	}

	/**
	 * The same fixed priority applies to every border node.
	 */
	@Override
	public final int priority() {
		return 6;
	}
}
