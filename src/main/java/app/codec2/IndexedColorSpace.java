package app.codec2;

/**
 * The indexed space of palette images: one component, the palette index. It describes image
 * samples only; a color has no index without the image's palette, so convert refuses.
 */
public final class IndexedColorSpace extends ColorSpace2 {
    @Override
    public final String typeName() {
        return "sc";
    }

    @Override
    public final String description() {
        return "SC";
    }

    @Override
    public final String convert(ColorRef color) {
        throw new UnsupportedOperationException("An indexed color space holds palette indexes, not colors.");
    }

    @Override
    public final int componentCount() {
        return 1;
    }

    @Override
    public final String pdfName() {
        return "/Indexed";
    }
}
