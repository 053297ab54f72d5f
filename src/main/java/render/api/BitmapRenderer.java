/*
 * An empty generic interface over a graphics type and a bitmap type.
 */
package render.api;

public interface BitmapRenderer<T_Graphics, T_Bitmap> {

}
