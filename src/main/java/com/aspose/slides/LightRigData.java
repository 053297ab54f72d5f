/*
 * Holds the effective light-rig settings (direction, light type and a three-part rotation) for a
 * layered property chain, starting from direction 1, light type 25 and a zero rotation. Values
 * come in either from a LightRig through assign/copyFromRig or from another LightRigData through
 * assignFrom/copyFromData. The getters read the effective values, and matches/isEqual compare all
 * three fields.
 */
package com.aspose.slides;

import com.aspose.slides.internal.collections.ArrayComparer;
import com.aspose.slides.internal.diagnostics.Assertions;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.ArrayHelper;

class LightRigData extends LayeredData implements ILightRigEffectiveData
{
	EffectiveValue<Integer> direction = new EffectiveValue<Integer>();
	float[] rotation;
	EffectiveValue<Integer> lightType = new EffectiveValue<Integer>();

	LightRigData()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		// The raw value -1 is the same unset marker that copyFromRig checks on the incoming
		// LightRig.
		direction = new EffectiveValue<Integer>(Integer.valueOf(-1));
		direction.setDefault(1);

		lightType = new EffectiveValue<Integer>(Integer.valueOf(-1));
		lightType.setDefault(25);

		rotation = new float[]{0f, 0f, 0f};
	}

	@Override
	void reset()
	{
		direction.setDefault(1);
		lightType.setDefault(25);
		// Replaces the array with a new zeroed one, since copyFromData shares arrays between instances.
		if (rotation != null)
		{
			rotation = new float[]{0f, 0f, 0f};
		}
	}

	@Override
	void assign(Object src)
	{
		copyFromRig((LightRig)src);
	}

	@Override
	void onSlideAttached(IBaseSlide slide)
	{
	}

	@Override
	void onSlideChanged(IBaseSlide slide, SlideContext2 ctx)
	{
	}

	void copyFromRig(LightRig rig)
	{
		super.assign(rig);
		// A rig with all three fields unset (-1, -1 and no rotation) only runs the base assign and
		// leaves these values as they were.
		if ((rig.getDirection() == -1 && rig.getLightType() == -1 && rig.getRotationValues() == null))
		{
			return;
		}

		direction.setFrom(rig, rig.getDirection());
		lightType.setFrom(rig, rig.getLightType());
		rotation = rig.getRotation();
	}

	void copyFromData(LightRigData src)
	{
		Assertions.check(src != null);
		// Copies src's raw values through getRaw, not the effective values its getters return.
		direction.setValue(src.direction.getRaw());
		lightType.setValue(src.lightType.getRaw());

		// The array reference is shared with src, and getRotation hands out deep copies so callers
		// cannot change it.
		rotation = src.rotation;
	}

	@Override
	boolean matches(LayeredData other)
	{
		// A non-LightRigData argument makes this cast throw ClassCastException.
		return isEqual((LightRigData)other);
	}

	@Override
	public final int getDirection()
	{
		return direction.getValue();
	}

	@Override
	public final int getLightType()
	{
		return lightType.getValue();
	}

	@Override
	public final float[] getRotation()
	{
		return (rotation != null)? ObjectConverter.coerceToType(ArrayHelper.wrap(rotation).deepClone(), float[].class):null;
	}
	
	@Override
	void assignFrom(LayeredData other)
	{
		copyFromData((LightRigData) other);
	}

	boolean isEqual(LightRigData other)
	{
		if (other == null)
		{
			return false;
		}

		return (EffectiveValue.equalValues(direction, other.direction)
				&& EffectiveValue.equalValues(lightType, other.lightType)
				&& ArrayComparer.equalArrays(rotation, other.rotation));
	}
}
