package app.layout;

import app.codec2.ChartXmlWriter;

/**
 * A row node (type 6) whose formatting lives in ParagraphProps.
 */
public class DocumentElement extends ParentNode<ContentNode2> implements BorderOwner, IndexedTable
{
	public ParagraphProps properties;
	
	public DocumentWrapper connector;
	
	public ItemCollection locator;

	/** The w14:paraId and w14:textId of the row; 0 when it has none. */
	public int paraId;
	public int textId;
	public int startOffset;
	public int endOffset;
	
	public DocumentElement(Document2 document)
	{
		super(document);
		properties = ParagraphProps.createDefault();
	}
	
	public DocumentElement(Document2 document, ParagraphProps props)
	{
		super(document);
		this.properties = props;
	}
	
	@Override
	public int getNodeType()
	{
		return 6;
	}
	
	@Override
	public String getText()
	{
		return super.getText();
	}
	
	@Override
	public final String getTextContent()
	{
		// Always the bell character, regardless of children.
		return ControlChars2.bellChar;
	}

	@Override
	@Deprecated
	public Object getItem(int column)
	{
		return properties.getDirectValue(column);
	}

	@Override
	@Deprecated
	public Object getValue2(int column)
	{
		// Looks up the value in the container's table style first, then in its inherited values.
		// Without a container, or when the style is not a StyleNode, it uses the static default.
		if (getContainer() != null)
		{
			Style style = getContainer().getStyleOfPage();
			StyleNode table = StyleNode.class.isInstance(style) ? (StyleNode) style : null;
			if (table != null)
			{
				Object value = table.getItem(column);
				if (value == null)
					value = table.getValue2(column);
				return value;
			}
		}
		return ParagraphProps.valueAt2(column);
	}

	@Override
	@Deprecated
	public void setValueAt(int row, Object data)
	{
		properties.setProperty(row, data);
	}

	@Override
	@Deprecated
	public NumberHolder primaryShape()
	{
		return properties.getFooterProps();
	}
	
	@Override
	@Deprecated
	public Object getName(int column)
	{
		// A value set directly on this row wins; otherwise the inherited chain of getValue2
		// applies.
		Object label = properties.lookup(column);
		if (label != null)
			return label;
		
		return getValue2(column);
	}
	
	@Override
	@Deprecated
	public void refresh() throws Exception
	{
		properties.refresh();
	}

	/**
	 * Created lazily and bound to this row; cloneNode clears it so each clone builds its own.
	 */
	public ItemCollection getLocator()
	{
		if (locator == null)
			locator = new ItemCollection(this);
		return locator;
	}

	public ItemCollection getCells()
	{
		return getLocator();
	}
	
	/** The row's own format (its properties), as the table writers read it. */
	public final ParagraphProps getRowFormat()
	{
		return properties;
	}
	
	public ContentNode2 getPrimaryContent()
	{
		return (ContentNode2) firstContainerChild();
	}
	
	public ContentNode2 getBodyContent()
	{
		return (ContentNode2) lastContainerChild();
	}

	@Override
	public final boolean canAcceptChild(Node2 child)
	{
		return NodeUtil.canContain(child);
	}
	
	@Override
	public final int visitStart(Visitor v) throws Exception
	{
		return v.startDocumentElement(this);
	}
	
	@Override
	public final int visitEnd(Visitor v) throws Exception
	{
		return v.endDocumentElement(this);
	}

	public TableElement getContainer()
	{
		return (TableElement) getParentNode();
	}

	/** The table this row belongs to, as the layout code names it. */
	public final TableElement getStyleNode()
	{
		return getContainer();
	}
	
	@Override
	public final Node2 cloneNode(boolean medialBox, PairConsumer styleContext)
	{
		DocumentElement clone = (DocumentElement) super.cloneNode(medialBox, styleContext);
		// The properties are copied so that edits to the clone never reach the original.
		clone.properties = (ParagraphProps) properties.copy();

		// Both caches are bound to the original row, so they are cleared and rebuilt on demand.
		clone.connector = null;
		clone.locator = null;
		
		return clone;
	}
	
