package app.chart;

/**
 * Placement2 holds all the information for placing an object as part of
 * a chart.
 */
public abstract class Placement2 {
	public Attribute region;
	public int mode;
	public int flags;
	public StrategySwitch context;

	public Placement2(StrategySwitch context) {
		this.context = context;
	}
	
	// Measure the box given the information already stored in Placement2
	public abstract int measure();
	
	// Copy everything from 'source' to this object.
	public void copyFrom(Placement2 source, SheetMapper point) {
		// This object gets its own Attribute instance instead of sharing the one in source. A null
		// source region leaves this region null.
		if( source.region != null) {
			region = new Attribute(true);
			region.copyFrom( source.region);
		} else {
			region = null;
		}
		mode = source.mode;
		flags = source.flags;
	}
	
	// Return TRUE only if 'mode', 'flags', and the region Attribute
	// are all equal.
	public boolean sameAs( Placement2 other) {
		// Two null regions count as equal, but a null region never matches a non-null one.
		if( region == null && other.region == null) {
			// Regions match.
		} else if( region == null) {
			return false;
		} else if( other.region == null) {
			return false;
		} else if( region.isEqualTo(other.region) == false) {
			return false;
		}
		if( mode != other.mode)
			return false;
		if( flags != other.flags)
			return false;
			
		return true;
	}

	// Create a Box using the location mode and bounding region
	public BillingResult createBox() {
		// The default region is stored on this object, so later sameAs and copyFrom calls see it
		// as non-null.
		if( region == null) {
			// Create a default region Attribute
			region = new Attribute(true);
		}
		return new BillingResult( context.getContext(), region);
	}
}
