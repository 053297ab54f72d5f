/*
 * Bundles twenty-eight Point2 slots that the constructor fills, so every slot is non-null right
 * after construction. No method here reads, compares or links the slots.
 */
package app.layout;

public final class PropertySet
{

	/**
	 * The slots are public and mutable, so the non-null guarantee lasts only until a caller
	 * assigns a slot, possibly null.
	 */
	public Point2 prop01;
	public Point2 prop02;
	public Point2 prop03;
	public Point2 prop04;
	public Point2 prop05;
	public Point2 prop06;
	public Point2 prop07;
	public Point2 prop08;
	public Point2 prop09;
	public Point2 prop10;
	public Point2 prop11;
	public Point2 prop12;
	public Point2 prop13;
	public Point2 prop14;
	public Point2 prop15;
	public Point2 prop16;
	public Point2 prop17;
	public Point2 prop18;
	public Point2 prop19;
	public Point2 prop20;
	public Point2 prop21;
	public Point2 prop22;
	public Point2 prop23;
	public Point2 prop24;
	public Point2 prop25;
	public Point2 prop26;
	public Point2 prop27;
	public Point2 prop28;

	/**
	 * Each slot gets its own new Point2, so changing the point in one slot does not change any
	 * other slot.
	 */
	public PropertySet()
	{
		this.prop01 = new Point2();
		this.prop02 = new Point2();
		this.prop03 = new Point2();
		this.prop04 = new Point2();
		this.prop05 = new Point2();
		this.prop06 = new Point2();
		this.prop07 = new Point2();
		this.prop08 = new Point2();
		this.prop09 = new Point2();
		this.prop10 = new Point2();
		this.prop11 = new Point2();
		this.prop12 = new Point2();
		this.prop13 = new Point2();
		this.prop14 = new Point2();
		this.prop15 = new Point2();
		this.prop16 = new Point2();
		this.prop17 = new Point2();
		this.prop18 = new Point2();
		this.prop19 = new Point2();
		this.prop20 = new Point2();
		this.prop21 = new Point2();
		this.prop22 = new Point2();
		this.prop23 = new Point2();
		this.prop24 = new Point2();
		this.prop25 = new Point2();
		this.prop26 = new Point2();
		this.prop27 = new Point2();
		this.prop28 = new Point2();
	}

};
