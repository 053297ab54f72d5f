package app.chart2;

/**
 * Turns the effective data of a picture's image effect (what ImageEffect.getStyle returns) back into an image
 * effect that a picture's effect list (ImageTransformCollection.addOperation) takes: the inverse of each
 * getStyle. The new effect has no owner; addOperation sets it.
 */
public final class NodeWrapperFactory
{
    public static final NodeWrapperFactory INSTANCE = new NodeWrapperFactory();

    public final ImageEffect wrap(ContentMarker item)
    {
        if (item instanceof AlphaClearer)
            return new AlphaChannelFormat(null);
        if (item instanceof NoTransform)
            return new DocumentNode(null);
        if (item instanceof GrayscaleFilter)
            return new GrayscaleEffect(null);
        if (item instanceof OpaqueAlphaFilter)
            return new OpaqueFill(null);
        if (item instanceof AlphaThresholdTransform)
            return new AlphaThresholdEffect(((AlphaThresholdTransform) item).threshold, null);
        if (item instanceof AlphaTransform)
            return new BrightnessEffect(((AlphaTransform) item).alpha, null);
        if (item instanceof AlphaFilter)
            return new TransparencyEffect(((AlphaFilter) item).alpha, null);
        if (item instanceof ThresholdEffect2)
            return new ThresholdEffect(((ThresholdEffect2) item).threshold, null);
        if (item instanceof BrightnessContrast)
        {
            BrightnessContrast data = (BrightnessContrast) item;
            return new HueSaturationEffect(data.brightness, data.contrast, null);
        }
        if (item instanceof HueRotateFilter)
        {
            HueRotateFilter data = (HueRotateFilter) item;
            return new HueSaturationEffect2(data.hue, data.amount, null);
        }
        if (item instanceof HslModifier)
        {
            HslModifier data = (HslModifier) item;
            return new HueShiftFilter(data.hue, data.saturation, data.brightness, null);
        }
        if (item instanceof CircleEffect)
        {
            CircleEffect data = (CircleEffect) item;
            return new RoundCorners(data.radius, data.visible, null);
        }
        if (item instanceof ChartTransformEffect)
        {
            ChartTransformEffect data = (ChartTransformEffect) item;
            return new DualImageTransform(data.source.getSource(), data.target.getSource(), data.flag, null);
        }
        if (item instanceof ColorTransformPair)
        {
            ColorTransformPair data = (ColorTransformPair) item;
            return new DuotoneTransform(data.first.getSource(), data.second.getSource(), null);
        }
        if (item instanceof ColorTransform)
            return new ImageTransformEffect2(((ColorTransform) item).transform.getSource(), null);
        if (item instanceof EncodedImageShape)
        {
            ImageTransformEffect effect = new ImageTransformEffect(null);
            effect.host.assignColor(((EncodedImageShape) item).encoder.getSource());
            return effect;
        }
        if (item instanceof SeriesStyleRef)
        {
            SeriesStyleRef data = (SeriesStyleRef) item;
            BlendEffect effect = new BlendEffect(null);
            effect.fill.setFrom(data.owner);
            effect.blendMode = data.index;
            return effect;
        }
        throw new IllegalArgumentException("Unknown image effect data.");
    }
}
