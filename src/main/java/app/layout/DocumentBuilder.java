package app.layout;

import app.codec2.BidiClass;
import app.codec2.BidiParagraph;
import app.codec2.ByteStream2;
import app.codec2.FontSpec;
import app.codec2.ReverseStack;
import app.codec2.StreamUtil;

public class DocumentBuilder implements KeyedStore, PropertyStore, IndexedTable {
	public ParagraphProps characterProps = ParagraphProps.getDefaults();
	public StyleProperties3 documentProps = new StyleProperties3();

	public Document document;
	public ChartDefaults2 properties;

	public ReverseStack<ChartDefaults2> savedStreams;
	public ReverseStack<TableRowBuilder> tableStack;

	public Node2 currentNode;
	public Node2 currentParent;

	public PropertySet3 listHelper;
	public CharacterProperties tableEditor;
	public int lineBreakMode = 0;

	public DocumentBuilder() throws Exception {
		Document document = new Document(true);
		TimedUsageTracker.instance.recordCount(document.elapsedTimer.getPageIndex(), true);
		setDocument(document);
	}

	public DocumentBuilder(Document document) {
		setDocument(document);
	}

	public boolean isRemainingEmpty() {
		Node2 node = this.getCurrentParagraph().firstChild;
		while (node != null && node != this.currentPosition()) {
			if (node.getNodeType() != 9 && node.getNodeType() != 10) {
				return false;
			}

			node = node.nextSibling;
		}

		return true;
	}

	public void moveTo(Node2 node) {
		if (node == null) {
			throw new NullPointerException("node");
		}

		if (node.getDocument() != this.document) {
			throw new IllegalArgumentException("The node belongs to a different document.");
		}

		if (node.getParentNode() == null) {
			throw new IllegalArgumentException("Parent cannot be null.");
		}

		Node2 others;
		if (node.getNodeType() != 8 && node.getPositionCategory() != 6) {
			if (!NodeUtil.isInlineNode(node)) {
				if (!node.isComposite() || node.getPositionCategory() != 3) {
					throw new IllegalStateException("The node must be a block or an inline.");
				}

				ParentNode container = (ParentNode) node;
				others = container.findNode(8, 0, true);
				if (others == null) {
					throw new IllegalStateException("The block level node doesn't contain paragraph.");
				}

				this.currentNode = others;
				this.currentParent = others.getParentNode();
			} else {
				Paragraph p = NodeUtil.getAdjacentParagraph(node);
				others = p;
				if (p == null) {
					throw new IllegalStateException("There is no paragraph next to the specified node.");
				}

				this.setCurrentNode(p.hasChildren() ? p.firstChild : others);
			}
		} else {
			others = node;
			this.currentNode = node;
			this.currentParent = node.getParentNode();
		}

		if (this.isInParagraph()) {
			this.pushProperties(this.getCurrentParagraph().textProps, true);
		} else {
			// take the formatting of a nearby run, else the paragraph's
			boolean found = false;
			others = this.currentPosition();
			if (!(others instanceof Run3)) {
				for (others = this.currentPosition(); others != null && !(others instanceof Run3); others = others.nextSibling) {
				}
			}

			if (others == null) {
				for (others = this.currentPosition(); others != null && !(others instanceof Run3); others = others.previousSibling) {
				}
			}

			if (others != null) {
				this.pushProperties(((Run3) others).properties, true);
				found = true;
			}

			if (!found) {
				this.pushProperties(this.getCurrentParagraph().textProps, true);
			}

		}
	}

	public void setBold(boolean bold) {
		this.getTableEditor().setFlag(60, bold);
	}

	public void setDocument(Document document) {
		if (document == null) {
			throw new NullPointerException();
		} else if (document != this.document) {
			this.document = document;
			this.setCurrentNode((Node2) null);
			this.properties = new ChartDefaults2();
			this.savedStreams = null;
			this.tableEditor = null;
			this.tableStack = new ReverseStack();
			this.document.ensureMainView();
			Section section = (Section) this.document.findNode(2, 0, false);
			if (section == null) {
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: sectionIdx");
			} else {
				section.ensureHeader();
				Paragraph paragraph = (Paragraph) section.getHeader().findNode(8, 0, true);
				if (paragraph == null) {
					throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: paraIdx");
				} else {
					this.moveToParagraph(paragraph, 0);
				}
			}
		}
	}

