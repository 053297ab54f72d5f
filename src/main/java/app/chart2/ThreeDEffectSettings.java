/*
 * Mutable settings record holding a preset index, an angle in degrees, two byte codes (material,
 * lightRig), a depth index, a gradient stop list and two FillPoints. All of these are exposed
 * through the ColorSource accessors. Setters bump changeCount, and getVersion adds that count to
 * the stop list and point versions, so a change in any part shows in the total. copyFrom pulls
 * every value from another ColorSource, and equals branches on the lightRig code.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;

public class ThreeDEffectSettings implements ColorSource, VersionedNode
{
	public static final float[] presetSizes = new float[]{0.05F, 0.1F, 0.2F, 0.3F, 0.4F};
	public static final float[] presetDepths = new float[]{0.014F, 0.033F, 0.096F, 0.2F, 0.333F};
	public static final float[][] presetMatrices = new float[][]{{0.0F, 0.0F, -1.0F, -1.0F, 2.0F, 2.0F},
		{1.0F, 0.0F, 0.0F, -1.0F, 2.0F, 2.0F},
		{0.0F, 1.0F, -1.0F, 0.0F, 2.0F, 2.0F},
		{1.0F, 1.0F, 0.0F, 0.0F, 2.0F, 2.0F},
		{0.5F, 0.5F, 0.0F, 0.0F, 1.0F, 1.0F}};
	/**
	 * Holds the unset values (-1 and NaN) that the four-argument constructor copies.
	 */
	public static final ThreeDEffectSettings DEFAULT = new ThreeDEffectSettings();
	public ParentProvider owner;
	public TableOwner parent;

	public int presetIndex;
	public float angle;
	public byte material;
	public byte lightRig;
	public int depthIndex;
	public GradientStopCollection children;
	public final FillPoint xRotation;
	public final FillPoint yRotation;
	public long changeCount;

	public ThreeDEffectSettings()
	{
		// -1 and NaN mark each field as not set.
		this.presetIndex = -1;
		this.angle = Float.NaN;
		this.material = -1;
		this.lightRig = -1;
		this.depthIndex = -1;
		this.children = new GradientStopCollection(this);
		this.xRotation = new FillPoint();
		this.yRotation = new FillPoint();
	}

	/**
	 * The stop list and both points are used as passed in; none is created here.
	 */
	public ThreeDEffectSettings(
		ParentProvider owner,
		GradientStopCollection children,
		FillPoint xRotation,
		FillPoint yRotation)
	{
		this.owner = owner;
		this.children = children;
		this.xRotation = xRotation;
		this.yRotation = yRotation;
		this.presetIndex = DEFAULT.presetIndex;
		this.angle = DEFAULT.angle;
		this.material = DEFAULT.material;
		this.lightRig = DEFAULT.lightRig;
		this.depthIndex = DEFAULT.depthIndex;
	}

	public static float gammaEncode(float value)
	{
		// The exponent is about 1/2.2. For example, 0.5 encodes to about 0.73.
		return (float) ValueConverter.powerOrNaN(value, 0.45454543828964233);
	}

	public static float gammaDecode(float value)
	{
		// This is the inverse of gammaEncode: 0.73 decodes back to about 0.5.
		return (float) ValueConverter.powerOrNaN(value, 2.200000047683716);
	}

	public final TableOwner getSheet()
	{
		// As in the other owners, a null resolve is not cached and is retried on the next call.
		if(parent == null)
		{
			TableOwner[] holder = {this.parent};
			MathUtil.resolveInto(TableOwner.class, this.owner, holder);
			parent = holder[0];
		}
		return parent;

	}

	public final ParentProvider getParent()
	{
		return this.owner;
	}

	public final int getIndex()
	{
		return this.presetIndex;
	}

	public final float getScale()
	{
		return this.angle;
	}

	public final void setScale(float scale)
	{
		// Wraps into [0, 360) because Java's % keeps the sign. For example, -30 becomes 330 and
		// 725 becomes 5.
		float value = scale % 360.0F;
		if (value < 0.0F)
		{
			value += 360.0F;
		}

		this.angle = value;
		this.markChanged();
	}

	public final void setRed(byte value)
	{
		this.material = value;
		this.markChanged();
	}

	public final byte getBlue()
	{
		return this.material;
	}

	public final void setGreen(byte value)
	{
		this.lightRig = value;
		this.markChanged();
	}

	public final byte getAlpha()
	{
		return this.lightRig;
	}

	public final int getCount()
	{
		return this.depthIndex;
	}

	public final GradientStops getPalette()
	{
		return this.children;
	}

	public final long getVersion()
	{
		// 32-bit wrapping sum of the own and nested versions
		long sum = (this.changeCount & 0xffffffffL) + (this.children.getVersion() & 0xffffffffL) & 0xffffffffL;
		// For example, a count of 0xFFFFFFFF plus a stop version of 1 gives 0 before the point
		// versions are added.
		sum = sum + (this.xRotation.version & 0xffffffffL) & 0xffffffffL;
		sum = sum + (this.yRotation.version & 0xffffffffL) & 0xffffffffL;
		return sum;
	}

	public final void markChanged()
	{
		++this.changeCount;
	}

	public final void copyFrom(ColorSource source)
	{
		this.presetIndex = source.getIndex();
		this.angle = source.getScale();
		this.material = source.getBlue();
		this.lightRig = source.getAlpha();
		this.depthIndex = source.getCount();
		// The points are copied only from a GradientFill or a ThreeDEffectSettings. Any other
		// source leaves both points unchanged.
		if (ObjectConverter.isInstanceOfType(source, GradientFill.class))
		{
			this.xRotation.set(((GradientFill) source).getStartPoint());
			this.yRotation.set(((GradientFill) source).getEndPoint());
		}
		else if (ObjectConverter.isInstanceOfType(source, ThreeDEffectSettings.class))
		{
			this.xRotation.set(((ThreeDEffectSettings) source).xRotation);
			this.yRotation.set(((ThreeDEffectSettings) source).yRotation);
		}

		// Existing stops are cleared only when the stop list exists. The adds below make it
		// writable for each stop.
		if (this.children.lazyRef.isCreated())
		{
			StopListContent layers = this.children.getCache();
			layers.version = layers.getVersion();
			layers.stops.clear();
		}

		ObjectIterator stops = ObjectIterator.of(source.getPalette().iterator());

		try
		{
			while (stops.hasNext())
			{
				// Palette items must be TransparencyNode, or this cast throws.
				TransparencyNode stop = (TransparencyNode) stops.next();
				GradientStopCollection target = this.children;
				target.lazyRef.beforeWrite();
				// Each copy is owned by the target list. It is added, the list version goes up by
				// one, and only then does the copy take the source stop's state.
				TransparencyNode copy = new TransparencyNode(target);
				StopListContent layers = target.getCache();
				layers.stops.addItem(copy);
				layers.version += 1L;
				copy.copyStateFrom(stop);
			}
		}
		finally
		{
			if (Callback.class.isInstance(stops))
			{
				stops.dispose();
			}

		}

		// One change is counted per copy, even when every value was already equal.
		this.markChanged();
	}

	public boolean equals(Object obj)
	{
		ColorSource other = ObjectConverter.castOrNull(obj, ColorSource.class);
		if (other == null)
		{
			// Objects that are not a ColorSource fall back to Object.equals, which is identity
			// here.
			return super.equals(obj);
		}
		else if (this.depthIndex != other.getCount())
		{
			return false;
		}
		else if (this.lightRig != other.getAlpha())
		{
			return false;
		}
		else
		{
			// Code 0 compares the angle, material, preset index and every stop in order. Codes 1
			// and 2 compare only the depth index. Any other code returns true once depth and
			// lightRig match.
			switch (this.lightRig)
			{
				case 0:
					if (this.angle == other.getScale() &&
							this.material == other.getBlue() &&
							this.presetIndex == other.getIndex() &&
							this.children.size() == other.getPalette().size())
					{
						for (int i = 0; i < this.children.size(); ++i)
						{
							if (!this.children.getStop(i).equals(other.getPalette().getStop(i)))
							{
								return false;
							}
						}

						return true;
					}

					return false;
				case 1:
				case 2:
					return this.depthIndex == other.getCount();
				default:
					return true;
			}
		}
	}

	public int hashCode()
	{
		// A constant hash stays consistent with equals for every lightRig code.
		return 23456;
	}

}
