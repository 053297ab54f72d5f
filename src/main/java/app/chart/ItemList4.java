/*
 * Raw ArrayList subclass that adds no members of its own.
 */
package app.chart;

import java.util.ArrayList;

public class ItemList4
      extends ArrayList {
}
