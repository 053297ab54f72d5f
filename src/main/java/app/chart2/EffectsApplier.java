/*
 * Moves shape effects between effect-list XML elements and a ChartHost effect format, in both
 * directions. applyEffectList reads an effectLst entry: for each effect element present, it
 * enables that effect on the host and copies the element's fields into the host's effect object,
 * then resets the host if no effect ended up set. An effectDag entry is accepted and ignored, and
 * any other name throws. readEffects and writeEffects go the other way and fill a fresh effectLst
 * from a host in default state. XML fields are paired with host properties whose names often
 * differ, so each pairing has to be read line by line.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import odf.elements.EffectListElement;
import odf.elements.FillProperties;
import odf.elements.GlowEffect;
import odf.elements.InnerShadowEffect;
import odf.elements.OuterShadowEffect;
import odf.elements.RadiusValue;
import odf.elements.ReflectionEffect;
import odf.elements.Rotation;
import odf.elements.ShadowEffectElement;
import odf.elements.StyleEntry;

public class EffectsApplier
{
    public static final AttributeNames effectChoice = new AttributeNames("effectLst", "effectDag");
    /**
     * Supplies the host that applyEffectList writes into; applyEffectsToTarget wraps a fixed host
     * in an anonymous instance.
     */
    public static abstract class TargetProvider extends MemberInfoBase
    {
        public abstract ChartHost getTarget();
    }
    public static void applyEffectList(TargetProvider tp, StyleEntry fd, MediaCache cache)
    {
        // Only the cast to the reader-context type happens here; it fails at run time if the cache
        // is not a RelatedPart.
        applyEffectList(tp, fd, (app.contenttype.RelatedPart)cache);
    }

    /** applyEffectList with any reader context (the text readers pass theirs). */
    public static void applyEffectList(TargetProvider tp, StyleEntry fd, app.contenttype.RelatedPart cache)
    {
        // A missing entry leaves the host untouched.
        if (fd == null)
            return;
        ChartHost shapeEffects = tp.getTarget();
        // On the two-name list, effectLst gives 0 and effectDag gives 1; any other result reaches
        // default and throws.
        switch(effectChoice.indexOf(fd.name))
        {
            case 0:
                // An effectLst entry is assumed to carry an EffectListElement value; any other
                // value type throws ClassCastException.
                EffectListElement el = (EffectListElement)fd.value;

                if (el.blur != null)
                {
                    RadiusValue blurEffect = el.blur;
                    // Blur is set straight from the element's radius and grow flag, with no enable
                    // call first, unlike every effect below.
                    shapeEffects.setBlurEffect(blurEffect.radius, blurEffect.grow);
                }

                if (el.fillOverlay != null)
                {
                    // Each effect below is enabled before its getter is read, and the object the
                    // getter returns then receives the element's values. The inner null test
                    // repeats the outer one.
                    shapeEffects.enableFillOverlay();
                    FillProperties fillOverlay = el.fillOverlay;
                    if (fillOverlay != null)
                    {
                        LeveledElement fillOverlay2 = shapeEffects.getFillOverlayEffect();
                        fillOverlay2.setLevel(fillOverlay.blend);
                        // The overlay's blend goes to the level, and its fill is copied onto the
                        // effect's line format through FillUtil along with the reader context.
                        FillUtil.saveFill(fillOverlay2.getLineFormat(), fillOverlay.fill, cache);
                    }
                }

                if (el.glow != null)
                {
                    shapeEffects.enableGlow();
                    GlowEffect glow = el.glow;
                    if (glow != null)
                    {
                        RadiusShape glow2 = shapeEffects.getGlowEffect();
                        ColorWriter.readColorFrom(glow2.getFill(), glow.color);
                        glow2.setRadius(glow.radius);
                    }
                }

                if (el.innerShadow != null)
                {
                    shapeEffects.enableInnerShadow();
                    InnerShadowEffect innerShadow = el.innerShadow;
                    if (innerShadow != null)
                    {
                        TransformSettings shadow = shapeEffects.getInnerShadowEffect();
                        // Blur radius goes to Y, direction to weight and distance to X;
                        // writeEffects reads Y, weight and X back into the same three XML fields.
                        shadow.setY(innerShadow.blurRadius);
                        shadow.setWeight(innerShadow.direction);
                        shadow.setX(innerShadow.distance);
                        ColorWriter.readColorFrom(shadow.getTransform(), innerShadow.color);
                    }
                }

                if (el.outerShadow != null)
                {
                    shapeEffects.enableOuterShadow();
                    OuterShadowEffect outerShadowEffect = el.outerShadow;
                    if (outerShadowEffect != null)
                    {
                        // Outer shadow: the blur radius goes to spread, the direction to
                        // blurRadius and the skews to the offsets. writeEffects reads these same
                        // properties back.
                        OuterShadowFormat outerShadowFormat = shapeEffects.getOuterShadowEffect();
                        outerShadowFormat.setSpread(outerShadowEffect.blurRadius);
                        outerShadowFormat.setBlurRadius(outerShadowEffect.direction);
                        outerShadowFormat.setDistance(outerShadowEffect.distance);
                        // The shadow colour is read into the object that getBorder returns.
                        ColorWriter.readColorFrom(outerShadowFormat.getBorder(), outerShadowEffect.color);
                        outerShadowFormat.setAlignment(outerShadowEffect.align);
                        outerShadowFormat.setOffsetX(outerShadowEffect.skewX);
                        outerShadowFormat.setOffsetY(outerShadowEffect.skewY);
                        outerShadowFormat.setRotateWithShape(outerShadowEffect.rotateWithShape);
                        outerShadowFormat.setScaleX(outerShadowEffect.scaleX);
                        outerShadowFormat.setScaleY(outerShadowEffect.scaleY);
                    }
                }

                if (el.prstShadow != null)
                {
                    shapeEffects.enablePresetShadow();
                    ShadowEffectElement prstShadowEffect = el.prstShadow;
                    if (prstShadowEffect != null)
                    {
                        Styling prstShadow = shapeEffects.getPresetShadowEffect();
                        // Direction goes to opacity, distance to rotation and the preset id to
                        // alignment; writeEffects reads these three getters back into the same
                        // fields.
                        prstShadow.setOpacity(prstShadowEffect.direction);
                        prstShadow.setRotation(prstShadowEffect.distance);
                        ColorWriter.readColorFrom(prstShadow.getFill(), prstShadowEffect.color);
                        prstShadow.setAlignment(prstShadowEffect.presetId);
                    }
                }

                if (el.reflection != null)
                {
                    shapeEffects.enableReflection();
                    ReflectionEffect reflectionEffect = el.reflection;
                    if (reflectionEffect != null)
                    {
                        DimensionData reflection = shapeEffects.getReflectionEffect();
                        // Each reflection field goes to the DimensionData setter on the same line,
                        // and the setter names do not match the XML names. writeEffects reads a
                        // different set of getters, so the two blocks must be compared pair by
                        // pair before either one is changed.
                        reflection.setDepth(reflectionEffect.blurRadius);
                        reflection.setSpacing(reflectionEffect.direction);
                        reflection.setAngle(reflectionEffect.distance);
                        reflection.setFlags(reflectionEffect.alignment);
                        reflection.setLeft(reflectionEffect.startAlpha);
                        reflection.setRight(reflectionEffect.endAlpha);
                        reflection.setInset(reflectionEffect.startPos);
                        reflection.setTop(reflectionEffect.endPos);
                        reflection.setBottom(reflectionEffect.fadeDirection);
                        reflection.setLineWidth(reflectionEffect.skewX);
                        reflection.setWidth(reflectionEffect.skewY);
                        reflection.setEnabled(reflectionEffect.rotateWithShape);
                        reflection.setWeight(reflectionEffect.scaleX);
                        reflection.setHeight(reflectionEffect.scaleY);
                    }
                }

                if (el.softEdge != null)
                {
                    shapeEffects.enableSoftEdge();
                    Rotation radius = el.softEdge;
                    if (radius != null)
                    {
                        RadiusHolder softEdges = shapeEffects.getSoftEdgeEffect();
                        // For a soft edge, the radius is carried in the Rotation element's
                        // rotation field.
                        softEdges.setRadius(radius.rotation);
                    }
                }

                // If no effect is set after the copy, the host is reset; this cast requires the
                // host to be an EffectFormatImpl.
                if (shapeEffects.hasNoEffects())
                    ((EffectFormatImpl)shapeEffects).reset();

            break;
            case 1:
            // An effectDag entry is accepted but nothing is copied from it.
            break;
            default:
                // The thrown message quotes the unknown element name.
                throw new Exception(StringUtils.concatStrings("Unknown element \"", fd.name, "\""));
        }




    }
    /**
     * A null host does nothing. A host with storage but no effects is reset first. Only a host in
     * default state gets a new effectLst from the factory written into it.
     */
    public static void readEffects(ChartHost effects, StyleEntry.StyleFactory factory, MediaCache2 cache)
    {
        if (effects == null)
            return;

        // The cast requires the host to be an EffectFormatImpl and throws ClassCastException
        // otherwise.
        EffectFormatImpl shapeEffectImpl = (EffectFormatImpl)effects;

        if (shapeEffectImpl.lazyRef.isCreated() && shapeEffectImpl.hasNoEffects())
            shapeEffectImpl.reset();
        if (! shapeEffectImpl.isDefaultState())
            return;
        // The factory creates a new effectLst entry, and writeEffects fills its element value in
        // place.
        EffectListElement effectListXmlElement2 = (EffectListElement)factory.create("effectLst").value;
        writeEffects(effects, effectListXmlElement2, cache);
    }

    /**
     * Adds one child element for each effect whose host getter returns non-null, in a fixed order:
     * blur, fill overlay, glow, inner shadow, outer shadow, preset shadow, reflection, soft edge.
     * Each effect except the outer shadow throws if the element already holds that child, so a
     * given element can be filled only once.
     */
    public static void writeEffects(ChartHost effects, EffectListElement effectListXmlElement, MediaCache2 cache)
    {
        if (effects == null)
            return;


        ChartHost shapeEffectImpl = effects;
        // A host that is not in default state writes nothing, matching the early return in
        // readEffects.
        if (!EffectFormatImpl.class.cast(shapeEffectImpl).isDefaultState())
            return;

        if (effects.getBlurEffect() != null)
        {

            EffectListElement owner = effectListXmlElement;
            if (owner.blur != null)
                throw new Exception("Only one <blur> element can be added.");
            RadiusValue blur = new RadiusValue();
            owner.blur = blur;
            blur.radius = effects.getBlurEffect().getRadius();
            // The grow flag comes from isClosed on the host's blur object.
            blur.grow = effects.getBlurEffect().isClosed();
        }

        LeveledElement fillOverlay1 = effects.getFillOverlayEffect();
        if (fillOverlay1 != null)
        {
            EffectListElement owner = effectListXmlElement;
            if (owner.fillOverlay != null)
                throw new Exception("Only one <fillOverlay> element can be added.");
            FillProperties fillOverlay = new FillProperties();
            owner.fillOverlay = fillOverlay;
            fillOverlay.blend = fillOverlay1.getLevel();
            // The host fill is written through the element's fill factory; the false argument is
            // passed through to applyFill unchanged.
            FillUtil.applyFill(fillOverlay1.getLineFormat(), fillOverlay.fillFactory, false, cache);
        }

        RadiusShape glow1 = effects.getGlowEffect();
        if (glow1 != null)
        {
            EffectListElement owner = effectListXmlElement;
            if (owner.glow != null)
                throw new Exception("Only one <glow> element can be added.");
            GlowEffect glow = new GlowEffect();
            owner.glow = glow;
            ColorWriter.writeColorTo(glow1.getFill(), glow.colorFactory);
            glow.radius = glow1.getRadius();
        }

        TransformSettings shadow = effects.getInnerShadowEffect();
        if (shadow != null)
        {
            EffectListElement owner = effectListXmlElement;
            if (owner.innerShadow != null)
                throw new Exception("Only one <innerShdw> element can be added.");
            InnerShadowEffect innerShadow = new InnerShadowEffect();
            owner.innerShadow = innerShadow;
            // These three lines mirror the inner-shadow read: Y to blur radius, weight to
            // direction, X to distance.
            innerShadow.blurRadius = shadow.getY();
            innerShadow.direction = shadow.getWeight();
            innerShadow.distance = shadow.getX();
            ColorWriter.writeColorTo(shadow.getTransform(), innerShadow.colorFactory);
        }

        OuterShadowFormat outerShadowFormat = effects.getOuterShadowEffect();
        OuterShadowEffect.OuterShadowBuilder outerShadowFactory = effectListXmlElement.outerShadowFactory;
        if (outerShadowFormat != null)
        {
            // The outer shadow comes from the element's builder rather than a new object assigned
            // to a field, and it has no duplicate check.
            OuterShadowEffect outerShadowEffect = outerShadowFactory.build();
            outerShadowEffect.blurRadius = outerShadowFormat.getSpread();
            outerShadowEffect.direction = outerShadowFormat.getBlurRadius();
            outerShadowEffect.distance = outerShadowFormat.getDistance();
            ColorWriter.writeColorTo(outerShadowFormat.getBorder(), outerShadowEffect.colorFactory);
            outerShadowEffect.align = outerShadowFormat.getAlignment();
            // The offsets and scales are narrowed to float by these casts.
            outerShadowEffect.skewX = (float)outerShadowFormat.getOffsetX();
            outerShadowEffect.skewY = (float)outerShadowFormat.getOffsetY();
            outerShadowEffect.rotateWithShape = outerShadowFormat.isAutoSize();
            outerShadowEffect.scaleX = (float)outerShadowFormat.getScaleX();
            outerShadowEffect.scaleY = (float)outerShadowFormat.getScaleY();
        }

        Styling prstShadow1 = effects.getPresetShadowEffect();
        ShadowEffectElement.ShadowEffectBase prstShadowFactory = effectListXmlElement.prstShadowFactory;
        if (prstShadow1 != null)
        {
            EffectListElement owner = effectListXmlElement;
            if (owner.prstShadow != null)
                throw new Exception("Only one <prstShdw> element can be added.");
            ShadowEffectElement prstShadow = new ShadowEffectElement();
            owner.prstShadow = prstShadow;
            // Opacity, rotation and alignment go back to direction, distance and preset id,
            // mirroring the read.
            prstShadow.direction = prstShadow1.getOpacity();
            prstShadow.distance = prstShadow1.getRotation();
            ColorWriter.writeColorTo(prstShadow1.getFill(), prstShadow.colorFactory);
            prstShadow.presetId = prstShadow1.getAlignment();
        }

        DimensionData reflection1 = effects.getReflectionEffect();
        ReflectionEffect.ReflectionEffectBase reflectionFactory = effectListXmlElement.reflectionFactory;
        if (reflection1 != null)
        {
            EffectListElement owner = effectListXmlElement;
            if (owner.reflection != null)
                throw new Exception("Only one <reflection> element can be added.");
            ReflectionEffect reflection = new ReflectionEffect();
            owner.reflection = reflection;
            // The fourteen reflection fields are filled from the DimensionData getters on the same
            // lines, with the four doubles narrowed to float.
            reflection.blurRadius = reflection1.getOffset();
            reflection.direction = reflection1.getAlpha();
            reflection.distance = reflection1.getScale();
            reflection.alignment = reflection1.getMode();
            reflection.startAlpha = reflection1.getMargin();
            reflection.endAlpha = reflection1.getLineWidth();
            reflection.startPos = reflection1.getPadding();
            reflection.endPos = reflection1.getWeight();
            reflection.fadeDirection = reflection1.getSize();
            reflection.skewX = (float)reflection1.getAngle();
            reflection.skewY = (float)reflection1.getRatio();
            reflection.rotateWithShape = reflection1.isEnabled();
            reflection.scaleX = (float)reflection1.getSpacing();
            reflection.scaleY = (float)reflection1.getDepth();
        }

        RadiusHolder softEdges = effects.getSoftEdgeEffect();
        Rotation.RotationBase softEdgeFactory = effectListXmlElement.softEdgeFactory;
        if (softEdges != null)
        {
            EffectListElement owner = effectListXmlElement;
            if (owner.softEdge != null)
                throw new Exception("Only one <softEdge> element can be added.");
            Rotation softEdge = new Rotation();
            owner.softEdge = softEdge;
            // The host's soft-edge radius is stored in the rotation field.
            softEdge.rotation = softEdges.getRadius();
        }
    }

    public static void applyEffectsToTarget(final ChartHost target, StyleEntry entry, MediaCache cache)
    {
        applyEffectsToTarget(target, entry, (app.contenttype.RelatedPart)cache);
    }

    /** applyEffectsToTarget with any reader context (the text readers pass theirs). */
    public static void applyEffectsToTarget(final ChartHost target, StyleEntry entry, app.contenttype.RelatedPart cache)
    {
        // Wraps the fixed target in an anonymous TargetProvider so the shared reading code can run
        // against it.
        applyEffectList(new TargetProvider()
        {
            public ChartHost getTarget()
            {
                return target;
            }
        }, entry, cache);
    }
}
