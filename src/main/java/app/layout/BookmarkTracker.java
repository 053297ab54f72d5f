package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.codec2.ReverseStack;
import app.codec2.StringDictionary;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
  Tracks bookmarks while a document is walked: registers bookmark starts, pairs bookmark ends with
  them and removes duplicated or unpaired bookmark nodes.
 */
public final class BookmarkTracker {

	/**
	 * One element with its flag; the fields are public and mutable.
	 */
	public static final class Frame {
		public Node2 element; public boolean flagged;
		public Frame(Node2 e, boolean f) { element = e; flagged = f; }
	}

	public CommentStore context;
	public Visitor3 document;
	public StringDictionary<LayoutSlot> bookmarks = new StringDictionary<LayoutSlot>(false);
	public ArrayList<Frame> frames = new ArrayList<Frame>();
	public ReverseStack<ShapeNode> stack = new ReverseStack<ShapeNode>();

	public BookmarkTracker(Visitor3 document, CommentStore context) {
		this.context = context;
		this.document = document;
	}

	/**
	 * True only when a bookmark is on the stack and p lies inside the owner group of the top
	 * entry. An entry without an owner group never matches.
	 */
	public final boolean matchesOpenBookmark(Node2 p) {
		if (hasOpenBookmark()) {
			ShapeNode gm = stack.peek();
			if (gm.getOwnerGroup() != null && p.isDescendantOf(gm.getOwnerGroup()))
				return true;
		}
		return false;
	}

	public final boolean isNameTooLong(String s) {
		// Names longer than 40 characters count as too long, except when getFormatId() returns
		// exactly 40.
		return context.options.getFormatId() != 40 && s.length() > 40;
	}

	/**
	  Pairs a bookmark end with its registered start. Returns 1 if the node was removed, else 0.
	 */
	public final int validateBookmarkStart(NamedField nf, int depth) {
		if (isNameTooLong(nf.name)) {
			reportError("Bookmark name exceeded maximum allowed length was truncated.");
			nf.updateName(nf.name.substring(0, 40));
		}

		// The name is looked up after truncation, so a truncated name pairs with a start that has
		// the same first 40 characters.
		LayoutSlot bc = bookmarks.get(nf.name);
		// The start must be attached and at the same depth. At depth 4 both nodes must also have
		// the same ancestor of kind 19.
		boolean sameParaType = (bc != null) && bc.isAttached() && (bc.position == depth);
		if (sameParaType) {
			if (depth == 4) {
				Comment a = (Comment)nf.findAncestor(19);
				Comment annotation = (Comment)bc.owner.findAncestor(19);
				if (!RuntimeHelpers.isSameRef(annotation, a)) sameParaType = false;
			}
		}
		if (sameParaType) {
			// The matching node is stored as pending. A later match with the same name replaces
			// it.
			bc.pending = nf;
			return 0;
		}
		else {
			nf.remove();
			reportError(StringUtil.format("Bookmark '{0}' without corresponding BookmarkStart was removed.", nf.name));
			return 1;
		}
	}

	/** Registers a bookmark start. Returns 1 if it was removed as a duplicate, else 0. */
	public final int registerBookmark(NamedNode nn, int index) {
		// Truncation happens before lookup, so two long names that share their first 40 characters
		// collide. The second one is removed as a duplicate.
		if (isNameTooLong(nn.name)) {
			ChartXmlWriter.reportMessage(document, 1 << 24, 0, "Bookmark name exceeded maximum allowed length was truncated.");
			nn.setName2(nn.name.substring(0, 40));
		}

		LayoutSlot lhs = bookmarks.get(nn.name);
		// The first start registered under a name wins. Every later one is removed.
		if (lhs == null) {
			lhs = new LayoutSlot(nn, index);
			bookmarks.insert(nn.name, lhs, true);
			return 0;
		}
		else {
			nn.remove();
			reportError(StringUtil.format("Bookmark with duplicated name '{0}' was removed.", nn.name));
			return 1;
		}
	}

	public final void reportError(String s) {
		Visitor3 document = this.document;
		// Without a document, errors are dropped silently.
		if (document != null) {
			Calculations.dispatchTabStopEntry(1, 17, s, document);
		}
	}

	public final boolean hasOpenBookmark() {
		return (stack.size() > 0);
	}
}
