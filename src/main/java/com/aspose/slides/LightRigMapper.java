/*
 * Moves light-rig settings between an ILightRig and a parsed LightRigParser section. readRig sets
 * the rig's values through its setters. writeRig fills the section only when a light type is set,
 * and uses 1 when the direction is unset.
 */
package com.aspose.slides;

import odf.elements.GeoLocation3;
import odf.elements.LightRigParser;

class LightRigMapper
{
	public static void readRig(ILightRig lightRig, LightRigParser lightRigSection)
	{
		if (lightRigSection == null)
		{
			return;
		}

		lightRig.setDirection(lightRigSection.direction);
		lightRig.setLightType(lightRigSection.rig);

		if (lightRigSection.rot != null)
		{
			// The section's latitude, longitude and revolution become x, y and z.
			lightRig.setRotation(lightRigSection.rot.latitude, lightRigSection.rot.longitude, lightRigSection.rot.revolution);
		}
	}

	public static void writeRig(ILightRig lightRig, LightRigParser lightRigSection)
	{
		if (lightRig.getLightType() == -1)
		{
			return;
		}

		lightRigSection.direction = (lightRig.getDirection() == -1)? 1:lightRig.getDirection();
		lightRigSection.rig = (lightRig.getLightType() == -1)?26:lightRig.getLightType();

		float[] rotation = lightRig.getRotation();
		// A null or all-zero rotation writes no rotation element; {0, 0, 0} is skipped, while {0,
		// 0, 45} creates one.
		if (rotation != null && (rotation[0] != 0 || rotation[1] != 0 || rotation[2] != 0))
		{
			GeoLocation3 vector = lightRigSection.rotFactory.create();
			vector.latitude = rotation[0];
			vector.longitude = rotation[1];
			vector.revolution = rotation[2];
		}
	}
}
