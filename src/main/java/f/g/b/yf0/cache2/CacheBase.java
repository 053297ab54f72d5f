/*
 * Declares an empty abstract base class with no members.
 */
package f.g.b.yf0.cache2;

public abstract class CacheBase {
}
