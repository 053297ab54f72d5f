package app.layout;

public final class BorderChain
{
	/// Initializes a new instance.
	public BorderChain(PositionedElement selfContent, PositionedElement fallbackContent, boolean active, BorderChain previous, boolean occlude)
	{
		this.primary = selfContent;
		this.active = active;
		this.previous = previous;
		this.barrier = occlude;
		this.secondary = fallbackContent;
	}
	public PositionedElement primary, secondary;
	/// The preceding link of the chain.
	public BorderChain previous;
	public boolean active, barrier;
 
	/// Returns the own element unless it overlaps the nearest preceding barrier element.
	public final PositionedElement resolve()
	{
		if (this.primary != null)
		{
			// search backwards for the nearest barrier element
			PositionedElement resolved = null;
			BorderChain q = this.previous;
			while(q != null)
			 {
				if (q.barrier)
				{
					// A barrier with a null primary still ends the search but blocks nothing.
					resolved = q.primary;
					break;
				}
				q = q.previous;
			}
			// With primary non-null this reduces to: no barrier found, or no overlap.
			if ((this.primary != null || resolved != null) && !(this.primary != null && resolved != null && this.primary.origin.equalsSequence(resolved.origin)))
			{
				return this.primary;
			}
			return null;
		}
		return null;
	}
}
