/*
 * An empty interface that SystemFontLoader implements; it declares no methods.
 */
package render.api;

public interface FontFactory {

}
