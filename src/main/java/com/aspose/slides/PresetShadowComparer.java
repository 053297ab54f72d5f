/*
 * Compares preset shadows by value through a shared singleton. Direction, distance, shadow color
 * and preset number are used for both hashing and equality, so shadows that compare equal also
 * hash alike.
 */
package com.aspose.slides;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.Int32Helper;

class PresetShadowComparer extends ValueComparer<IPresetShadow, PresetShadowComparer> {
	
	public static final PresetShadowComparer instance = new PresetShadowComparer();
	
	@Override
	protected int getHashCode(IPresetShadow obj) {
		// Starts from the direction hash minus 324743029, then folds in distance, color and preset
		// as hash * 486187739 + fieldHash. Colors are hashed with ColorComparer.
		return
				(((ValueConverter.hashFloat(obj.getDirection()) - 324743029) * 486187739
					+ DoubleHelper.getHashCode(obj.getDistance())) * 486187739
						+ ColorComparer.instance.getHashCode(obj.getShadowColor())) * 486187739
							+ Int32Helper.getHashCode(obj.getPreset());
	}

	@Override
	protected boolean isEqual(IPresetShadow obj1, IPresetShadow obj2) {
		// Must compare the same fields that getHashCode hashes. Adding a field to one without
		// the other breaks hashed lookups.
		return ArrayHelper.equalFloats(obj1.getDirection(), obj2.getDirection()) &&
           ArrayHelper.doubleEquals(obj1.getDistance(), obj2.getDistance()) &&
           obj1.getPreset() == obj2.getPreset() &&
           ColorComparer.instance.equals(obj1.getShadowColor(), obj2.getShadowColor());
	}
	
}
