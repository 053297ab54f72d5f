/*
 * Builds a field's result from its list of formula values by copying or creating nodes inside a
 * scratch section held by MappingContext. build first picks a run whose style new characters will
 * take. It then handles each entry: hex or decimal codes become single-character runs, and other
 * entries copy their formula range. For a table entry, only its Hub nodes are copied. Letter-led
 * or array entries are copied with whitespace trimmed at the edges. The first invalid code stops
 * the loop and yields an OpenDocumentTask with the message. Otherwise the copied range, or an
 * empty result, goes to a ContentProcessor.
 */
package app.layout;

import java.util.HashMap;
import java.util.Iterator;
import app.codec2.FieldOps2;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class ResultBuilder {
	/**
	 * insertNode fills mapping.forward, so the copies of the range's first and last nodes can be
	 * looked up afterwards. Only copies that are text runs get trimmed.
	 */
	public static void trimPair(MappingContext mapping, DeferredFormulaValue formulaValue) throws Exception {
		mapping.insertNode(formulaValue.formula);
		if (!formulaValue.startsWithLetter) return;
		final Node2 first = FieldOps2.lookup(mapping.forward, formulaValue.formula.start.node);
		final TextSpan2 firstRun = first instanceof TextSpan2 ? (TextSpan2) first : null;
		final Node2 last = FieldOps2.lookup(mapping.forward, formulaValue.formula.end.node);
		final TextSpan2 lastRun = last instanceof TextSpan2 ? (TextSpan2) last : null;
		trimEdge(firstRun, true);
		trimEdge(lastRun, false);
	}

	/**
	 * Removes at most one character, the first or the last, and only when it is whitespace. Null
	 * or empty runs are left as they are. Example: " ab " with trimFirstChar true becomes "ab ".
	 */
	public static void trimEdge(TextSpan2 run, boolean trimFirstChar) {
		if (run != null && !StringUtils2.isNullOrEmpty(run.text)) {
			final int n = (trimFirstChar ? 0 : (run.text.length() - 1));
			if (!StringUtil.isWhitespace(run.text.charAt(n))) return;
			run.setText(StringUtils2.removeRange(run.text, n, 1));
		}
	}

	public FieldInstruction2 reader;
	public MappingContext context;
	public String errorMessage;
	public ElementRange resultNode;

	public ResultBuilder(FieldInstruction2 reader) {
		int fieldType = reader.getFieldType();
		if (fieldType != 35) {
			fieldType = reader.getFieldType();
		}
		this.reader = reader;
	}

	public final ContextTask build() throws Exception {
		// Both fields are reset, and a fresh MappingContext is made, on every call.
		errorMessage = null;
		resultNode = null;
		reader.getCodeEvaluator().prepare();
		context = new MappingContext(reader.state.startNode.getDocument(), reader.state.startNode.getParagraph());
		FieldInstruction2 p = reader;
		boolean strictMode = p.state.startNode.isStrict();
		InlineNode styleSource;
		// The style source is the first text run (type 21) in range 0 that is non-blank and either
		// visible or in strict mode. If there is none, the start node itself is used.
		NodeIterator nodeIterator = new NodeIterator(p.getRange(0));
		while (true) {
			if (!nodeIterator.hasNext()) {
				styleSource = p.state.startNode;
				break;
			}
			Node2 node = nodeIterator.getCurrent();
			if (node.getNodeType() != 21) continue;
			TextSpan2 run = (TextSpan2) node;
			styleSource = run;
			if ((!styleSource.isHidden() || strictMode) && !StringUtil.isBlank(run.text)) {
				break;
			}
		}
		Iterator<DeferredFormulaValue> iterator = reader.getCodeEvaluator().entries.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				MappingContext mapping = context;
				// active is cleared by the first insertNode call, so merging and the result range
				// happen only when something was inserted.
				if (!mapping.active) {
					Node2 tail = mapping.tail;
					Iterator<Node2> groups = NodeCollector.collectByType(new ElementRange(tail, true, tail, true), 33).iterator();
					while (groups.hasNext()) {
						FormattedNode group = (FormattedNode) groups.next();
						Node2 next = group.nextSibling;
						FormattedNode nextGroup = next instanceof FormattedNode ? (FormattedNode) next : null;
						// A group is merged into the group that follows it when both copies map
						// back to the same source node, or when the group itself is mergeable. Its
						// children are appended in order before the group is removed.
						if (nextGroup != null && (mapping.reverse.get(group) == mapping.reverse.get(nextGroup) || group.isMergeable())) {
							for (Node2 child : group.getChildren().toNodeArray()) {
								nextGroup.appendChild(child);
							}
							group.remove();
						}
					}
					Node2 end = mapping.tail;
					// The result range covers the whole scratch section.
					resultNode = NameLookup2.rangeBetween(end, end);
				}
				break;
			}
			DeferredFormulaValue formulaValue = iterator.next();
			// These entries are copied with their edge whitespace trimmed and never go through
			// code parsing.
			if (formulaValue.startsWithLetter || formulaValue.isArrayFormula()) {
				trimPair(context, formulaValue);
				continue;
			}
			// num: 0 inserts the character, 1 inserts the field result, 2..4 are errors
			int num;
			char c;
			String text = formulaValue.getText();
			// Hex path: text starting with 0x in any letter case. A bare "0x" is error 2.
			if (!StringUtil.startsWithIgnoreCase(text, "0x")) {
				c = '\0';
				num = 1;
			}
			else if (text.length() == 2) {
				c = '\0';
				num = 2;
			}
			else {
				// Takes at most four hex digits after the prefix. For "0x41" the end is min(2, 4)
				// + 2 = 4, giving "41". For "0x1F600" it is min(5, 4) + 2 = 6, giving "1F60".
				int num2 = NumberFormats.parseHexSafe(text.substring(2, Math.min(text.length() - 2, 4) + 2));
				// Integer.MIN_VALUE is the parse-failure marker for both parsers.
				if (num2 == Integer.MIN_VALUE) {
					c = '\0';
					num = 3;
				}
				else {
					c = (char) num2;
					if (c == '\r') {
						num = 4;
					}
					else {
						num = 0;
					}
				}
			}
			if (num == 1) {
				// Decimal path: when the text starts with a digit, up to three characters are
				// parsed as a character code. Example: "65" gives 'A', and "1234" is cut to "123".
				// A parse failure is error 2.
				if (StringUtil.hasText(text) && StringUtil.isDigit(text.charAt(0))) {
					int a2 = Math.min(text.length(), 3);
					if (text.length() > a2) {
						text = text.substring(0, a2);
					}
					int num3 = NumberFormats.tryParseInt(text);
					if (num3 == Integer.MIN_VALUE) {
						num = 2;
					}
					else {
						c = (char) num3;
						if (c == '\r') {
							num = 4;
						}
						else {
							num = 0;
						}
					}
				}
				else {
					num = 1;
				}
			}
			if (num == 0) {
				// The character becomes a new run styled like the style source. It sits in its own
				// paragraph so that insertNode can copy it as a one-node range.
				TextSpan2 run = new TextSpan2(reader.state.startNode.getDocument(), Character.toString(c), styleSource.properties);
				MappingContext mapping = context;
				ParentNode paragraph = new Paragraph(mapping.owner);
				paragraph.insertChild(run, paragraph.lastChild, true);
				mapping.insertNode(new ElementRange(run, true, run, true));
				continue;
			}
			if (num == 1) {
				MappingContext mappingContext = context;
				NodeIterator nodeIterator2 = new NodeIterator(formulaValue.formula);
				TableElement table = null;
				// Only the first table node (type 5) in the formula range is considered.
				while (nodeIterator2.hasNext()) {
					Node2 node = nodeIterator2.getCurrent();
					if (node.getNodeType() == 5) {
						table = (TableElement) node;
						break;
					}
				}
				if (table != null) {
					// A table contributes only when nothing has been inserted yet. Once insertNode
					// has cleared active, later tables are skipped.
					if (!mappingContext.active) continue;
					ParentNode collected = new Paragraph(reader.state.startNode.getDocument());
					ElementIterator rows = new ElementIterator<>(table.getRows());
					while (rows.hasNext()) {
						DocumentElement row = (DocumentElement) rows.next();
						ElementIterator contents = new ElementIterator<>(row.getLocator());
						while (contents.hasNext()) {
							ContentNode2 content = (ContentNode2) contents.next();
							ElementRange contentRange = new ElementRange(content, true, content, true);
							NodeIterator contentIterator = new NodeIterator(contentRange);
							while (contentIterator.hasNext()) {
								Node2 node = contentIterator.getCurrent();
								// Hub nodes from every cell of every row are gathered, as copies,
								// into one holder paragraph in row order.
								if (node instanceof Hub) {
									collected.appendChild(node.copyNode(false));
								}
							}
						}
					}
					// A table with no Hub nodes inserts nothing.
					if (!collected.hasChildren()) continue;
					mappingContext.insertNode(new ElementRange(collected.firstChild, true, collected.lastChild, true));
					continue;
				}
				// Trimming never happens here because startsWithLetter is false on this path, so
				// this only copies the range.
				trimPair(mappingContext, formulaValue);
				continue;
			}
			String text2;
			if (num == 2) {
				text2 = "Error! Digit expected.";
			}
			else if (num == 3) {
				text2 = "Error! Not a valid Hex digit.";
			}
			else {
				if (num != 4) {
					throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: errorResult");
				}
				text2 = "Error! Cannot insert return character.";
			}
			// The first error ends the loop, and the error task is returned instead of any content
			// built so far.
			errorMessage = text2;
			break;
		}
		// When there is no error and nothing was inserted, the result is a ContentProcessor with
		// empty text.
		return (errorMessage == null) ? (
			(resultNode != null) ? (new ContentProcessor(reader, new ShapeStyleWrapper(resultNode))) : (new ContentProcessor(reader, "", true))
		) : (new OpenDocumentTask(reader, errorMessage));
	}

	/**
	 * Scratch target for copies: a Section whose header holds a copy of the field's paragraph
	 * ending in an empty run. That run is root, the insertion point. accept records every
	 * source/copy pair in forward and in reverse.
	 */
	public static final class MappingContext implements PairConsumer {
		public HashMap<Node2, Node2> forward = new HashMap<>();
		public boolean active = true;
		public Document2 owner;
		public HashMap<Node2, Node2> reverse = new HashMap<>();
		public Node2 root;
		public Node2 tail;

		public MappingContext(Document2 owner, Paragraph paragraph) {
			TextSpan2 emptyRun = new TextSpan2(owner, "");
			ParentNode paragraphCopy = (Paragraph) paragraph.copyNode(false);
			ParentNode<Node2> header = new HeaderNode(owner);
			ParentNode documentNode = new Section(owner);
			documentNode.insertChild(header, documentNode.lastChild, true);
			header.appendChild(paragraphCopy);
			paragraphCopy.insertChild(emptyRun, paragraphCopy.lastChild, true);
			this.root = emptyRun;
			this.owner = owner;
			// tail is the whole section, which is what build merges over and returns as the range.
			this.tail = documentNode;
		}

		@Override
		public final void accept(Node2 source, Node2 copy) {
			this.forward.put(source, copy);
			this.reverse.put(copy, source);
		}

		/**
		 * Copies range into the scratch tree. When both ends share a parent and sit under the same
		 * outermost group (type 33), that parent chain is copied first with a placeholder run as
		 * the walk target, so the copy keeps its group wrappers. Otherwise the range is walked
		 * straight to root.
		 */
		public final void insertNode(ElementRange range) throws Exception {
			boolean flag = false;
			this.active = false;
			ParentNode ancestor = range.start.node.findAncestor(33);
			FormattedNode group;
			if (ancestor == null) {
				group = null;
			}
			else {
				group = ((FormattedNode) ancestor).getOutermostGroup();
			}
			ParentNode endAncestor = range.end.node.findAncestor(33);
			if (group != (endAncestor == null ? null : ((FormattedNode) endAncestor).getOutermostGroup())) {
				group = null;
			}
			if (group != null && range.start.node.getParentNode() == range.end.node.getParentNode()) {
				ParentNode current = range.start.node.getParentNode();
				Node2 placeholder = null;
				ParentNode innerCopy = null;
				ParentNode copy;
				// copy the parent chain up to the outermost group, innermost copy first
				while (true) {
					// Passing this as the consumer records each copied ancestor in forward and
					// reverse. build relies on that record to merge groups that share a source.
					copy = (ParentNode) current.copyNodeWith(false, this);
					if (placeholder == null) {
						placeholder = new TextSpan2(this.owner, "");
						copy.insertChild(placeholder, copy.lastChild, true);
					}
					if (innerCopy != null) {
						copy.insertChild(innerCopy, copy.lastChild, true);
					}
					if (current == group) {
						break;
					}
					current = current.getParentNode();
					innerCopy = copy;
				}
				// The finished chain, outermost copy first, is inserted next to root.
				this.root.getParentNode().insertChild(copy, this.root, false);
				NodeWalker.runWalk(range, placeholder, null, this, 6);
				// The placeholder was only the walk target, so it is removed once the walk is
				// done.
				placeholder.remove();
				flag = true;
			}
			if (flag) return;
			NodeWalker.runWalk(range, this.root, null, this, 6);
		}
	}
}
