/*
 * Holds a key plus paragraph properties that are created lazily, with copying and a normalize step
 * that prunes values. Every accessor here, normalize included, creates props on first use, so
 * props is non-null after any of them.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class PropertyHolder3 implements Cloneable
{
	public int revision;
	public int key;
	public int version;
	public int kind;
	public ParaProps props;
	public EntryRegistry charFormat;
	
	public PropertyHolder3(final int key)
	{
		this.revision = 0;
		this.key = key;
	}
	
	public final ParaProps getOrCreateProps()
	{
		if (this.props == null)
		{
			this.props = new ParaProps();
		}
		return this.props;
	}

	public final PropertyHolder3 copy()
	{
		final Object insturction;
		try
		{
			insturction = this.clone();
		}
		catch (final CloneNotSupportedException exc)
		{
			throw new IllegalStateException(exc);
		}
		// Object.clone makes a shallow copy, so charFormat stays shared with the original while
		// props is replaced by props.copy3().
		final PropertyHolder3 style2 = (PropertyHolder3)insturction;
		if (this.props != null)
		{
			style2.props = (ParaProps)this.props.copy3();
		}
		return style2;
	}
	
	/**
	 * Removes each FORCED_IDS attribute whose value is 0. It then removes every listCache key
	 * whose own value matches LineAttributes.defaultInstance under equalsOrBothNull.
	 */
	public final void normalize()
	{
		for (final int type0 : FORCED_IDS)
		{
			final Integer value0 = (Integer)this.getOrCreateProps().getValueOrDefault(type0);
			if (value0 == 0)
				this.getOrCreateProps().removeAttribute(type0);
		}

		for (final Integer value1 : ParaProps.listCache.keys())
		{
			final int type = value1;

			final Object pv1 = this.getOrCreateProps().getOwnValue(type);
			final Object pv2 = LineAttributes.defaultInstance;
			boolean valOrDefs = app.codec2.ChartXmlWriter.equalsOrBothNull(pv1, pv2);
			if (valOrDefs)
				this.getOrCreateProps().removeAttribute(type);
		}
	}

	public static int[] FORCED_IDS;
	static
	{
		FORCED_IDS = new int[] { 1592, 1593, 1594, 1595 };
	}

	public final ParaProps getProperties()
	{
		return this.getOrCreateProps();
	}
}
