/*
 * Holds eight PaintStyle slots and compares, hashes and interns sets by slot contents, so equal
 * sets of the same PropertyMaps owner can share one instance through its styleMap. A new set has
 * every slot on PaintStyle.defaultInstance. copy builds a new set for the same owner with
 * PaintStyle.copyOf of each slot. setSlot runs checkNotCached before writing, so slots are meant
 * to be filled before a set is cached.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;

public final class PropertySet2 extends HashBuilder
{
    public static PropertySet2 copy(PropertySet2 source)
    {
		PropertySet2 result = new PropertySet2(source.owner);
		result.setSlot(0, PaintStyle.copyOf(source.slots[0]));
		result.setSlot(1, PaintStyle.copyOf(source.slots[1]));
		result.setSlot(2, PaintStyle.copyOf(source.slots[2]));
		result.setSlot(3, PaintStyle.copyOf(source.slots[3]));
		result.setSlot(4, PaintStyle.copyOf(source.slots[4]));
		result.setSlot(5, PaintStyle.copyOf(source.slots[5]));
		result.setSlot(6, PaintStyle.copyOf(source.slots[6]));
		result.setSlot(7, PaintStyle.copyOf(source.slots[7]));
		return result;
    }

    public static PropertySet2 intern(PropertySet2 set)
    {
		PropertySet2 result;
		if(set == null)
		{
		    // A null argument becomes a new set with no owner, which is then returned as is.
		    set = new PropertySet2((PropertyMaps)null);
		}

		PropertyMaps owner = set.owner;
		if(owner == null)
		{
		    result = set;
		} else if(set.cached)
		{
		    result = set;
		} else
		{
		    // Reuse an equal instance already known to the owner, otherwise register this one
		    result = FieldOps2.lookupCached(set.owner.styleMap, set);
		    if(result == null)
		    {
				// The set becomes both the stored key and value, so later equal sets resolve to
				// this instance.
				ByteUtil.putInterned(set.owner.styleMap, set, set);
				result = set;
		    }
		}

		return result;
    }

    @Override
    public final void computeHash()
    {
		// Feeds every slot, in index order, to addObject.
		PaintStyle[] slots = this.slots;
		int count = slots.length;

		for(int index = 0; index < count; ++index)
		{
		    this.addObject(slots[index]);
		}

    }

    @Override
    public final boolean equals(Object other)
    {
		boolean equal = true;
		if(other == this)
		{
		    return true;
		} else if(!this.isHashEqual(other))
		{
		    return false;
		} else
		{
		    PropertySet2 otherSet = (PropertySet2)other;
		    if(this.slots != otherSet.slots)
		    {
				if(this.slots == null || otherSet.slots == null || this.slots.length != otherSet.slots.length)
				{
				    return false;
				}

				for(int index = 0; index < this.slots.length; ++index)
				{
				    if(!ChartXmlWriter.equalsOrBothNull(this.slots[index], otherSet.slots[index]))
				    {
						return false;
				    }
				}
		    }

		    return equal;
		}
    }

    @Override
    public final int hashCode()
    {
		return super.hashCode();
    }

    public final void setSlot(int index, PaintStyle style)
    {
		super.checkNotCached();
		this.slots[index] = style;
    }

    public PaintStyle[] slots;
    public PropertySet2(PropertyMaps owner)
    {
		super(owner);
		this.slots = new PaintStyle[]{PaintStyle.defaultInstance, PaintStyle.defaultInstance, PaintStyle.defaultInstance, PaintStyle.defaultInstance, PaintStyle.defaultInstance, PaintStyle.defaultInstance, PaintStyle.defaultInstance, PaintStyle.defaultInstance};
    }
}
