/*
 * Mutable holder that groups one ParaProps, one StyleFlags and one ParagraphProps, filled by the
 * constructor and read through public fields.
 */
package app.layout;

public final class CellSpec
{
	public ParaProps first;
	public StyleFlags second;
	public ParagraphProps context;

	public CellSpec(ParaProps first, StyleFlags second, ParagraphProps context)
	{
		this.first = first;
		this.second = second;
		this.context = context;
	}
}
