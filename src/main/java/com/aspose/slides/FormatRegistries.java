/*
 * Bundles five value registries, one each for portion, line, 3D and effect formats and for shape
 * frames. Each is built with its type's comparer singleton and a shared empty instance as its
 * no-value, and the getters return the same registry objects for the life of this instance.
 * forComponent picks the registry set for a component: its presentation's own set when there is
 * one, otherwise one static DefaultFormatRegistries shared by every caller.
 */
package com.aspose.slides;

class FormatRegistries implements IFormatRegistries {
    /**
     * These empty formats are static, so every FormatRegistries instance hands the same objects to
     * its registries as their no-value result.
     */
    static final PortionFormat emptyPortionFormat = new PortionFormat(null);

    static final ThreeDFormat emptyThreeDFormat = new ThreeDFormat(null);

    static final LineFormat emptyLineFormat = new LineFormat(null);

    static final EffectFormat emptyEffectFormat = new EffectFormat(null);

    static final ShapeFrame emptyShapeFrame = new ShapeFrame();

    /**
     * Each registry is created per instance, so two FormatRegistries instances never share a
     * registry.
     */
    private final IValueRegistry<IPortionFormat, PortionFormatComparer, PortionFormat> portionFormatRegistry
            = new ValueRegistry<IPortionFormat, PortionFormatComparer, PortionFormat>(IPortionFormat.class, PortionFormatComparer.class,
            PortionFormat.class, PortionFormatComparer.INSTANCE, emptyPortionFormat);

    private final IValueRegistry<ILineFormat, LineFormatComparer, LineFormat> lineFormatRegistry
            = new ValueRegistry<ILineFormat, LineFormatComparer, LineFormat>(ILineFormat.class, LineFormatComparer.class,
            LineFormat.class, LineFormatComparer.INSTANCE, emptyLineFormat);

    private final IValueRegistry<IThreeDFormat, ThreeDFormatComparer, ThreeDFormat> threeDFormatRegistry
            = new ValueRegistry<IThreeDFormat, ThreeDFormatComparer, ThreeDFormat>(IThreeDFormat.class, ThreeDFormatComparer.class,
            ThreeDFormat.class, ThreeDFormatComparer.INSTANCE, emptyThreeDFormat);

    private final IValueRegistry<IEffectFormat, EffectFormatComparer, EffectFormat> effectFormatRegistry
            = new ValueRegistry<IEffectFormat, EffectFormatComparer, EffectFormat>(IEffectFormat.class, EffectFormatComparer.class,
            EffectFormat.class, EffectFormatComparer.INSTANCE, emptyEffectFormat);

    private final IValueRegistry<ShapeFrame, ShapeFrameComparer, ShapeFrame> shapeFrameRegistry
            = new ValueRegistry<ShapeFrame, ShapeFrameComparer, ShapeFrame>(ShapeFrame.class, ShapeFrameComparer.class,
            ShapeFrame.class, ShapeFrameComparer.INSTANCE, emptyShapeFrame);

    private static final DefaultFormatRegistries emptyRegistry =
            new DefaultFormatRegistries();

    public static IFormatRegistries forComponent(IPresentationComponent component) {
        // Both the component and its presentation must be non-null for this branch, and the
        // presentation is cast to Presentation, so any other IPresentation implementation fails
        // here with ClassCastException.
        if (component != null && component.getPresentation() != null)
            return ((Presentation) component.getPresentation()).getFormatRegistries();
        return emptyRegistry;
    }

    @Override
    public final IValueRegistry<IPortionFormat, PortionFormatComparer, PortionFormat> getPortionFormatRegistry(){
        return portionFormatRegistry;
    }

    @Override
    public final IValueRegistry<IThreeDFormat, ThreeDFormatComparer, ThreeDFormat> getThreeDFormatRegistry(){
        return threeDFormatRegistry;
    }

    @Override
    public final IValueRegistry<ILineFormat, LineFormatComparer, LineFormat> getLineFormatRegistry(){

        return lineFormatRegistry;
    }

    @Override
    public final IValueRegistry<IEffectFormat, EffectFormatComparer, EffectFormat> getEffectFormatRegistry(){
        return effectFormatRegistry;
    }

    @Override
    public final IValueRegistry<ShapeFrame, ShapeFrameComparer, ShapeFrame> getShapeFrameRegistry(){
        return shapeFrameRegistry;
    }

}
