/*
 * For parts whose type flags are 8 or 32, returns the owner NodeFrame's first child, inserting a
 * new ShapeWrapper first when it has none; any other flags throw.
 */
package app.layout;

public final class DrawingPartHandler extends Story {
	@Override
	public final LayoutPart createRenderer(final LayoutPart2 frame) throws Exception {
		switch (frame.getTypeFlags()) {
			case 8:
			case 32: {
				frame.getParentBlock();
				NodeFrame spawn = (NodeFrame) owner;
				if (spawn.first == null) {
					spawn.insertChild(null, null, new ShapeWrapper(), false);
				}
				return (ShapeWrapper) spawn.first;
			}
			default:
				throw new IllegalStateException("Unexpected part type.");
		}
	}
}
