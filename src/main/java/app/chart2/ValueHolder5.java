package app.chart2;

import odf.elements.ChainedNode;

/**
 * Adds an enabled switch and a ChainedNode field to HashUtils, with no logic of its own.
 */
public class ValueHolder5 extends HashUtils {
   public boolean enabled;
   public ChainedNode valueType;
}
