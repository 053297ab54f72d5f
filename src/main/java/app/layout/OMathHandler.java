/*
 * attach wraps each DefaultProperties3 in a FrameState, adds it under the group on top of
 * mathStack or, when the stack is empty, makes it currentMath, then pushes it; reset pops the top,
 * and detach attaches with a fresh ShapeProperties2. apply reads the rPr children of ctrlPr into
 * the given context and skips every other child, and flush adds a parsed paragraph item to the top
 * group. Each attach needs a matching reset, and flush needs at least one open group.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.codec2.ReverseStack;

/**
 * Builds a tree of FrameState objects for math content. mathStack holds the open groups and
 * currentMath the root.
 */
public final class OMathHandler extends XmlReaderBase implements ElementHost {

    public static final NameTable MATH_PARA_NAMES = new NameTable("oMath",
            "oMathPara", "rPr");

    public ReverseStack<FrameState> mathStack = new ReverseStack<FrameState>();

    public FrameState currentMath;

    public AbstractDocumentBuilder context;

    public OMathHandler(AbstractDocumentBuilder handler) {
        this.context = handler;
    }

	@Override
	public final AttributeReader getModel() {
		return context.getReader();
	}

	@Override
	public final AbstractDocumentBuilder getStyle() {
		return context;
	}

	@Override
	public final void attach(DefaultProperties3 props, Countable ctx) {
		FrameState math = new FrameState(props, (ShapeProperties2) ctx);

		// Whenever the stack is empty, including after every group has been popped, the new
		// FrameState replaces currentMath.
		if(peekMath() == null) {
			currentMath = math;
		} else {
			ByteUtil.addTo(peekMath().children, math);
		}

		mathStack.push(math);
}

	@Override
	public final void apply(Countable ctx) throws Exception {
		while (context.getReader().nextElement("ctrlPr", 0)) {

			switch(MATH_PARA_NAMES.indexOf(context.getReader().getName())) {
			case 2:// rPr
				TextBodyParser.readRunProperties((ShapeProperties2) ctx, (DocxContext) context);
				break;
			default:
				context.getReader().skipUnknown();

			}

		}
	}

	@Override
	public final void flush() throws Exception {
		PropertyHolder run = TextBodyParser.parseParagraphItem((DocxContext) context);
		if (run != null) {
			// peekMath returns null on an empty stack, so this needs an attach still open.
			ByteUtil.addTo(peekMath().children, run);
		}
}

	@Override
	public final Countable getContext() {
		return new ShapeProperties2();
	}

	@Override
	public final void reset() {
		mathStack.pop();
}

	public final FrameState peekMath() {
		if (mathStack.size() == 0) {
			return null;
		}
		return mathStack.peek();
    }

	@Override
	public final void detach(DefaultProperties3 props) {
		ShapeProperties2 ctx = new ShapeProperties2();
		attach(props, ctx);
};

}
