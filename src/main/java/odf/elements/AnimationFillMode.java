/*
 * Converts animation fill-mode codes to names and back through one shared six-entry name table,
 * with parse giving 0 for an unknown name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AnimationFillMode {
  public static final NameTable2 animationFillModes =
      new NameTable2(1,
          new String[] {"remove", "freeze", "hold", "auto", "default", "transition"});

  public static String nameOf(int value) {
    return (animationFillModes.names[value - animationFillModes.baseIndex]);
  }

  public static int parse(String name) {
    return animationFillModes.containsName(name)
        ? animationFillModes.indexOf(name)
        : 0;
  }
}
