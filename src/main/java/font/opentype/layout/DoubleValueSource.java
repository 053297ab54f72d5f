/*
 * Declares one accessor that returns a Stack2 of Double values.
 */
package font.opentype.layout;

import app.collections2.Stack2;

public interface DoubleValueSource {
   Stack2<Double> getValues();
}