	public void setItalic(boolean italic) {
		this.getTableEditor().setFlag(70, italic);
	}

	public TableElement startTable() {
		this.tableStack.push(new TableRowBuilder(this));
		TableRowBuilder state = this.getTableState();
		if (state.phase != 0) {
			throw new IllegalStateException("Cannot start a table in this state.");
		} else {
			if (!state.document.isRemainingEmpty()) {
				state.document.insertParagraph();
			}

			state.cell = new TableElement(state.document.document);
			state.document.getCurrentParagraph().getParentNode().insertChild(state.cell, state.document.getCurrentParagraph(), false);
			state.phase = 1;
			return state.cell;
		}
	}

	@Override
	@Deprecated
	public void discard(int key) {
		ChartDefaults2 properties = this.properties;
		properties.normalize();
		int index = properties.indexOfKey(key);
		if (index >= 0) {
			properties.removeAt(index);
		}

	}

	@Override
	@Deprecated
	public Object fetch(int key) {
		return this.properties.getDirect(key);
	}

	@Override
	@Deprecated
	public Object get6(int key) {
		StyleProperties3 props = this.getTargetProperties();
		return props.getResolved(key);
	}

	@Override
	@Deprecated
	public Object getItem(int key) {
		ParagraphProps props = this.activeProps();
		return props.getDirectValue(key);
	}

	@Override
	@Deprecated
	public Object getName(int key) {
		ParagraphProps props = this.activeProps();
		return props.getInherited(key);
	}

	@Override
	@Deprecated
	public Object getValue2(int key) {
		ParagraphProps props = this.activeProps();
		return props.getDefault(key);
	}

	@Override
	@Deprecated
	public Object lookup(int key) {
		Object val = this.getTableEditor().getCharacterStyle().getResolvedValue(key, false);
		return val != null ? val : this.getDocumentLayout().getStyle().getResolvedValue(key, true);
	}

	@Override
	@Deprecated
	public void put2(int key, Object value) {
		LineAttributes owner = value instanceof LineAttributes ? (LineAttributes) value : null;
		if (owner != null) {
			owner.parent = this.getStoryInfo() != null ? this.getStoryInfo().getLayoutState() : this.getListHelper();
		}

		StyleProperties3 props = this.getTargetProperties();
		props.set(key, value);
	}

	@Override
	@Deprecated
	public void clear() {
		StyleProperties3 props = this.getTargetProperties();
		props.clear();
	}

	@Override
	@Deprecated
	public void refresh() {
		ParagraphProps props = this.activeProps();
		props.clear();
		ParagraphProps defaults = ParagraphProps.getDefaults();
		defaults.copyTo(props, null);
	}

	@Override
	@Deprecated
	public Object remove(int key) {
		StyleProperties3 props = this.getTargetProperties();
		Object value = props.getDirect(key);
		return value;
	}

	@Override
	@Deprecated
	public void setValueAt(int key, Object value) {
		ParagraphProps props = this.activeProps();
		props.set(key, value);
	}

	@Override
	@Deprecated
	public void store(int key, Object value) {
		this.properties.set(key, value);
		if (this.isInParagraph() || this.getCurrentParagraph().allChildrenMatch()) {
			this.getCurrentParagraph().textProps.set(key, value);
		}
	}

	public final ParagraphProps activeProps() {
		return this.getTableState() != null && this.getTableState().phase == 1
				? this.characterProps
				: (this.getCurrentParagraph() == null ? this.characterProps
						: (this.getCurrentParagraph().isSectionParagraph()
								? this.getCurrentParagraph().getDocumentOfSection().properties
								: this.characterProps));
	}

	public final StyleProperties3 getTargetProperties() {
		return this.getTableState() != null && this.getTableState().phase != 3
				? this.documentProps
				: (this.getCurrentParagraph() == null ? this.documentProps
						: (this.getCurrentParagraph().isSectionParagraph()
								? this.getCurrentParagraph().getOwnerSection().properties
								: this.documentProps));
	}

