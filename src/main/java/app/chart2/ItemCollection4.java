/*
 * Enumerable collection of TextBox2 items that declares no members of its own.
 */
package app.chart2;

import app.collections2.IEnumerable;

public interface ItemCollection4 extends IEnumerable<TextBox2> {
}
