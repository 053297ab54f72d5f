/*
 * A mutable light rig that belongs to a layout host and holds direction, light type and rotation,
 * which start at -1, -1 and null. Every setter and copy method increments version, and
 * setDirection and setLightType also clear the pending flag. The owning presentation component is
 * looked up lazily from the parent host and then cached. equals compares rotation element by
 * element plus direction and light type, and hashCode is a constant, which keeps it consistent
 * with equals.
 */
package com.aspose.slides;

import app.registry.ObjectConverter;

class LightRigImpl implements ILightRig, IChildComponent
{
	/**
	 * Built with the no-argument constructor, so it has no parent; the parented constructor copies
	 * its values.
	 */
	static final LightRigImpl DEFAULT = new LightRigImpl();

	private IPresentationComponent parentComponent;
	private long version;

	private float[] rotation = null;

	private int direction = -1;

	private int lightType = -1;
	private boolean pending = false;
	private ILayoutHost parent;

	LightRigImpl()
	{
	}

	LightRigImpl(ILayoutHost parent)
	{
		this.parent = parent;
		// getRotation returns a clone, so this instance never shares a rotation array with
		// DEFAULT.
		rotation = DEFAULT.getRotation();
		direction = DEFAULT.getDirection();
		lightType = DEFAULT.getLightType();
		pending = DEFAULT.isPending();
	}

	private void markChanged()
	{
		version++;
	}

	final void copyFrom(ILightRig other)
	{
		rotation = other.getRotation();
		direction = other.getDirection();
		lightType = other.getLightType();

		markChanged();
	}

	final void copyFromEffectiveData(ILightRigEffectiveData other)
	{
		rotation = other.getRotation();
		direction = other.getDirection();
		lightType = other.getLightType();

		markChanged();
	}

	final void setPending(boolean value)
	{
		pending = value;
	}

	/**
	 * Returns the internal array uncopied, which lets equals compare without cloning; callers must
	 * not modify it.
	 */
	final float[] getRotationRef()
	{
		return rotation;
	}

	@Override
	public boolean equals(Object obj)
	{
		ILightRig other = ObjectConverter.tryCast(obj,  ILightRig.class);
		if (other == null)
		{
			return super.equals(obj);
		}

		// Any ILightRig that is not a LightRig must be a LightRigImpl, or this cast fails.
		float[] otherRotation = ObjectConverter.isInstance(other, LightRig.class)?((LightRig)other).getRotationValues():((LightRigImpl)other).getRotationRef();

		// One null and one non-null rotation are unequal; two nulls fall through to the scalar
		// comparison.
		if (rotation == null && otherRotation != null || rotation != null && otherRotation == null)
		{
			return false;
		}

		if (rotation != null && otherRotation != null)
		{
			if (rotation.length != otherRotation.length)
			{
				return false;
			}

			for (int i = 0; i < rotation.length; ++i)
			{
				if (rotation[i] != otherRotation[i])
				{
					return false;
				}
			}
		}

		return direction == other.getDirection() && lightType == other.getLightType();
	}

	@Override
	public final int getDirection()
	{
		return direction;
	}

	@Override
	public final int getLightType()
	{
		return lightType;
	}

	@Override
	public final IPresentationComponent getParent_IPresentationComponent()
	{
		// If no ancestor is found, the field stays null and the search runs again on the next
		// call.
		if (parentComponent == null)
		{
			IPresentationComponent[] found = {parentComponent};
			ComponentFinder.findAncestor(IPresentationComponent.class, parent, found);
			parentComponent = found[0];
		}

		return parentComponent;
	}

	@Override
	public final ILayoutHost getParent_Immediate()
	{
		return parent;
	}

	@Override
	public final float[] getRotation()
	{
		return (rotation != null)? (float[])(rotation.clone()):null;
	}

	/** 
	 Version of this object. Changes after modification
	*/
	@Override
	public final long getVersion()
	{
		return version;
	}

	@Override
	public int hashCode()
	{
		return 23456;
	}

	final boolean isPending()
	{
		return pending;
	}

	@Override
	public final void setDirection(int value)
	{
		direction = value;
		pending = false;

		markChanged();
	}


	@Override
	public final void setLightType(int value)
	{
		lightType = value;
		pending = false;

		markChanged();
	}


	@Override
	public final void setRotation(float x, float y, float z)
	{
		// A NaN in any component makes the sum NaN, and so does adding +Infinity to -Infinity.
		// Either clears rotation to null instead of storing it, so setRotation(0, NaN, 0) leaves
		// no rotation.
		if (!Double.isNaN(x + y + z))
		{
			if (rotation == null)
			{
				// The array is allocated only once and later calls overwrite it in place, which is
				// visible through getRotationRef.
				rotation = new float[3];
			}

			rotation[0] = x;
			rotation[1] = y;
			rotation[2] = z;
		}
		else
		{
			rotation = null;
		}

		markChanged();
	}
}
