/*
 * Reports how much a value counts toward a SizeBoundedCache total.
 */
package app.cache2;

public interface Sized {

    long size();
}