	public Paragraph getCurrentParagraph() {
		return this.isInParagraph() ? (Paragraph) this.currentPosition() : (Paragraph) this.currentPosition().findAncestor(8);
	}

	public Node2 getCurrentNodeOrNull() {
		return this.isInParagraph() ? null : this.currentPosition();
	}

	public final ContentNode2 getStoryInfo() {
		return this.getCurrentParagraph() == null ? null : this.getCurrentParagraph().getOwnerSection();
	}

	public DocumentElement endRow() {
		if (this.getTableState() == null) {
			throw new IllegalStateException("Cannot end a row while not building a table.");
		} else {
			DocumentElement result = this.getTableState().finishRow();
			if (this.tableEditor != null && this.tableEditor.isRtl()) {
				result.properties.set(4520, Boolean.TRUE);
			}

			return result;
		}
	}

	@Deprecated
	public void clearFormatting() {
		this.activeProps().clearAll2();
	}

	public TableElement endTable() {
		if (this.getTableState() == null) {
			throw new IllegalStateException("Cannot end a table while not building a table.");
		} else {
			TableRowBuilder state = this.getTableState();
			if (state.phase == 3) {
				state.endCell();
			}

			if (state.phase == 2) {
				state.finishRow();
			}

			if (state.phase != 1) {
				throw new IllegalStateException("Cannot end a table in this state.");
			} else {
				Paragraph style = (Paragraph) state.cell.nextNode();
				state.document.moveToParagraph(style, 0);
				state.phase = 0;
				TableElement result = state.cell;
				state.cell = null;
				this.tableStack.pop();
				return result;
			}
		}
	}

	public final TableRowBuilder getTableState() {
		return this.tableStack.size() > 0 ? this.tableStack.peek() : null;
	}

	public PropertySet3 getListHelper() {
		if (this.listHelper == null) {
			this.listHelper = new PropertySet3(this);
		}

		return this.listHelper;
	}

	public final ParaProps getParagraphProps() {
		return (ParaProps) this.getCurrentParagraph().paraProps.copy3();
	}

	public final Node2 currentPosition() {
		Node2 pos = this.currentNode != null && this.currentNode.getParentNode() == null ? this.currentParent : this.currentNode;
		if (pos != null && pos.getPositionCategory() == 2) {
			Node2 first = ((TabStopList) pos).getFirstGroup();
			if (first == null) {
				pos = ((Section) pos.findAncestor(2)).getHeader().getFirstGroup();
			} else {
				pos = first;
			}
		}

		return pos != null ? pos : this.document.getFirstView().getHeader().getFirstGroup();
	}

	public final ChartDefaults2 getCurrentProps() {
		return (ChartDefaults2) this.properties.copy3();
	}

	public final void pushProperties(ChartDefaults2 properties, boolean copy) {
		this.properties = copy ? (ChartDefaults2) properties.copy3() : properties;
	}

	public final ReverseStack<ChartDefaults2> getPendingStack() {
		if (this.savedStreams == null) {
			this.savedStreams = new ReverseStack();
		}

		return this.savedStreams;
	}

	public final void moveToParagraph(Paragraph paragraph, int where) {
		if (where == 0) {
			Node2 child = paragraph.firstChild;
			if (child != null) {
				this.moveTo(child);
			} else {
				this.moveTo(paragraph);
			}
		} else if (where == -1) {
			this.moveTo(paragraph);
		}

	}

	public Paragraph insertParagraph() {
		this.getCurrentParagraph();
		Document doc = this.document;
		doc.endUpdate();

		try {
			Paragraph newPara = new Paragraph(this.document, this.getParagraphProps(), this.getCurrentProps());
			this.getCurrentParagraph().getParentNode().insertChild(newPara, this.getCurrentParagraph(), true);
			if (this.isInParagraph()) {
				this.moveTo(newPara);
			} else {
				newPara.moveRangeBefore(this.currentPosition(), null, newPara.lastChild);
			}
		} finally {
			doc.beginUpdate();
		}

		int nestingDepth = this.document.nestingDepth;
		return this.getCurrentParagraph();
	}

