package app.layout;

public final class ParentResolver extends StoryNavigator {

	/**
	 * With no root, the search starts after story 3's extraEnd node; without that story, the first
	 * chain entry is returned directly, skipping the handler check. Otherwise the result is null
	 * unless the next linked node's handler 2 is active or is style itself.
	 */
	public static LayoutNode10 resolveParent(final LayoutNode10 root, final LayoutNode9 style) {
		LayoutNode10 head = root;
		if (head == null) {
			LayoutNode9 story = findStory(style, 3);
			if (story == null) {
				final LinkedNodeList chain = (StoryNavigator) style.getContainer().getChain().firstNode;
				if (chain == null) {
					return null;
				}
				final LayoutNode6 current = chain.firstNode;
				final int layoutType = current.getLayoutType();
				switch (layoutType) {
					case 32 -> {
						return (LayoutNode10) current.getNode();
					}
					case 4 -> {
						final TableLayoutNode tableWalker = (TableLayoutNode) current;
						return (LayoutNode10) ((LayoutNode6) tableWalker.firstNode).head;
					}
					default -> {
						throw new IllegalStateException("Unexpected layout type.");
					}
				}
			} else {
				head = (LayoutNode10) story.extraEnd.getNode();
			}
		}
		LayoutNode10 nextLinked = head.findNextLinked();
		if (nextLinked == null) {
			return null;
		}
		final LayoutNode9 headParaStyle = resolveStyle(nextLinked);
		final BaseHandler handler = headParaStyle.getHandler(2);
		if (!handler.isActive() && handler != style) {
			return null;
		}
		return nextLinked;
	}

	@Override
	public final LayoutNode5 copy() {
		return new ParentResolver();
	}
}