	/**
	 * Rows differ if exactly one needs relayout, or if both do and any compared property differs.
	 * When neither does, their first paragraphs' properties decide. If either row lacks a first
	 * cell or paragraph, the result is true.
	 */
	public final boolean hasSameFormatting(DocumentElement row)
	{
		ParagraphProps props1 = this.properties;
		ParagraphProps props2 = row.properties;
		
		boolean fixed1 = props1.needsRelayout();
		boolean fixed2 = props2.needsRelayout();
		
		// When either row needs relayout, property 4350 must be a non-null Boolean on both,
		// because it is unboxed.
		boolean verticalEqual = !(fixed1 || fixed2) || (fixed1 == fixed2 &&
				((Boolean) props1.getValue(4350)).booleanValue() == ((Boolean) props2.getValue(4350)).booleanValue() &&
				props1.getJustifyMode() == props2.getJustifyMode() &&
				props1.getAlignment() == props2.getAlignment() &&
				props1.getBottomPadding() == props2.getBottomPadding() &&
				props1.getTopPadding() == props2.getTopPadding() &&
				props1.getShadowOffset() == props2.getShadowOffset() &&
				props1.getSpacing() == props2.getSpacing());
		
		if (verticalEqual)
		{
			if (!properties.needsRelayout())
			{
				ContentNode2 cell1 = getPrimaryContent();
				ContentNode2 cell2 = row.getPrimaryContent();
				
				if (ChartXmlWriter.bothNonNull(cell1, cell2))
				{
					Paragraph paragraph1 = (Paragraph) cell1.findNode(8, 0, true);
					Paragraph paragraph2 = (Paragraph) cell2.findNode(8, 0, true);
					
					if (ChartXmlWriter.bothNonNull(paragraph1, paragraph2))
					{
						boolean verticalEqual2 = paragraph1.computeParaProps(9).equalsLayout(paragraph2.computeParaProps(9));
						return verticalEqual2;
					}
				}
			}
			
			return true;
		}
		else return false;
	}

	@Override
	@Deprecated
	public CloneableStyleEntry getForeground()
	{
		return properties.getSpanProps();
	}
	
	@Override
	@Deprecated
	public CloneableStyleEntry getBackground()
	{
		return properties.getTableProps();
	}
	
	/**
	 * @return Whether the row is the first row of its container.
	 */
	public boolean isFirstInSection()
	{
		TableElement container = getContainer();
		// Requires the row to sit in a TableElement container.
		return this == container.getFirstRow();
	}
	
	public boolean isLastInSection()
	{
		TableElement parent = getContainer();
		return (this == parent.getLastRow());
	}
	
	public DocumentWrapper getConnector()
	{
		if (connector == null)
			connector = new DocumentWrapper(this);
		return connector;
	}
	
	public final boolean isLinkedToParent()
	{
		// getName(4040) must yield a non-null Boolean, because it is unboxed.
		if ((Boolean) getConnector().document.getName(4040))
		{
			// Recurses through getPreviousElement until it reaches the first row. Any row without 4040
			// ends the walk with false, and the recursion depth grows with the row's position.
			if (!isFirstInSection())
			{
				DocumentElement previous = (DocumentElement) getPreviousElement();
				return previous.isLinkedToParent();
			}
			
			return true;
		}
		return false;
	}
	
	@Override
	public boolean accept(Visitor visitor) throws Exception
	{
		return acceptVisitor(visitor);
	}
	
	/**
	 * Splits a row holding more than 63 cells: the cells past the 63rd move, in order, to a new row
	 * inserted after this one, whose properties are a copy of this row's with the moved cells' part
	 * of the cell list (5100). The new row is split again while it is still too long.
	 */
	public final void splitRow() throws Exception
	{
		DocumentElement row = this;
		while (row.properties.shouldSplitRow())
		{
			ItemList14 own = row.properties.getCellList();
			ItemList14 moved = new ItemList14();
			while (own.items.size() > 63)
				moved.items.add(own.items.remove(63));
			ParagraphProps nextProps = (ParagraphProps) row.properties.copy3();
			nextProps.setAttribute(5100, moved);
			DocumentElement next = new DocumentElement(row.getDocument(), nextProps);
			row.getParentNode().insertChild(next, row, true);
			Node2 cell = row.getPrimaryContent();
			for (int i = 0; i < 63 && cell != null; i++)
				cell = cell.getNextSibling();
			while (cell != null)
			{
				Node2 following = cell.getNextSibling();
				next.appendChild(cell);
				cell = following;
			}
			row = next;
		}
	}

	public final void fixStyleId()
	{
		if (properties.hasProperty(4005))
		{
			int styleName = properties.getStyleIndex();
			Style style = getDocument().eventDispatcher.getStyle(styleName, false);
			// With property 4005 present, property 11 is removed when the named style is missing
			// or not of type 3.
			if (style == null || style.styleType != 3)
				properties.removeProperty(11);
		}
	}
	
	@Override
	@Deprecated
	public NumberHolder secondaryShape()
	{
		return properties.getHeaderProps();
	}
	
	@Override
	@Deprecated
	public void setPrimaryShape(NumberHolder data)
	{
		// The primary shape is stored under 12 and the secondary under 14.
		properties.setProperty(12, data);
	}
	
	@Override
	@Deprecated
	public void setSecondaryShape(NumberHolder data)
	{
		properties.setProperty(14, data);
	}
}
