package app.layout;

public class AlignedCell extends TabStopList
    {
    public AlignedCell(Document2 document, int alignment)
        {
        // The alignment is stored encoded in level, and getAlignment decodes it back.
        super(document, Checks.encodeAlignment(alignment));
        }

    @Override
    public final int visitEnd(Visitor visitor) throws Exception
        {
        return visitor.visitCellEnd(this);
        }

    @Override
    public final int visitStart(Visitor visitor) throws Exception
        {       
        return visitor.visitCellStart(this);
        }

	public int getAlignment()
        {
		return Checks.decodeAlignment(level);
        }

    public boolean isCentered()
        {
        return getAlignment() == 1 || getAlignment() == 4 || getAlignment() == 0;
        }

    /** The header/footer type (0 to 5) that getAlignment decodes; 0, 1 and 4 are headers. */
    public int getType()
        {
        return getAlignment();
        }

    public int getHeaderFooterType()
        {
        return getAlignment();
        }

    public boolean isHeader()
        {
        return isCentered();
        }

    /** A locked header/footer has no content of its own: it is linked to the previous section's. */
    public boolean isLinkedToPrevious()
        {
        return this.isLocked();
        }

    public boolean isLinked()
        {
        return isLinkedToPrevious();
        }

    /**
     * Passing false unlocks a locked cell by inserting a new empty paragraph. On an unlocked
     * cell it does nothing.
     */
    public void setLocked(boolean value)
        {
        if (value)
            {
            lock();
            return;
            }

        if (this.isLocked())
            this.insertChild(new Paragraph(getDocument()), lastChild, true);
        }

    /** Locked means linked to the previous section's header/footer: no content of its own. */
    public final boolean isLocked()
        {
        return !hasChildren();
        }

    /** Drops the own content, so the header/footer is linked to the previous section's. */
    public final void lock()
        {
        clearChildren();
        }

    public boolean hasContent()
        {
        // A cell counts as having content exactly when it is not locked.
        return this.isLocked() == false;
        }

    @Override
    public boolean accept(Visitor visitor) throws Exception
        {
        // Start, children and end, as the other parts of a section (a visitor opens its scope in visitCellStart).
        return acceptVisitor(visitor);
        }

    @Override
    public int getNodeType()
        {
        return 4;
        }
    }
