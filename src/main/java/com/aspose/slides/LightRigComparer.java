package com.aspose.slides;

import com.aspose.slides.ms.System.Int32Helper;

class LightRigComparer extends ValueComparer<ILightRig, LightRigComparer>
{
	public static final LightRigComparer INSTANCE = new LightRigComparer();

	@Override
	protected int getHashCode(ILightRig item)
	{
		// Rotation is left out of the hash, just as isEqual ignores it.
		return (Int32Helper.getHashCode(item.getDirection()) - 324743029) * 486187739
				+ Int32Helper.getHashCode(item.getLightType());
	}

	@Override
	protected boolean isEqual(ILightRig a, ILightRig b)
	{
		return a.getDirection() == b.getDirection() && a.getLightType() == b.getLightType();
	}
}
