package com.aspose.slides;

/**
 * The light rig of a 3-D scene: the direction the light comes from, its preset type and the
 * rotation of the rig as three angles (latitude, longitude, revolution).
 */
public interface ILightRig
{
	int getDirection();

	void setDirection(int value);

	int getLightType();

	void setLightType(int value);

	float[] getRotation();

	void setRotation(float x, float y, float z);
}
