/*
 * Enumerates TextElement3 items and also serves as a TextBodyHolder.
 */
package app.chart2;

import app.collections2.IEnumerable;

public interface ColorSource3 extends IEnumerable<TextElement3>, TextBodyHolder {
}
