/*
 * A text-node state made with a null second argument, whose layout only reports itself through
 * onContainerAcceptor.
 */
package app.layout;

public final class ContainerAcceptor extends TextNodeState {
	public ContainerAcceptor(final LayoutPart2 layoutPart) {
		super(layoutPart, null);
	}

	@Override
	public final void layout(final ProtocolVisitor protocolVisitor) throws Exception {
		protocolVisitor.onContainerAcceptor(this);
	}
}
