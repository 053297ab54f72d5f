/*
 * Node list of AlignedCell children under a parent node, with lookup of a cell by its alignment
 * and typed array and index access.
 */
package app.layout;

public class FormNodeList extends NodeList4<AlignedCell>
{
	public FormNodeList(ParentNode parentNode)
	{
		super(parentNode, 4, false);
	}

	public AlignedCell findByAlignment(int alignment)
	{
		// Scans the children in list order and returns the first cell whose alignment matches, or
		// null when none does; a later cell with the same alignment is never returned.
		ElementIterator<AlignedCell> cit = new ElementIterator<>(this);

		while (cit.hasNext())
		{
			AlignedCell cnf = cit.next();

			if (cnf.getAlignment() == alignment)
			{
				return cnf;
			}
		}
		return null;
	}

	/**
	 * Same search as findByAlignment, keyed by a header or footer type code.
	 */
	public AlignedCell getByType(int headerFooterType)
	{
		return findByAlignment(headerFooterType);
	}

	@Override
	public AlignedCell[] toArray2()
	{
		return toList().toArray(new AlignedCell[0]);
	}

	@Override
	public Node2 getNodeAt(int index)
	{
		return (AlignedCell)super.getNodeAt(index);
	}
}