	public final ContentNode createFieldStart(int containerType) {
		ChartDefaults2 props = this.getCurrentProps();
		Node2 pos = this.currentPosition();
		Paragraph para = this.getCurrentParagraph();
		ContentNode start = new ContentNode(para.getDocument(), (ChartDefaults2) props.copy3(), containerType);
		ListUtil.insertNodeRelative(start, pos, para, null, true);
		return start;
	}

	public final ReversedSymbol createFieldEnd(int containerType) {
		ChartDefaults2 props = this.getCurrentProps();
		Node2 pos = this.currentPosition();
		Paragraph para = this.getCurrentParagraph();
		ReversedSymbol end = new ReversedSymbol(para.getDocument(), (ChartDefaults2) props.copy3(), containerType, true);
		ListUtil.insertNodeRelative(end, pos, para, null, true);
		return end;
	}

	public FieldInstruction2 insertField(String code) throws Exception {
		Node2 pos = this.currentPosition();
		FieldInstruction2 field = ListUtil.createNodeTree(code, null, this.getCurrentProps(), pos, this.getCurrentParagraph(),
				null, true);
		if (field.hasInstruction()) {
			throw new IllegalStateException("The field is being updated already.");
		} else {
			LayoutEngine2.runOnce(field, null);
			return field;
		}
	}

	public FieldInstruction2 insertFieldWithCode(String code, String fieldValue) {
		Node2 pos = this.currentPosition();
		return ListUtil.createNodeTree(code, fieldValue, this.getCurrentProps(), pos, this.getCurrentParagraph(), null, true);
	}

	public final void writeRuns(String str) {
		boolean rtl = this.getTableEditor().isRtl();
		boolean useRuns = false;

		for (int i = 0; i < str.length(); ++i) {
			char ch = str.charAt(i);
			int dir = BidiClass.getCategory(ch);
			if (rtl && dir == 0 || !rtl && (dir == 3 || dir == 4)) {
				useRuns = true;
				break;
			}
		}

		if (useRuns) {
			BidiParagraph parser = new BidiParagraph(str, this.getDocumentLayout().isKeepTogether() ? 1 : 0, null);

			for (FontSpec run : parser.computeRuns(this.getDocumentLayout().isKeepTogether())) {
				BoolExpression value = BoolExpression.of(run.isBold());
				ChartDefaults2 props = this.getCurrentProps();
				props.set(265, value);
				if (run.isStyled()) {
					props.setWidthLimit(1037);
				}

				TextSpan2 textNode = new TextSpan2(this.document, run.family, props);
				this.insertNode(textNode);
			}
		} else {
			TextSpan2 text = new TextSpan2(this.document, str, this.getCurrentProps());
			this.insertNode(text);
		}

	}

	public final TextSpan2 createTextRun(String text) {
		ChartDefaults2 props = this.getCurrentProps();
		Node2 pos = this.currentPosition();
		Paragraph para = this.getCurrentParagraph();
		TextSpan2 txt = new TextSpan2(para.getDocument(), text, (ChartDefaults2) props.copy3());
		ListUtil.insertNodeRelative(txt, pos, para, null, true);
		return txt;
	}

	public final TextFormField createBookmark(Node2 node) {
		StyleAttributes attrs = new StyleAttributes();
		TextFormField bmk = new TextFormField(this.document, attrs, this.getCurrentProps());
		node.getParentNode().insertChild(bmk, node, false);
		return bmk;
	}

	public final TextSpan2 insertText(String text) {
		TextSpan2 text2 = new TextSpan2(this.document, text, this.getCurrentProps());
		this.insertNode(text2);
		return text2;
	}

