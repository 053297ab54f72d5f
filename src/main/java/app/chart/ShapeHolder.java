package app.chart;

public class ShapeHolder {
	    public ResourceEntry shape;
	    /**
	     * anchor is accepted but not stored, and only embedded is kept.
	     */
	    public ShapeHolder(CellSpan anchor, ResourceEntry embedded) {

			super();
			this.shape = embedded;
		}
	}
