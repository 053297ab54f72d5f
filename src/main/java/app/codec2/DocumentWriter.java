package app.codec2;

/**
 * The render context of one XPS package: the package, the page part being written and the options
 * the package is written with. Every page is a part of its own, so the pages are standalone
 * documents.
 */
public final class DocumentWriter extends RenderContext {
    public OpcPackage opcPackage;
    public PackagePart currentPart;
    public SlideRef slideRef;
    public DocumentSettings2 settings;

    public DocumentWriter(OpcPackage opcPackage, SlideRef options, int imageType, boolean openXps) {
        super("/Resources", imageType, options.getLogger(), openXps);
        this.opcPackage = opcPackage;
        this.slideRef = options;
    }

    @Override
    public boolean usesObfuscatedFonts() {
        return true;
    }

    /** The images named so far, in order; the XPS writer's finish puts each into the package. */
    public java.util.ArrayList<CellReader> images = new java.util.ArrayList<>();

    @Override
    public String saveImage(byte[] imageBytes) throws Exception {
        String partName = super.saveImage(imageBytes);
        this.images.add(new CellReader(partName, ImageProbe.readInfo(imageBytes), imageBytes));
        return partName;
    }
}
