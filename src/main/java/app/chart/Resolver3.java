/*
 * Single-method interface that maps a TreeNode2 to a Flags value.
 */
package app.chart;

public interface Resolver3
{
    Flags resolve(final TreeNode2 p0);
}