	public final void insertBreak(int breakType, boolean fail) {
		switch (breakType) {
			case 0 :
				this.insertParagraph();
				break;
			case 1 :
				if (this.checkBreakAllowed(fail)) {
					this.insertText(ControlChars2.pageBreakChar);
				}
				break;
			case 2 :
				if (this.checkBreakAllowed(fail)) {
					this.insertText(ControlChars2.shiftOutChar);
				}
				break;
			case 3 :
				if (this.checkBreakAllowed(fail)) {
					this.insertSectionBreak(0);
				}
				break;
			case 4 :
				if (this.checkBreakAllowed(fail)) {
					this.insertSectionBreak(1);
				}
				break;
			case 5 :
				if (this.checkBreakAllowed(fail)) {
					this.insertSectionBreak(2);
				}
				break;
			case 6 :
				if (this.checkBreakAllowed(fail)) {
					this.insertSectionBreak(3);
				}
				break;
			case 7 :
				if (this.checkBreakAllowed(fail)) {
					this.insertSectionBreak(4);
				}
				break;
			case 8 :
				this.insertText(ControlChars2.verticalTabChar);
				break;
			default :
				if (fail) {
					throw new IllegalStateException("Unknown break type.");
				}
		}

	}

	public final void insertNewSectionBreak(int breakType) {
		this.checkBreakAllowed(true);
		this.insertSectionBreak(breakType);
	}

	public final void insertSectionBreak(int breakType) {
		this.insertParagraph();
		Document doc = this.document;
		doc.endUpdate();

		try {
			LayoutSettings2 ms = (LayoutSettings2) this.getCurrentSection().store.copy3();
			Section newSection = new Section(this.document, ms);
			newSection.getResolver().setValue(2030, breakType);
			newSection.insertChild(new HeaderNode(this.document), newSection.lastChild, true);
			this.document.insertChild(newSection, this.getCurrentSection(), true);
			newSection.getHeader().moveRangeBefore(this.getCurrentParagraph(), null, newSection.getHeader().lastChild);
		} finally {
			doc.beginUpdate();
		}
	}

	public final DrawingShape insertImageStream(ByteStream2 imgStream) throws Exception {
		if (imgStream == null) {
			throw new NullPointerException("stream");
		} else {
			byte[] imgBg = StreamUtil.readAllBytes(imgStream);
			return this.insertImageWithSize(imgBg, 2, 0.0D, 2, 0.0D, -1.0D, -1.0D, 0);
		}
	}

	public DrawingShape insertImage(byte[] imageBits) throws Exception {
		DrawingShape mFill = this.insertImageWithSize(imageBits, 2, 0.0D, 2, 0.0D, -1.0D, -1.0D, 0);
		return mFill;
	}

	public DrawingShape insertImageWithSize(byte[] imgBg, int hRelTo, double left, int vRelTo, double top, double width, double height, int align) throws Exception {
		DrawingShape result = null;
		if (imgBg == null) {
			throw new NullPointerException("imageBytes");
		} else {
			Document doc = this.document;
			int version = doc.environment.compatibility.compatMode;
			if (version <= 12 && version != 0) {
				result = new DrawingShape(doc, 75);
			} else {
				result = new DrawingShape(this.document, (byte) 0);
				CachedBooleanBlock obj = new CachedBooleanBlock();
				obj.setProtection(PresetGeometryReader.loadPreset("rect"));
				obj.imageData = new ImageShape();
				StyledCopyable fill = new TripleBlock();
				fill.fillStyle = new StyleSpec(this.document.nextId(), "");
				fill.strokeStyle = new TabNode();
				obj.shapeData = fill;
				result.setShapeType(75);
				result.setContainer(obj);
			}

			result.extras = this.getCurrentProps();
			if (result.getCropping().reader.canHandle(imgBg)) {
				SignedDocument cropping = result.getCropping();
				FinitePoint pt = new FinitePoint(this.getSectionProps().getWidth(), this.getSectionProps().getHeight());
				imgBg = cropping.reader.transcode(imgBg, pt);
			}

			result.getCropping().setBytes(imgBg);
			result.attributes.set(912, hRelTo);
			result.attributes.set(4129, left);
			result.attributes.set(914, vRelTo);
			result.attributes.set(4130, top);
			result.attributes.set(4097, align);
			result.setAspectLocked(true);
			this.insertNode(result);
			result.setSize(width, height);
			return result;
		}
	}

	public void insertNode(Node2 node) {
		if (this.getTableState() != null && this.getTableState().phase == 1) {
			this.endTable();
		}

		if (this.isInParagraph()) {
			ParentNode paragraph = this.getCurrentParagraph();
			paragraph.insertChild(node, paragraph.lastChild, true);
		} else {
			this.currentPosition().getParentNode().insertChild(node, this.currentPosition(), false);
		}

	}

