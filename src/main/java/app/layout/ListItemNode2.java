package app.layout;

import app.codec2.NameTable;

/**
Item field.
*/
public final class ListItemNode2 extends FieldInstruction2 implements DataSource, NameLookup
	{
	//Following switches are supported in item field.
	public static final NameTable sKnownSwitches = new NameTable ("\\n", "\\f", "\\l");

	/**
	Inserts the node next to the marker node.
	*/
	public static void applyRunLink (Node2 bookmarkStart, Node2 markerPosition, boolean isAtFrame)
		{
		// The branches differ only in the flag passed to insertChild, which comes from isAtFrame.
		if (isAtFrame)
			markerPosition.getParentNode ().insertChild (bookmarkStart, markerPosition, true);
		else
			markerPosition.getParentNode ().insertChild (bookmarkStart, markerPosition, false);

		}

	public ListItemNode2 ()
		{
		}

	/**
	Gets name of the field.

	@throws IllegalStateException Always.
	*/
	@Override
	@Deprecated
	public final String getName ()
		{
		// Always throws IllegalStateException.
		throw new IllegalStateException ();
		}

	/**
	Gets column count.
	*/
	@Override
	@Deprecated
	public final int getCount ()
		{
		return columns;
		}

	@Override
	public final void init (TextLine t, ContentNode o, ReversedSymbol q)
		{
		this.state = new DocRange (t, o, q);

		DeferredFormulaValue firstItem = getCodeEvaluator ().itemAt (0);
		// True only when the first item exists and its text is not empty.
		hasText = firstItem != null && firstItem.getText ().length () > 0;

		lineBuffer = (getCodeEvaluator ()).rangeFor (getCodeEvaluator ().itemAt (0));

		// Any \l value outside 1..9 gives 1 column. For example, 12 and 0 both give 1.
		columns = getColumnCount () > 0 && getColumnCount () <= 9 ? getColumnCount () : 1;
		}

	/**
	Gets reference to the field.

	@return Returns null always.
	*/
	@Override
	@Deprecated
	public final ElementRange getReference ()
		{
		return null;
		}
	
	/**
	@return Returns false always.
	*/
	@Override
	@Deprecated
      public final boolean isEnabled ()
		{
		return false;
		}
		
	/**
	Determines whether the field has the \n switch.
	*/
	@Override
	public final boolean hasContent ()
		{
		return getCodeEvaluator ().findSwitch ("\\n") != null;
		}

	/**
	Gets the first line range, or null when the field has no text or the range is empty.
	*/
	public final ElementRange getFirstLine ()
		{
		// Requires both text and a non-empty range. The range is detached on every call.
		if (hasText && !lineBuffer.isEmpty ())
			{
			lineBuffer.detach ();
			return lineBuffer;
			}

		return null;
		}

	/**
	Gets the paragraph holding the first line.
	*/
	@Override
	@Deprecated
	public final Paragraph getStyle ()
		{
		ElementRange line = getFirstLine ();
		// Returns null when there is no first line.
		return line == null ? null : (Paragraph) line.start.node.findAncestor (8);
		}

	/**
	Gets column count.
	*/
	public final int getColumnCount ()
		{
		return getCodeEvaluator ().switchIndex ("\\l");
		}

	/**
	Encloses the first line in a bookmark.

	@param refname Bookmark name.
	*/
	@Override
	@Deprecated
	public final ElementRange findReference (String refname)
		{
		ElementRange hiddenLine = getFirstLine ();

		// Without a first line, no bookmark nodes are created.
		if (hiddenLine == null)
			return null;

		NamedNode bookmarkStart = new NamedNode (state.startNode.requireMainDocument (), refname, 0);
		NodeCursor2 markerPosition = hiddenLine.start;
		// The start marker is placed using isAtEnd, and the end marker using the negation of
		// isAtStart.
		applyRunLink (bookmarkStart, markerPosition.node, markerPosition.isAtEnd ());

		NamedField bookmarkEnd = new NamedField (state.startNode.requireMainDocument (), refname);
		markerPosition = hiddenLine.end;
		applyRunLink (bookmarkEnd, markerPosition.node, !markerPosition.isAtStart ());

		return BookmarkRange.buildRange (bookmarkStart, bookmarkEnd);
		}

	/**
	Looks up style or line id by name.

	@param name Style or line name.
	@return Style or line id.
	*/
	@Override
	@Deprecated
	public final int lookupId (String name)
		{
		// Indices follow the order in sKnownSwitches: \n gives 1, \f and \l give 2, and any
		// unknown name gives 0.
		int i = sKnownSwitches.lookupIndex (name);
		switch (i)
			{
			case 1:
			case 2:
				return 2;
			case 0:
				return 1;
			default:
				return 0;
			}
		}

	public ElementRange lineBuffer;
	public int columns;
	public boolean hasText;
	}
