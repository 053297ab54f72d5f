/*
 * Marker interface joining IEnumerable and Collection2 without adding members.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public interface Renderable3 extends IEnumerable, Collection2 {}
