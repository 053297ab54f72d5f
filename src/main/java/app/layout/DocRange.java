/*
 * Models a range marked by three nodes: a start marker, an optional separator and an end marker,
 * which must all share one level. parseRange rebuilds the whole set from any one marker by
 * scanning the tree with a depth counter, so nested marker pairs are stepped over rather than
 * matched. The range then reads its text by a direct sibling walk or through TextExtractor, keeps
 * its markers' flags in step, and removes them on dispose. A malformed tree raises the exception
 * from invalidModel.
 */
package app.layout;

import app.codec2.TextUtils2;

public final class DocRange {

	public TextLine startNode;
	public ContentNode separatorNode;
	public ReversedSymbol endNode;

	public static DocRange parseRange(SizedElement navigator) {
		DocRange range = new DocRange();
		// Node type 22 is scanned forward only, 24 backward only, and 23 both ways so that both
		// outer markers are found; any other type is rejected.
		switch (navigator.getNodeType()) {
		case 22:
			scanRange(range, navigator, true);
			break;
		case 23:
			scanRange(range, navigator, true);
			scanRange(range, navigator, false);
			break;
		case 24:
			scanRange(range, navigator, false);
			break;
		default:
			throw invalidModel();
		}
		if (range.endNode.reversed != (range.separatorNode != null))
			throw invalidModel();
		return range;
	}

	public static DocRange scanRange(DocRange range, SizedElement navigator, boolean forward) {
		Node2 node;
		boolean isSep = navigator.getNodeType() == 23;
		// Depth counts open start markers relative to the range. Going forward, a start marker
		// that brings depth to 1 is the range start, a nested start goes to 2 and its end back to
		// 1, a separator counts only at 1, and the end that drops depth to 0 closes the range.
		// Backward scans mirror this, with -1 as the home depth and 0 at the start.
		int depth = isSep ? (forward ? 1 : -1) : 0;
		if (isSep) {
			// Cleared so the duplicate check below applies only to separators found during this
			// pass.
			range.separatorNode = null;
		}
		NodeCursor2 cursor = forward ? NodeCursor2.createAtEnd(navigator) : NodeCursor2.createAtStart(navigator);
		scan:
		for (;;) {
			node = cursor.node;
			switch (node.getNodeType()) {
			case 22:
				boolean atRoot = (++depth == (forward ? 1 : 0));
				if (atRoot) {
					range.startNode = (TextLine)node;
					if (range.startNode.level != navigator.level)
						throw invalidModel();
					if (forward)
						break;
					return range;
				}
				break;
			case 24:
				boolean atEnd = (--depth == (forward ? 0 : -1));
				if (atEnd) {
					range.endNode = (ReversedSymbol)node;
					if (range.endNode.level != navigator.level)
						throw invalidModel();
					if (forward)
						return range;
				}
				break;
			case 23:
				boolean checkVal5 = depth == (forward ? 1 : -1);
				if (checkVal5) {
					if (range.separatorNode != null)
						throw invalidModel();
					range.separatorNode = (ContentNode)node;
					if (range.separatorNode.level != navigator.level)
						throw invalidModel();
				}
				break;
			default:
				break;
			}
			// keep moving until the cursor reaches a different node
			while (cursor.moveTo(null, forward, true, true, false, false)) {
				if (cursor.node != node)
					continue scan;
			}
			// Running out of nodes before the closing marker means the range is unterminated.
			throw invalidModel();
		}
	}

	public static IllegalStateException invalidModel() {
		return new IllegalStateException("Invalid document model. Operation can not be completed.");
	}

	public DocRange() {
	}

	public DocRange(TextLine b, ContentNode cf, ReversedSymbol e) {
		startNode = b;
		separatorNode = cf;
		endNode = e;
	}

	public final String extractText(boolean ignoreBounds) {
		ExportFlags flags = new ExportFlags();
		flags.clipToBounds = startNode.isHidden();
		// The argument is inverted into the flag; measureText passes true, which leaves
		// ignoreBounds false.
		flags.ignoreBounds = !ignoreBounds;
		TextLine start = startNode;
		SizedElement end = getActiveEnd();
		String text = TextExtractor.runExtraction(new ElementRange(start, false, end, false), flags);
		return text;
	}

	public final SizedElement getActiveEnd() {
		return separatorNode != null ? separatorNode : endNode;
	}

	public final void setPosition(int level) {
		startNode.level = level;
		endNode.level = level;
		if (separatorNode != null) {
			separatorNode.level = level;
		}
	}

	public final void syncFlags() {
		// If any marker is dirty or locked, all of them get that flag.
		boolean modified = startNode.dirty || endNode.dirty || (separatorNode != null && separatorNode.dirty);
		startNode.dirty = modified;
		endNode.dirty = modified;
		if (separatorNode != null) {
			separatorNode.dirty = modified;
		}
		boolean locked = startNode.locked || endNode.locked || (separatorNode != null && separatorNode.locked);
		startNode.locked = locked;
		endNode.locked = locked;
		if (separatorNode != null) {
			separatorNode.locked = locked;
		}
	}

	public final void dispose() {
		if (startNode != null)
			startNode.remove();
		if (separatorNode != null)
			separatorNode.remove();
		if (endNode != null)
			endNode.remove();
	}

	public final int measureText() {
		String text;
		// Markers that share a parent allow a plain sibling walk; otherwise the general extractor
		// is used.
		if (startNode.getParentNode() == getActiveEnd().getParentNode()) {
			text = collectLiteralText();
		} else {
			text = extractText(true);
		}
		return FieldTypes.typeOf(text);
	}

	private String collectLiteralText() {
		boolean skipSpecial = startNode.isSkipped();
		StringBuilder builder = new StringBuilder();
		Node2 node = startNode.nextSibling;
		SizedElement end = getActiveEnd();
		// Depth tracks outer start markers opened after the range start, and runs inside them are
		// left out; for example start, "A", outer start, "B", outer end, "C", end yields "AC".
		int depth = 0;
		while (node != null && node != end) {
			boolean exit = false;
			switch (node.getNodeType()) {
			case 21:
				// Runs count only outside nested outer markers. If the start is a deleted revision,
				// every run counts. Otherwise only runs that are not deleted count.
				if (depth == 0 && (skipSpecial || !((TextSpan2)node).getProperties().isDeleteRevision())) {
					String t = node.getText();
					if (t != null)
						builder.append(t);
				}
				break;
			case 22:
				TextLine bm = (TextLine)node;
				if (TextUtils2.isOuter(bm.level)) {
					depth++;
				} else if (startNode.level != 67) {
					if (depth == 0)
						exit = true;
				}
				break;
			case 24:
				ReversedSymbol em = (ReversedSymbol)node;
				if (TextUtils2.isOuter(em.level)) {
					depth--;
				}
				break;
			default:
				break;
			}
			if (exit)
				break;
			node = node.nextSibling;
		}
		return builder.toString();
	}
}
