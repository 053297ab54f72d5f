package app.layout;

/**
 * Serialises the 3-D extrusion of a VML shape ({@code o:extrusion}). The shape writer fills the
 * formatted values and counts the properties that differ from their defaults; nothing is
 * written while the count is zero.
 */
public final class ThreeDWriter {
    public int count;
    public XmlAttributeWriter writer;
    public String enabled, metallic, lightFace, projection, renderMode, tolerance;
    public String xRotationAngle, yRotationAngle, rotationAngle;
    public String rotationAxisX, rotationAxisY, rotationAxisZ;
    public String rotationCenterX, rotationCenterY, rotationCenterZ;
    public String viewpointX, viewpointY, viewpointZ, originX, originY;
    public String skewAngle, skewAmount, ambientIntensity;
    public String keyX, keyY, keyZ, keyIntensity, keyHarsh;
    public String fillX, fillY, fillZ, fillIntensity, fillHarsh;
    public String constrainRotation, autoRotationCenter;
    public String specularAmount, diffuseAmount, shininess, edgeThickness;
    public String extrudeForward, extrudeBackward, extrudePlane, extrusionColor;

    public ThreeDWriter(XmlAttributeWriter writer) {
        this.writer = writer;
    }

    public final void write() {
        if (this.count <= 0)
            return;
        this.writer.startElement("o:extrusion");
        this.writer.writeNonEmpty("v:ext", "view");
        this.writer.writeNonEmpty("on", this.enabled);
        this.writer.writeNonEmpty("type", this.projection);
        this.writer.writeNonEmpty("render", this.renderMode);
        this.writer.writeNonEmpty("metal", this.metallic);
        this.writer.writeNonEmpty("lightface", this.lightFace);
        this.writer.writeNonEmpty("facet", this.tolerance);
        this.writer.writeCommaPair("viewpointorigin", this.originX, this.originY);
        this.writer.writeTriple("viewpoint", this.viewpointX, this.viewpointY, this.viewpointZ);
        this.writer.writeNonEmpty("plane", this.extrudePlane);
        this.writer.writeNonEmpty("skewangle", this.skewAngle);
        this.writer.writeNonEmpty("skewamt", this.skewAmount);
        this.writer.writeNonEmpty("foredepth", this.extrudeForward);
        this.writer.writeNonEmpty("backdepth", this.extrudeBackward);
        this.writer.writeTriple("orientation", this.rotationAxisX, this.rotationAxisY, this.rotationAxisZ);
        this.writer.writeNonEmpty("orientationangle", this.rotationAngle);
        this.writer.writeNonEmpty("lockrotationcenter", this.constrainRotation);
        this.writer.writeNonEmpty("autorotationcenter", this.autoRotationCenter);
        this.writer.writeTriple("rotationcenter", this.rotationCenterX, this.rotationCenterY, this.rotationCenterZ);
        this.writer.writeCommaPair("rotationangle", this.xRotationAngle, this.yRotationAngle);
        this.writer.writeNonEmpty("color", this.extrusionColor);
        this.writer.writeNonEmpty("shininess", this.shininess);
        this.writer.writeNonEmpty("specularity", this.specularAmount);
        this.writer.writeNonEmpty("diffusity", this.diffuseAmount);
        this.writer.writeNonEmpty("edge", this.edgeThickness);
        this.writer.writeNonEmpty("brightness", this.ambientIntensity);
        this.writer.writeTriple("lightposition", this.keyX, this.keyY, this.keyZ);
        this.writer.writeNonEmpty("lightlevel", this.keyIntensity);
        this.writer.writeNonEmpty("lightharsh", this.keyHarsh);
        this.writer.writeTriple("lightposition2", this.fillX, this.fillY, this.fillZ);
        this.writer.writeNonEmpty("lightlevel2", this.fillIntensity);
        this.writer.writeNonEmpty("lightharsh2", this.fillHarsh);
        this.writer.endElement(false);
    }
}
