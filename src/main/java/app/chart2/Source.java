/*
 * Combines the enumeration and collection contracts without adding members.
 */
package app.chart2;

public interface Source extends app.collections2.IEnumerable, app.collections.Collection2 {
}
