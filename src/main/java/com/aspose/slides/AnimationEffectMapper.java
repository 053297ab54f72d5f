/*
 * Copies five scalar settings and the point list between an IPropertyEffect and a
 * PropertyAnimation, in either direction. The settings are from, to, by, value type and calc mode.
 * For the reverse copy, the animation is the value of the node found under "anim" in the given
 * time-node list, and its target is handed back through a one-element array.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.AnimationTarget;
import com.aspose.slides.internal.timing.PropertyAnimation;
import com.aspose.slides.internal.timing.PointData;

class AnimationEffectMapper
{
	public static void copyAnimationToEffect(IPropertyEffect effect, PropertyAnimation animation)
	{
		effect.setFrom(animation.getFrom());
		effect.setTo(animation.getTo());
		effect.setBy(animation.getBy());
		effect.setValueType(animation.getValueType());
		effect.setCalcMode(animation.getCalcMode());

		PointCollectionSerializer.fillPoints(
			effect.getPoints(), animation.getPoints());
	}

	/**
	 * targetRef must have at least one slot, because slot 0 receives the animation's target as an
	 * out parameter before any setting is copied.
	 */
	public static void copyEffectToAnimation(IPropertyEffect effect, com.aspose.slides.internal.timing.EffectNode.ChildNodeList timeNodes,
		AnimationTarget[] targetRef)
	{
		PropertyAnimation animation =
			(PropertyAnimation)timeNodes.findNode("anim").getValue();

		targetRef[0] = animation.getTarget();
		animation.setFrom(effect.getFrom());
		animation.setTo(effect.getTo());
		animation.setBy(effect.getBy());
		animation.setValueType((byte)effect.getValueType());
		animation.setCalcMode((byte)effect.getCalcMode());

		// Points are written only when the effect has some, so an empty effect list leaves the
		// animation's existing point data as it is.
		if (effect.getPoints().getCount() != 0)
		{
			PointData pointData = animation.getPointsHolder().getPointData();
			PointCollectionSerializer.writePoints(effect.getPoints(), pointData);
		}
	}
}
