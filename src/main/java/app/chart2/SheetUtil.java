package app.chart2;

import odf.elements.CommonSlideData;

/**
 * Reads and writes the common slide data (cSld) of every slide kind: the slide's name, its
 * background and its shape tree.
 */
public final class SheetUtil {

    /**
     * Copies the name, the background and the shapes of the cSld element onto the slide. A null
     * element leaves the slide untouched.
     */
    public static void readCommonSlideData(StyleHost slide, CommonSlideData data, IdRegistry context) {
        if (data == null)
            return;
        slide.setName(data.name);
        BackgroundSerializer.writeBackground(slide.getBackground(), data.bg, context.m_Database);
        ShapeReader.applyGroup(((SlideElement2) slide).groupShape, data.spTree, context);
        ShapeReader.resolveConnections(context);
    }

    /**
     * Fills the cSld element from the slide: the name ("" when the slide has none), the background
     * and the shape tree.
     */
    public static void writeCommonSlideData(StyleHost slide, CommonSlideData data, ObjectRegistry context) {
        data.name = slide.getName() == null ? "" : slide.getName();
        BackgroundSerializer.readBackground(slide.getBackground(), data, context.owner);
        ShapeReader.updateGroupShape(((SlideElement2) slide).groupShape, data.spTree, context, new RevisionHolder(context));
    }

    /**
     * Adds the slide's own relationships after its layout or master one: a theme override that
     * holds any scheme is written to its own numbered part and linked from the slide's part. An
     * override with no scheme writes nothing.
     */
    public static void applyRelations(FormatSource source, app.contenttype.RelationshipCollection relationships, MediaCache2 context) {
        if (!source.isVisible()) {
            return;
        }
        app.contenttype.ContentPart overridePart = context.owner.addPartWithBytes(
                "/ppt/theme/themeOverride{0}.xml", new ThemeOverrideNumberGenerator(context),
                new app.contenttype.ThemeOverrideType(), null);
        new ThemeOverridePart(overridePart, context).writeThemeOverride(source.getColor());
        relationships.addPart(overridePart);
    }
}
