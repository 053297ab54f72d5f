package app.layout;

/** Classification of Span elements. */
public final class MathClassifier extends TextNodeState
{
	/**
	 * Constructor.
	 * @param span The span.
	 */
	public MathClassifier(final LayoutPart2 span) {
		super(span, null);
	}
	/**
	 * Get the type of the Span.
	 *
	 * @return The type of the Span.
	 * @throws Exception
	 */
	public final int classify() throws Exception {
		int type = ((Span) this.element).getTypeCode();
		// 21857 keeps class 5 only when the container's parent has no last child. Otherwise it
		// becomes 21537, which falls to the default.
		if (type == 21857 && !this.element.getParentBlock().getParentBlock().hasNoLastChild()) {
			type = 21537;
		}
		switch (type) {
			case 21857: {
				return 5;
			}
			case 21861: {
				return 9;
			}
			case 21639: {
				return 10;
			}
			case 21779: {
				return 2;
			}
			case 21788:
			case 10528: {
				return 1;
			}
			case 21513:
			case 21514: {
				return 0;
			}
			case 21577:
			case 21586:
			case 21595: {
				return 4;
			}
			case 21858: {
				return 6;
			}
			case 21860: {
				return 7;
			}
			case 21859: {
				return 8;
			}
			// Any type not listed is class 3.
			default: {
				return 3;
			}
		}
	}
	/**
	 * Hands this classifier to the visitor, unless the span is of type
	 * 21577 inside a simple wrapper.
	 *
	 * @param i The visitor.
	 * @throws Exception
	 */
	@Override
	public final void layout(final ProtocolVisitor i) throws Exception {
		// The cast requires the node to be a Span.
		final Span span = (Span)this.element;
		final int type = span.getTypeCode();
		if (21577 == type) {
			final ContainerNode container = (ContainerNode) span.getParentBlock();
			// A 21577 span inside a simple wrapper is never handed to the visitor.
			if (container.isSimpleWrapper()) {
				return;
			}
		}
		i.visitMathClassifier(this);
	}
}
