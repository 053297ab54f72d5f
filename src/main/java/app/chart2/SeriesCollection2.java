package app.chart2;

import app.text.Nullable2;
import ppt.records.PersistDirectoryAtom2;

public class SeriesCollection2
	extends Shape3
{

	public SeriesCollection2(
		ParentProvider controlModule)
	{
		this.owner = controlModule;
    }

	public PersistDirectoryAtom2[] series;
	public ParentProvider owner;

	/**
	 * Starts as an empty Nullable2 rather than null, while series starts null.
	 */
	public Nullable2<Integer> indexes = new Nullable2<Integer>();

	/** Bullet alignment; callers set hasValue/value on it directly, so it starts empty, not null. */
	public Nullable2<Integer> alignment = new Nullable2<Integer>();

	/** Bullet kind, compared with != in FormatState.equals. */
	public int type;

}
