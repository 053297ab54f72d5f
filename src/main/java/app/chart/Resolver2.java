/*
 * Resolves a name against a scope list, taking a separate warnings list.
 */
package app.chart;

import java.util.ArrayList;

public interface Resolver2 {
   Object resolve(String name, ArrayList scope, ArrayList warnings);
}
