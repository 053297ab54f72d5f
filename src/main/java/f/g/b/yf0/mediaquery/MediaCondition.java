/*
 * The common contract for media query parts: each renders itself as query text.
 */
package f.g.b.yf0.mediaquery;

public interface MediaCondition {
   String toQueryString();
}
