package app.media.units;

import app.drawing3.BaseImage;

/** The resolution of an image, in dots per inch. */
public final class UnitHelper {
    private UnitHelper() {
    }

    public static float horizontalDpi(BaseImage image) {
        return image.getDpiX();
    }

    public static float verticalDpi(BaseImage image) {
        return image.getDpiY();
    }
}
