/*
 * Declares an empty marker interface with no methods.
 */
package f.g.b.yf0.offsets;

public interface Sentinel {
}
