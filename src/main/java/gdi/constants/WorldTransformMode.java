/*
 * Passes the four modes for world transform changes to register with consecutive Long codes 1
 * through 4, once, when the static initializer runs on first use of the class.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * ModifyWorldTransform modes.
 */
public final class WorldTransformMode extends EnumBase {

	/**
	 * Defines modes for ModifyWorldTransform method
	 */
	static {
		register(new PlainEnumInfo(WorldTransformMode.class, Long.class) {
			{
				nameValues.put("MWT_IDENTITY", 1L);
				names = null;
				nameValues.put("MWT_LEFTMULTIPLY", 2L);
				names = null;
				nameValues.put("MWT_RIGHTMULTIPLY", 3L);
				names = null;
				nameValues.put("MWT_SET", 4L);
				names = null;
			}
		});
	}
}