	public boolean isInParagraph() {
		return this.currentPosition().getNodeType() == 8;
	}

	public final void setCurrentNode(Node2 pos) {
		this.currentNode = pos;
		if (pos != null) {
			this.currentParent = pos.getParentNode();
		}

	}

	public final boolean checkBreakAllowed(boolean fail) {
		boolean inField = this.getCurrentParagraph().getFrameProps().level != 1;
		boolean inTable = this.getTableState() != null;
		if (fail) {
			if (inField) {
				throw new IllegalStateException("Cannot insert the requested break outside of the main story.");
			}

			if (inTable) {
				throw new IllegalStateException("Cannot insert the requested break inside a table.");
			}
		}

		return fail || !inField && !inTable;
	}

	public final void writeLines(String text, boolean autoParagraph) {
		if (text == null) {
			throw new NullPointerException("text");
		} else {
			text = Checks.normalize(text);
			int start = 0;

			while (start <= text.length()) {
				int nextCrlf = text.indexOf('\r', start);
				if (nextCrlf != -1) {
					int lenToCrlf = nextCrlf - start;
					if (lenToCrlf > 0) {
						this.writeRuns(text.substring(start, lenToCrlf + start));
					}

					switch (this.lineBreakMode) {
						case 0 :
							this.insertParagraph();
							break;
						case 1 :
							this.insertText(ControlChars2.verticalTabChar);
							break;
						default :
							throw new IllegalArgumentException();
					}

					start = nextCrlf + 1;
				} else {
					int lenToEnd = text.length() - start;
					if (lenToEnd > 0) {
						this.writeRuns(text.substring(start, lenToEnd + start));
					}

					if (autoParagraph) {
						this.insertParagraph();
					}
					break;
				}
			}

		}
	}

	public final void writeText(String text, boolean autoParagraph) {
		this.writeLines(text, autoParagraph);
	}

	public void write(String text) throws Exception {
		boolean inSdt = false;
		if (this.currentPosition().getParentNode().getNodeType() == 28) {
			switch (((StructuredDocTag) this.currentPosition().getParentNode()).getSdtType()) {
				case 4 :
				case 13 :
					throw new IllegalStateException("Can not insert text into this StructuredDocumentTag.");
				case 5 :
				case 6 :
				case 12 :
					inSdt = true;
			}
		}

		if (inSdt) {
			// build the text in a scratch document, then insert it without breaks
			DocumentBuilder helper = new DocumentBuilder();
			helper.write(text);
			text = helper.document.getText(70);
			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < text.length(); ++i) {
				char ch = text.charAt(i);
				if (ch != '\u000b' && ch != '\n' && ch != '\f' && ch != '\r' && ch != '\f') {
					sb.append(ch);
				}
			}

			this.writeLines(sb.toString(), false);
		} else {
			(new StringDocumentLoader(text, null, this)).refresh();
		}
	}

	public final void popStreams() {
		if (this.getPendingStack().size() > 0) {
			ChartDefaults2 properties = this.getPendingStack().pop();
			this.pushProperties(properties, false);
		}

	}

	@Override
	@Deprecated
	public void clearAll3() {
		this.properties.clear();
		if (this.isInParagraph() || this.getCurrentParagraph().allChildrenMatch()) {
			this.getCurrentParagraph().textProps.clear();
		}

	}

	public ListNumbering getFormat() {
		return this.getCurrentParagraph().getNumbering();
	}

	public ParagraphFormat getDocumentLayout() {
		return this.getCurrentParagraph().getFrameMetrics();
	}

	public Section getCurrentSection() {
		return (Section) this.getCurrentParagraph().getFrameProps().getParentNode();
	}

	public SectionProperties2 getSectionProps() {
		return this.getCurrentSection().getResolver();
	}

	/** The run formatting the builder writes with, under the name its callers use. */
	public CharacterProperties getFont() {
		return getTableEditor();
	}

	public CharacterProperties getTableEditor() {
		if (this.tableEditor == null) {
			this.tableEditor = new CharacterProperties(this, this.document);
		}

		return this.tableEditor;
	}
}
