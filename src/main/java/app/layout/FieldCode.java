/*
 * Parses a field instruction into its leading code word, its positional argument items and its
 * named switches, and answers lookups on them. parseField fills three lists: items holds
 * arguments, switches holds ControlWord entries, and elements holds both in source order, so every
 * add and replace touches elements and one of the other two. A code is built either from a
 * FieldInstruction2, read through a CursorWalker and reparsable later, or from a plain string with
 * no owner. Index lookups go through items, and name lookups return the last matching switch.
 * refresh computes texts first, then FieldRefresher rebases stored ranges from the last element
 * back.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import java.util.ArrayList;

public final class FieldCode implements NameLookup, TextLookup {
	public String codeText;
	public int length;
	public boolean hasCloseMark;
	public String error;
	public FieldInstruction2 owner;
	/**
	 * Taken from the field type via normalizeChar; once the item count equals it and no switch is
	 * pending, scanNext gets true as its first argument.
	 */
	public int separator;
	/**
	 * False only when the field type is '"'; it is passed only to the first scanNext, the one that
	 * reads the code word.
	 */
	public boolean flag;
	public ArrayList<DeferredFormulaValue> items = new ArrayList<>();
	public ArrayList<ControlWord> switches = new ArrayList<>();
	public ArrayList<Object> elements = new ArrayList<>();
	public NameLookup parent;
	/**
	 * Copied from the parser after a successful reparse; a code built from a string sets it to
	 * 1024 and leaves startPos, length and hasCloseMark at their defaults.
	 */
	public int maxLength;
	public int startPos;

	public FieldCode(FieldInstruction2 owner) {
		this.owner = owner;
		// An owner that is not itself a NameLookup leaves parent null, so lookupId then answers 0
		// for every name that is not an empty argument.
		this.parent = (NameLookup) (NameLookup.class.isInstance(owner) ? owner : null);
		this.separator = NameLookup2.normalizeChar(owner.getFieldType());
		this.flag = owner.getFieldType() != '"';
		this.reparse();
	}

	public final void reparse() {
		// The lists and error are cleared first so a repeated reparse neither appends to nor keeps
		// the results of the previous one.
		this.items.clear();
		this.switches.clear();
		this.elements.clear();
		this.error = null;
		CursorWalker walker = new CursorWalker(this.owner, true);
		LayoutNode12 root = this.owner.getRootNode();
		ContentParser parser = new ContentParser(walker, root, this);

		try {
			this.parseField(parser);
			// Parser positions are copied only when parsing finishes without throwing; release
			// runs either way.
			this.maxLength = parser.savedPosition;
			this.startPos = parser.savedLimit;
			this.length = parser.savedLength;
			this.hasCloseMark = parser.isEscaped();
		} finally {
			parser.release();
		}

	}

	public FieldCode(String code, NameLookup parent) {
		this.parent = parent;
		this.separator = NameLookup2.normalizeChar(FieldTypes.typeOf(code));
		this.flag = FieldTypes.typeOf(code) != '"';
		CharCursor3 cursor = new CharCursor3(code);
		// No root node is passed, since a string-built code has no owner and no layout tree.
		ContentParser parser = new ContentParser(cursor, (LayoutNode12) null, this);

		try {
			this.parseField(parser);
		} finally {
			parser.release();
		}

		this.maxLength = 1024;
	}

	public final void parseField(ContentParser parser) {
		// The first token is the code word; it is stored in codeText and never added as an item.
		parser.scanNext(false, this.flag);
		this.codeText = parser.text();
		String switchName = null;
		ElementRange switchRange = null;

		// The first argument is true only while the item count equals separator and no switch
		// waits for an argument, e.g. with separator 1, right after the first item.
		while (parser.scanNext(this.items.size() == this.separator && switchName == null, false)) {
			boolean isItem = true;
			// A token in the secondary state is a candidate switch name; one whose lookupId is 0
			// is dropped and stored nowhere.
			if (parser.isInSecondary()) {
				// a pending switch that got no argument is stored before the next one starts
				if (switchName != null) {
					if (NameLookup2.isEmptyArg(switchName)) {
						this.error = "Error! Switch argument not specified.";
					}

					this.addSwitch(switchRange, switchName, null);
					switchName = null;
					switchRange = null;
				}

				// Only a name with a non-zero id becomes the pending switch, and its range is
				// taken from the buffer's fontSpec and paraSpec at this point.
				if (this.lookupId(parser.text()) != 0) {
					switchName = parser.text();
					TextAccumulator buffer = parser.activeBuffer();
					switchRange = new ElementRange(buffer.fontSpec, buffer.paraSpec, (NamedNode) null);
					// A second picture switch, or one that follows a switch with an empty-arg
					// name, only sets error; the switch itself still becomes pending and is stored
					// later.
					if (NameLookup2.isPictureSwitch(switchName)) {
						boolean hasPicture = false;
						for (ControlWord existing : this.switches) {
							if (NameLookup2.isPictureSwitch(existing.getName())) {
								hasPicture = true;
								break;
							}
						}

						if (hasPicture) {
							this.error = "Error! Too many picture switches defined.";
						} else {
							boolean hasFormatting = false;
							for (ControlWord existing : this.switches) {
								if (NameLookup2.isEmptyArg(existing.getName())) {
									hasFormatting = true;
									break;
								}
							}

							if (hasFormatting) {
								this.error = "Error! Picture switch must be first formatting switch.";
							}
						}
					}
				}
				continue;
			}

			// the token is the argument of the pending switch
			if (switchName != null && this.lookupId(switchName) == 2) {
				// Id 2 includes every empty-arg name, since lookupId answers 2 for those without
				// asking the parent.
				isItem = false;
			}

			FieldInstruction2 fieldOwner = this.owner;
			String text = parser.text();
			ValueList2 nodeRoot = parser.activeBuffer().getNodeRoot();
			TextAccumulator buffer = parser.activeBuffer();
			ElementRange textRange = new ElementRange(buffer.fontSpec, buffer.paraSpec, (NamedNode) null);
			TextAccumulator resultBuffer = parser.activeBuffer();
			ElementRange resultRange = new ElementRange(resultBuffer.charSpec, resultBuffer.sectSpec, (NamedNode) null);
			// The value carries the text range (fontSpec, paraSpec) and the result range
			// (charSpec, sectSpec) of the active buffer.
			DeferredFormulaValue item = new DeferredFormulaValue(fieldOwner, text, nodeRoot, textRange, resultRange);
			if (isItem) {
				// A pending switch whose id is not 2 takes no argument: it is stored empty before
				// the token is added as an item.
				if (switchName != null) {
					this.addSwitch(switchRange, switchName, null);
					switchName = null;
					switchRange = null;
				}

				ByteUtil.appendItem(this.items, item);
				ByteUtil.appendItem(this.elements, item);
			} else {
				this.addSwitch(switchRange, switchName, item);
				switchName = null;
				switchRange = null;
			}

			// Tree nodes still marked with the sentinel are claimed by the value just built, item
			// or switch argument; once claimed they no longer match, so each goes to the first
			// value built while it carries the mark.
			if (this.owner != null && this.owner.hasInstruction()) {
				LayoutNode12 root = this.owner.getRootNode();
				if (root.hasLeftChild()) {
					TreeNode4.NodeIterator nodes = new TreeNode4.NodeIterator(root);

					while (nodes.hasNext()) {
						LayoutNode12 node = (LayoutNode12) nodes.next();
						if (node.getOwner() == LayoutNode12.sentinel) {
							node.owner = item;
						}
					}
				}
			}
		}

		// A switch still pending at the end of input is stored without an argument, with the same
		// error as above for empty-arg names.
		if (switchName != null) {
			if (NameLookup2.isEmptyArg(switchName)) {
				this.error = "Error! Switch argument not specified.";
			}

			this.addSwitch(switchRange, switchName, null);
		}

	}

	/**
	 * Appends to switches and elements together so both keep the switch in source order.
	 */
	public final void addSwitch(ElementRange range, String name, DeferredFormulaValue value) {
		ControlWord entry = new ControlWord(range, name, value);
		ByteUtil.appendItem(this.switches, entry);
		ByteUtil.appendItem(this.elements, entry);
	}

	/**
	 * A null item yields a range over an empty span of the owner's document, so this path needs a
	 * non-null owner.
	 */
	public final ElementRange rangeFor(DeferredFormulaValue item) {
		if (item != null) {
			return item.getFormula();
		}
		TextSpan2 span = new TextSpan2(this.owner.getDocument(), "");
		return new ElementRange(span, true, span, false);
	}

	/**
	 * The form field's result as \ffres and FFDATA iRes hold it: a check box (type code 1) gives 1
	 * when checked, a drop-down (2) its selected index, a text field (0) 0.
	 */
	public static int getResultIndex(StyleAttributes data, int typeCode) {
		switch (typeCode) {
			case 1:
				return data.isChecked() ? 1 : 0;
			case 2:
				return data.getDropDownResult();
			default:
				return 0;
		}
	}

	/**
	 * index is a position in elements and must hold a ControlWord that is also in switches; each
	 * list gets the replacement at its own position, e.g. elements [item, A, item2, B] with index
	 * 3 sets switches[1].
	 */
	public static void replaceSwitch(FieldCode code, int index, ControlWord replacement) {
		ControlWord current = (ControlWord) code.elements.get(index);
		int switchIndex = code.switches.indexOf(current);
		code.switches.set(switchIndex, replacement);
		code.elements.set(index, replacement);
	}

	/**
	 * A missing index gives "" when emptyIfMissing holds and null otherwise; a present item
	 * renders through computeText(full).
	 */
	public final String renderItem(int index, boolean full, boolean emptyIfMissing) {
		DeferredFormulaValue item = this.itemAt(index);
		return item == null ? (emptyIfMissing ? "" : null) : item.computeText(full);
	}

	public final DeferredFormulaValue itemAt(int index) {
		return this.isValidIndex(index) ? this.items.get(index) : null;
	}

	public final boolean isValidIndex(int index) {
		return index >= 0 && index < this.items.size();
	}

	/**
	 * Empty-arg names get id 2 without a parent call; other names go to the parent in lower case,
	 * and without a parent the id is 0.
	 */
	@Override
	public final int lookupId(String name) {
		if (NameLookup2.isEmptyArg(name)) {
			return 2;
		} else {
			return this.parent != null ? this.parent.lookupId(name.toLowerCase()) : 0;
		}
	}

	@Override
	public final String textAt(int index) {
		return this.renderItem(index, true, false);
	}

	@Override
	public final boolean hasText(String name) {
		return this.findSwitch(name) != null;
	}

	/**
	 * Null when the switch is absent, has no argument or its argument text is null; that case
	 * becomes "" or null by emptyIfMissing.
	 */
	public final String switchResult(String name, boolean emptyIfMissing) {
		ControlWord entry = this.findSwitch(name);
		DeferredFormulaValue value = entry != null ? entry.getValue() : null;
		String result = value != null ? value.getText() : null;
		if (result != null) {
			return result;
		} else {
			return emptyIfMissing ? "" : null;
		}
	}

	// returns the last switch with the given name
	public final ControlWord findSwitch(String name) {
		ControlWord found = null;
		for (ControlWord candidate : this.switches) {
			if (StringUtil.equalsText(candidate.getName(), name)) {
				found = candidate;
			}
		}

		return found;
	}

	public final ControlWord find(String name) {
		return this.findSwitch(name);
	}

	public final String getArgument(int index) {
		return this.textAt(index);
	}

	public final String getArgumentString(int index, boolean full, boolean emptyIfMissing) {
		return this.renderItem(index, full, emptyIfMissing);
	}

	public final String getString(int index) {
		return this.textAt(index);
	}

	public final DeferredFormulaValue getArgumentValue(int index) {
		return this.itemAt(index);
	}

	public final boolean hasArgument(int index) {
		return this.isValidIndex(index);
	}

	public final ControlWord getSwitch(String name) {
		return this.findSwitch(name);
	}

	public final boolean containsSwitch(String name) {
		return this.findSwitch(name) != null;
	}

	public final String getSwitchValue(String name, boolean emptyIfMissing) {
		return this.switchResult(name, emptyIfMissing);
	}

	public final String getSwitchArgument(String name, boolean emptyIfMissing) {
		return this.switchResult(name, emptyIfMissing);
	}

	public final String getSwitchText(String name, boolean emptyIfMissing) {
		return this.switchResult(name, emptyIfMissing);
	}

	public final int getSwitchNumber(String name) {
		return this.switchIndex(name);
	}

	/**
	 * tryParseInt reports failure as Integer.MIN_VALUE, so an absent switch, a non-number or that
	 * exact value all give -1, while an argument "12" gives 12.
	 */
	public final int switchIndex(String name) {
		if (this.findSwitch(name) == null) {
			return -1;
		}
		int value = NumberFormats.tryParseInt(this.switchResult(name, false));
		if (value != Integer.MIN_VALUE) {
			return value;
		}
		return -1;
	}

	/**
	 * Argument texts are computed first, and only when the owner field has an instruction; ranges
	 * are then rebased element by element from the last one back.
	 */
	public final void refresh() {
		FieldRefresher refresher = new FieldRefresher(this);
		if (refresher.owner.owner.hasInstruction()) {
			for (DeferredFormulaValue item : refresher.owner.items) {
				item.ensureTextComputed();
			}

			for (ControlWord entry : refresher.owner.switches) {
				if (entry.hasValue()) {
					entry.getValue().ensureTextComputed();
				}
			}
		}

		// applyChange rebases only positions before index, plus index itself when ownValue is
		// true.
		for (int index = refresher.owner.elements.size() - 1; index >= 0; --index) {
			Object element = refresher.owner.elements.get(index);
			ControlWord entry = ControlWord.class.isInstance(element) ? (ControlWord) element : null;
			if (entry != null && entry.hasValue()) {
				refresher.applyChange(entry.getValue().getFormula(), index, true);
			}

			// The element is read again before each step because applyChange with ownValue true
			// may have replaced it through replaceSwitch.
			Object current = refresher.owner.elements.get(index);
			ControlWord currentEntry = ControlWord.class.isInstance(current) ? (ControlWord) current : null;
			if (currentEntry != null) {
				refresher.applyChange(currentEntry.getRange(), index, false);
			}

			Object latest = refresher.owner.elements.get(index);
			DeferredFormulaValue item = DeferredFormulaValue.class.isInstance(latest) ? (DeferredFormulaValue) latest : null;
			if (item != null) {
				refresher.applyChange(item.getFormula(), index, false);
			}
		}

	}

	/**
	 * Rebases the stored ranges of a FieldCode's elements against one range that is being
	 * detached.
	 */
	public static final class FieldRefresher {
		public FieldCode owner;

		public FieldRefresher(FieldCode owner) {
			this.owner = owner;
		}

		public final void applyChange(ElementRange range, int index, boolean ownValue) {
			// One ChangeSet per earlier element; index 0 gives an empty array, leaving only the
			// element's own range to check.
			FieldRefresher.ChangeSet[] changes = new FieldRefresher.ChangeSet[index];
			FieldRefresher.ChangeFlags ownChange = FieldRefresher.ChangeFlags.none;
			if (ownValue) {
				ControlWord entry = (ControlWord) this.owner.elements.get(index);
				ownChange = compareRanges(entry.getRange(), range);
			}

			// All comparisons are recorded before range.detach() is called; they are applied only
			// when detach returns a span, and a null span leaves every element as it was.
			for (int position = 0; position < index; ++position) {
				changes[position] = new FieldRefresher.ChangeSet();
				Object element = this.owner.elements.get(position);
				ControlWord entry = ControlWord.class.isInstance(element) ? (ControlWord) element : null;
				if (entry != null) {
					changes[position].textChange = compareRanges(entry.getRange(), range);
					if (entry.hasValue()) {
						changes[position].lengthChange = compareRanges(entry.getValue().getFormula(), range);
					}
				}

				Object same = this.owner.elements.get(position);
				DeferredFormulaValue item = DeferredFormulaValue.class.isInstance(same) ? (DeferredFormulaValue) same : null;
				if (item != null) {
					changes[position].formatChange = compareRanges(item.getFormula(), range);
				}
			}

			TextSpan2 span = range.detach();
			if (span == null) {
				return;
			}

			// With ownValue true the switch's own range is compared with its argument's range, and
			// the switch is rebuilt with its own range rebased.
			if (ownChange.any()) {
				ControlWord entry = (ControlWord) this.owner.elements.get(index);
				ElementRange rebased = rebase(entry.getRange(), ownChange, span);
				replaceSwitch(this.owner, index, new ControlWord(rebased, entry.getName(), entry.getValue()));
			}

			for (int position = 0; position < index; ++position) {
				FieldRefresher.ChangeSet change = changes[position];
				if (change.lengthChange.any()) {
					ControlWord entry = (ControlWord) this.owner.elements.get(position);
					ElementRange rebased = rebase(entry.getValue().getFormula(), change.lengthChange, span);
					DeferredFormulaValue value = entry.getValue();
					// Only the range changes: the new value reuses the old one's fields and takes
					// the rebased range in the fourth constructor slot.
					DeferredFormulaValue updated = new DeferredFormulaValue(value.ownerField, value.text, value.firstArgument, rebased, value.owner);
					replaceSwitch(this.owner, position, new ControlWord(entry.getRange(), entry.getName(), updated));
				}

				// lengthChange and textChange may both apply to one switch; this step rereads the
				// element, so it keeps the argument replaced just before.
				if (change.textChange.any()) {
					ControlWord entry = (ControlWord) this.owner.elements.get(position);
					ElementRange rebased = rebase(entry.getRange(), change.textChange, span);
					replaceSwitch(this.owner, position, new ControlWord(rebased, entry.getName(), entry.getValue()));
				}

				if (change.formatChange.any()) {
					DeferredFormulaValue item = (DeferredFormulaValue) this.owner.elements.get(position);
					ElementRange rebased = rebase(item.getFormula(), change.formatChange, span);
					FieldCode code = this.owner;
					DeferredFormulaValue updated = new DeferredFormulaValue(item.ownerField, item.text, item.firstArgument, rebased, item.owner);
					// The replacement goes into items at the old item's position and into elements
					// at position, keeping both lists in step.
					int itemIndex = code.items.indexOf((DeferredFormulaValue) code.elements.get(position));
					code.items.set(itemIndex, updated);
					code.elements.set(position, updated);
				}
			}

		}

		/**
		 * Per-element flags: textChange for a switch's own range, lengthChange for its argument's
		 * formula and formatChange for an item's formula; all start as the shared none instance.
		 */
		public static final class ChangeSet {
			public FieldRefresher.ChangeFlags textChange;
			public FieldRefresher.ChangeFlags lengthChange;
			public FieldRefresher.ChangeFlags formatChange;

			public ChangeSet() {
				FieldRefresher.ChangeFlags none = FieldRefresher.ChangeFlags.none;
				this.formatChange = none;
				this.lengthChange = none;
				this.textChange = none;
			}
		}

		public static final class ChangeFlags {
			public boolean changedStart;
			public boolean changedEnd;
			public static FieldRefresher.ChangeFlags none = new FieldRefresher.ChangeFlags(false, false);

			public ChangeFlags(boolean changedStart, boolean changedEnd) {
				this.changedStart = changedStart;
				this.changedEnd = changedEnd;
			}

			public final boolean any() {
				return this.changedStart || this.changedEnd;
			}
		}

		/**
		 * Both flags compare against other's start node by reference: changedStart when range
		 * starts on that node, changedEnd when range ends on it.
		 */
		public static FieldRefresher.ChangeFlags compareRanges(ElementRange range, ElementRange other) {
			boolean startChanged = range.getStart().getNode() == other.getStart().getNode();
			boolean endChanged = range.getEnd().getNode() == other.getStart().getNode();
			return new FieldRefresher.ChangeFlags(startChanged, endChanged);
		}

		/**
		 * Each flagged end moves into container at its old offset, e.g. a start at offset 3
		 * becomes offset 3 in container; unflagged ends are kept.
		 */
		public static ElementRange rebase(ElementRange range, FieldRefresher.ChangeFlags flags, TextSpan2 container) {
			NodeCursor2 start = flags.changedStart ? new NodeCursor2(container, range.getStart().getOffset()) : range.getStart();
			NodeCursor2 end = flags.changedEnd ? new NodeCursor2(container, range.getEnd().getOffset()) : range.getEnd();
			return new ElementRange(start, end, (NamedNode) null);
		}
	}
}
