/*
 * Exposes one static final table of 62 camera preset names for other element classes to look names
 * up in; the class holds no other state and has no methods.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CameraPresets {
	/**
	 * The names are listed in alphabetical order: the isometric group, then the legacy oblique and
	 * legacy perspective groups, then the oblique, orthographic and perspective groups. A name's
	 * position in the array depends on every name before it, so inserting or removing a name
	 * shifts every later position.
	 */
	public static final NameTable2 presets = new NameTable2(new String[] { "isometricBottomDown", "isometricBottomUp", "isometricLeftDown", "isometricLeftUp", "isometricOffAxis1Left", "isometricOffAxis1Right", "isometricOffAxis1Top", "isometricOffAxis2Left", "isometricOffAxis2Right", "isometricOffAxis2Top", "isometricOffAxis3Bottom", "isometricOffAxis3Left", "isometricOffAxis3Right", "isometricOffAxis4Bottom", "isometricOffAxis4Left", "isometricOffAxis4Right", "isometricRightDown", "isometricRightUp", "isometricTopDown", "isometricTopUp", "legacyObliqueBottom", "legacyObliqueBottomLeft", "legacyObliqueBottomRight", "legacyObliqueFront", "legacyObliqueLeft", "legacyObliqueRight", "legacyObliqueTop", "legacyObliqueTopLeft", "legacyObliqueTopRight", "legacyPerspectiveBottom", "legacyPerspectiveBottomLeft", "legacyPerspectiveBottomRight", "legacyPerspectiveFront", "legacyPerspectiveLeft", "legacyPerspectiveRight", "legacyPerspectiveTop", "legacyPerspectiveTopLeft", "legacyPerspectiveTopRight", "obliqueBottom", "obliqueBottomLeft", "obliqueBottomRight", "obliqueLeft", "obliqueRight", "obliqueTop", "obliqueTopLeft", "obliqueTopRight", "orthographicFront", "perspectiveAbove", "perspectiveAboveLeftFacing", "perspectiveAboveRightFacing", "perspectiveBelow", "perspectiveContrastingLeftFacing", "perspectiveContrastingRightFacing", "perspectiveFront", "perspectiveHeroicExtremeLeftFacing", "perspectiveHeroicExtremeRightFacing", "perspectiveHeroicLeftFacing", "perspectiveHeroicRightFacing", "perspectiveLeft", "perspectiveRelaxed", "perspectiveRelaxedModerately", "perspectiveRight" });
}
