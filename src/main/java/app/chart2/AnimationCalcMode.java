package app.chart2;

import app.text.EnumBase;

public final class AnimationCalcMode extends EnumBase {

  private static final class EnumInfo extends PlainEnumInfo {
	    public EnumInfo() {
	      super(AnimationCalcMode.class, Integer.class);
	      // Values 0 to 5 are registered at class load. The cache is cleared after each put so
	      // lookups see every name.
	      values.put(("Velocity"), Long.valueOf(0L));
	      cache = null;
	      values.put(("Acceleration"), Long.valueOf(1L));
	      cache = null;
	      values.put(("Explicit"), Long.valueOf(2L));
	      cache = null;
	      values.put(("Novalue"), Long.valueOf(3L));
	      cache = null;
	      values.put(("Prevvalue"), Long.valueOf(4L));
	      cache = null;
	      values.put(("None"), Long.valueOf(5L));
	      cache = null;
	    }
	  }
  static {
	register(new EnumInfo());
  }
}
