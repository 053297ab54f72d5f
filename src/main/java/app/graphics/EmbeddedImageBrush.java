/*
 * Image brush that keeps the BaseImage object alongside the raw image bytes and flags.
 */
package app.graphics;

import app.drawing3.BaseImage;

public class EmbeddedImageBrush extends ImageBrush {
    public EmbeddedImageBrush(BaseImage imageObject, byte[] imageData, int flags) {
        super(imageData, flags);
        this.imageSource = imageObject;
    }
}
