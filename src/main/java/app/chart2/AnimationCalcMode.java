/*
 * Declares an enum-like type whose six named constants, Velocity through None, map to the long
 * values 0 to 5. The static block registers this name table with EnumBase when the class loads.
 */
package app.chart2;

import app.text.EnumBase;

public final class AnimationCalcMode extends EnumBase {

  private static final class EnumInfo extends PlainEnumInfo {
	    public EnumInfo() {
	      super(AnimationCalcMode.class, Integer.class);
	      nameValues.put(("Velocity"), Long.valueOf(0L));
	      names = null;
	      nameValues.put(("Acceleration"), Long.valueOf(1L));
	      names = null;
	      nameValues.put(("Explicit"), Long.valueOf(2L));
	      names = null;
	      nameValues.put(("Novalue"), Long.valueOf(3L));
	      names = null;
	      nameValues.put(("Prevvalue"), Long.valueOf(4L));
	      names = null;
	      nameValues.put(("None"), Long.valueOf(5L));
	      names = null;
	    }
	  }
  static {
	register(new EnumInfo());
  }
}
