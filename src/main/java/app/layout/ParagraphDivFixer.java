/*
 * A chained step that moves an element out of an enclosing p or h1 to h6 block by splitting the
 * block around it, after climbing through any div containers.
 */
package app.layout;

import java.util.ArrayList;

public class ParagraphDivFixer extends ChainedStep {
	public ElementNode4 parent;

	public ParagraphDivFixer(ElementNode4 parent) {
		this.parent = parent;
	}

	/**
	 * Two fixers match only when they hold the same parent element by reference.
	 */
	@Override
	public final boolean canMerge(ChainedStep other) {
		ParagraphDivFixer fixer = ParagraphDivFixer.class.isInstance(other) ? (ParagraphDivFixer) other : null;
		return fixer != null && this.parent == fixer.parent;
	}

	@Override
	public final void execute() {
		ScopedNode node = this.parent;

		// climb out of enclosing div elements
		while (true) {
			ElementNode4 container = node.getContainer();
			if (container == null || !"div".equals(container.getTagName())) {
				break;
			}
			node = node.getContainer();
		}

		// node is now the outermost div of the chain, or the parent itself when its container is
		// not a div; only p and h1 to h6 containers are split.
		ElementNode4 block = node.getContainer();
		if (block != null && ("p".equals(block.getTagName()) || "h1".equals(block.getTagName()) || "h2".equals(block.getTagName()) || "h3".equals(block.getTagName()) || "h4".equals(block.getTagName()) || "h5".equals(block.getTagName()) || "h6".equals(block.getTagName()))) {
			// split the block into tail, node and head; they are inserted at the same index, so the order is restored
			ArrayList<ScopedNode> pieces = new ArrayList<>();
			// Example: children [a, node, b, c] give index 1 and trailing 2; the tail clone takes
			// b and c, the head clone takes a, and inserting tail, node, head at one index leaves
			// head, node, tail.
			int index = block.children.indexOfItem(node);
			int trailing = block.children.getCount() - index - 1;
			if (trailing > 0) {
				ElementNode4 tail = (ElementNode4) block.cloneNode();

				for (int moved = 0; moved < trailing; ++moved) {
					// Always takes the child at index + 1, since each removal shifts the next
					// child into that slot.
					ScopedNode child = block.children.itemAt(index + 1);
					block.children.removeItem(child);
					tail.children.addItem(child);
				}

				pieces.add(tail);
				pieces.size();
			}

			block.children.removeItem(node);
			pieces.add(node);
			pieces.size();
			if (index > 0) {
				ElementNode4 head = (ElementNode4) block.cloneNode();

				for (int moved = 0; moved < index; ++moved) {
					ScopedNode child = block.children.itemAt(0);
					block.children.removeItem(child);
					head.children.addItem(child);
				}

				pieces.add(head);
				pieces.size();
			}

			ElementNode4 outer = block.getContainer();
			int blockIndex = outer.children.indexOfItem(block);
			outer.children.removeItem(block);

			for (ScopedNode piece : pieces) {
				outer.children.insertAt(blockIndex, (ElementNode4) piece);
			}

		}
	}
}
