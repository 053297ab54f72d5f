package com.aspose.slides;

import com.aspose.slides.internal.serialization.LightRigBaseSection;
import com.aspose.slides.internal.serialization.RotationVector;

class LightRigMapper
{
	/**
	 * A null section leaves the rig unchanged. Without a rotation in the section the rig keeps its
	 * current rotation.
	 */
	public static void readRig(ILightRig lightRig, LightRigBaseSection lightRigSection)
	{
		if (lightRigSection == null)
		{
			return;
		}

		lightRig.setDirection(lightRigSection.getDirection());
		lightRig.setLightType(lightRigSection.getLightType());

		if (lightRigSection.getRotation() != null)
		{
			lightRig.setRotation(lightRigSection.getRotation().getX(), lightRigSection.getRotation().getY(), lightRigSection.getRotation().getZ());
		}
	}

	public static void writeRig(ILightRig lightRig, LightRigBaseSection lightRigSection)
	{
		// A rig whose light type is -1 writes nothing.
		if (lightRig.getLightType() == -1)
		{
			return;
		}

		// Direction -1 is written as 1.
		lightRigSection.setDirection((lightRig.getDirection() == -1)? 1:lightRig.getDirection());
		lightRigSection.setLightType((lightRig.getLightType() == -1)?26:lightRig.getLightType());

		float[] rotation = lightRig.getRotation();
		// A null or all-zero rotation writes no rotation vector.
		if (rotation != null && (rotation[0] != 0 || rotation[1] != 0 || rotation[2] != 0))
		{
			RotationVector vector = lightRigSection.getRotationSection().getRotationVector();
			vector.setX(rotation[0]);
			vector.setY(rotation[1]);
			vector.setZ(rotation[2]);
		}
	}
}
