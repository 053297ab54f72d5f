package app.layout;

import app.codec2.MathUtil2;
import java.util.ArrayList;

/**
  Computes a frozen StyleProperties snapshot: declarations are replaced by computed values, and
  the color is copied to each per-side border color that is not set yet.
 */
public final class StyleResolver3 {

    /** Property factory: creates the typed StyleProperty for a property name. */
    public StyleSheet3 propertyFactory;
    /** When true, font-size is not looked up and 12pt is used as reference size. */
    public boolean keepDefaults;

    /**
     * Creates a resolver that uses factory to instantiate properties.
     */
    public StyleResolver3(StyleSheet3 factory, boolean keepDefaults) {
        // The factory is used for every property these methods create; both values are stored as
        // given and read on each call.
        this.propertyFactory = factory;
        this.keepDefaults = keepDefaults;
    }

    /**
     * Resolves declared style properties into a frozen StyleProperties without parent or root properties.
     *
     * @param props declared properties to resolve and freeze
     */
    public final StyleProperties resolve(StyleProperties props)
    {
        // No parent or root properties and horizontal orientation, so relative values resolve only
        // against this element's own font size.
        return resolveInherited(props, null, null, false);
    }

    /**
     * Resolves declared style properties with parent and root properties, returning a frozen snapshot.
     *
     * @param props declared properties to resolve
     * @param parentProps parent properties
     */
    public final StyleProperties resolveInherited(StyleProperties props, StyleProperties parentProps, StyleProperties rootProps, boolean isVertical)
    {
        // Empty props yield StyleProperties.defaultInstance. Props without any StyleDeclaration
        // are returned unchanged. In both cases the border colors are still filled in below.
        StyleProperties baseMap = props;
        if (props.getCount() != 0)
        {
            // Split declarations: flagged ones are removed by name, the others are replaced
            // by their computed values.
            ArrayList<StyleDeclaration> decls = new ArrayList<StyleDeclaration>();
            ArrayList<PositionedElement> forced = new ArrayList<PositionedElement>();
            for (PositionedElement p : props)
            {
                // Entries that are not StyleDeclaration are not listed here and stay in the result
                // as copied from props.
                StyleDeclaration decl = (p instanceof StyleDeclaration) ? (StyleDeclaration)p : null;
                if (decl != null)
                {
                    if (decl.flag)
                    {
                        forced.add(p);
                    }
                    else
                    {
                        decls.add(decl);
                    }
                }
            }

            if (decls.size() != 0 || forced.size() != 0)
            {
                // Font size: looked up on props as reference size for relative values,
                // defaulting to 12pt when defaults are kept or there's no valid font-size.
                double refSize = 12.0;
                if (!keepDefaults)
                {
                    PositionedElement p = props.properties.get("font-size");
                    if (p != null)
                    {
                        StyleDeclaration decl = (p instanceof StyleDeclaration) ? (StyleDeclaration)p : null;
                        // font-size is computed with a reference size of 0.0, because the size it
                        // would be relative to is the one being computed here. An invalid result
                        // falls back to 12.
                        double size = CssUtil2.toPoints((decl != null ? createComputed(decl, new MeasureRange(rootProps, parentProps, 0.0, isVertical)) : p).origin.first());
                        if (MathUtil2.isInvalid(size))
                        {
                            refSize = 12.0;
                        }
                        else
                        {
                            refSize = size;
                        }
                    }
                }

                // Every other declaration is computed against refSize. For example, a font-size
                // that resolves to 10 gives a 10pt reference instead of 12.
                MeasureRange env = new MeasureRange(rootProps, parentProps, refSize, isVertical);
                NamedItemCollection results = new NamedItemCollection(props);
                for (PositionedElement p1 : forced)
                {
                    results.remove(p1.getKind());
                }

                for (StyleDeclaration propVal : decls)
                {
                    PositionedElement computed = createComputed(propVal, env);
                    // makeWritable is called before every write to table.
                    results.makeWritable();
                    results.table.set(computed.getKind(), computed);
                }

                baseMap = results.snapshot();
            }
            else
            {
                baseMap = props;
            }
        }
        else
        {
            baseMap = StyleProperties.defaultInstance;
        }

        PositionedElement p3 = baseMap.properties.get("color");
        StyleProperties resultMap;
        // Copying is skipped only when all four side colors are present. If even one side is
        // missing, a builder is made and existing sides are left as they are.
        boolean hasBorderSet = (baseMap.properties.get("border-top-color") != null)
            && (baseMap.properties.get("border-right-color") != null)
            && (baseMap.properties.get("border-bottom-color") != null)
            && (baseMap.properties.get("border-left-color") != null);
        // Without a color property no border color is added.
        if (p3 != null && !hasBorderSet)
        {
            // Border sides without their own color take the element's color.
            resultMap = baseMap;
            NamedItemCollection results2 = new NamedItemCollection(resultMap);
            addBorderColor(results2, p3.origin, "border-top-color");
            addBorderColor(results2, p3.origin, "border-right-color");
            addBorderColor(results2, p3.origin, "border-bottom-color");
            addBorderColor(results2, p3.origin, "border-left-color");
            StyleProperties baseMap2 = results2.snapshot();
            resultMap = baseMap2;
        }
        else
        {
            resultMap = baseMap;
        }
        return resultMap;
    }

    /**
     * The result keeps the declaration's important flag and its original value next to the
     * normalized one.
     */
    public final NamedRenderer createComputed(StyleDeclaration decl, MeasureRange env)
    {
        StyleProperty prop = this.propertyFactory.getProperty(decl.propertyName);
        ObjectSequence value = prop.normalize(decl.origin, env);
        return new NamedRenderer(prop, value, decl.flag, decl.origin);
    }

    public final void addBorderColor(NamedItemCollection builder, ObjectSequence value, String propName)
    {
        // A side that already has a color keeps it.
        if (builder.table.get(propName) != null)
        {
            return;
        }
        StyleProperty sp = this.propertyFactory.getProperty(propName);

        // The added property is not important, and its declared and computed values are the same
        // sequence.
        NamedRenderer newProp = new NamedRenderer(sp, value, false, value);
        builder.makeWritable();
        builder.table.add(newProp);
        builder.makeWritable();
        // Sets bit 1 of this name's counter and keeps its other bits.
        builder.table.setCounter(propName, builder.table.getCounter(propName) | 1);
    }
}
