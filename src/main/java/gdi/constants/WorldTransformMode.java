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
		// Codes run 1 to 4 with no gaps. MWT_SET at 4 follows the identity and the two multiply
		// orders.
		register(new PlainEnumInfo(WorldTransformMode.class, Long.class) {
			{
				constants.put("MWT_IDENTITY", 1L);
				lookupCache = null;
				constants.put("MWT_LEFTMULTIPLY", 2L);
				lookupCache = null;
				constants.put("MWT_RIGHTMULTIPLY", 3L);
				lookupCache = null;
				constants.put("MWT_SET", 4L);
				lookupCache = null;
			}
		});
	}
}
