/*
 * Abstract element keyed by an origin sequence and a boolean flag, with its name taken from the
 * subclass kind. Equality requires the same runtime class, flag and origin sequence, and the hash
 * code mixes only the flag and the origin.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;


public abstract class PositionedElement
{
	public PositionedElement(ObjectSequence origin, boolean first)
	{
		this.origin = origin;
		this.flag = first;
	}

	public abstract String getKind();

	/** The property name, which is the kind. */
	public final String getName()
	{
		return getKind();
	}

	public final boolean matchesType(int element)
	{
		// True only for an origin of exactly one item whose type matches.
		return origin.size() == 1 && origin.getFirst().type == element;
	}

	public final boolean sameAs(PositionedElement element)
	{
		return element != null && this.flag == element.flag && origin.equalsSequence(element.origin);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ChartXmlWriter.referenceEquals(null, obj))
			return false;

		if (ChartXmlWriter.referenceEquals(this, obj))
			return true;

		// Two different subclasses with equal origin and flag are not equal.
		if (obj.getClass() != this.getClass())
			return false;

		return sameAs((PositionedElement)obj);
	}

	@Override
	public int hashCode()
	{
		return DoubleFormatter.hashOf(this.flag) * 397 ^ origin.hashCode();
	}

	public ObjectSequence origin;
	public boolean flag;
}
