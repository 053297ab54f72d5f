/*
 * addShape follows basedOnId recursively, so each base is merged before any style derived from it.
 * copiedShapes records finished styles so none is merged twice. The merge reads from a copy of the
 * base made by copyShape. For table styles (type 3) that copy starts from the static propertyTable
 * before the base's own table attributes. Styles based on 4095 get only propertyTable merged into
 * their table attributes, except style 11 when it has no table attributes.
 */
package app.layout;


import app.codec2.IdentitySet;

/*
 * Resolves style inheritance: a style gets the properties of its base
 * style, and the base style is processed before the style based on it.
 */
public final class ShapeGroupLayout2 {
    /* properties applied to copied style table entries */
    public static StyleProperties3 propertyTable;

    static {
        // Key 3060 defaults to 0 and eight keys default to new LineAttributes; any other key gets
        // no default from this table.
        propertyTable = new StyleProperties3();
        propertyTable.put(3060, (Object)(Integer)0);
        propertyTable.put(3110, (Object)(new LineAttributes()));
        propertyTable.put(3130, (Object)(new LineAttributes()));
        propertyTable.put(3120, (Object)(new LineAttributes()));
        propertyTable.put(3140, (Object)(new LineAttributes()));
        propertyTable.put(3200, (Object)(new LineAttributes()));
        propertyTable.put(3210, (Object)(new LineAttributes()));
        propertyTable.put(3150, (Object)(new LineAttributes()));
        propertyTable.put(3160, (Object)(new LineAttributes()));
    }

    public StyleCollection3 context;
    /**
     * Styles already merged. It is checked first, which ends the recursion and prevents a second
     * merge.
     */
    public IdentitySet<Style> copiedShapes = new IdentitySet<Style>();

    public ShapeGroupLayout2(StyleCollection3 c) {
        context = c;
    }

    /* merges the properties of the base style into the given style, once
     * per style */
    public final void addShape(Style shape) {
        if (copiedShapes.contains(shape))
            /* already processed; avoid recursion */
            return;

        int based = shape.basedOnId;
        // A style based on itself is left unmerged and is not recorded in copiedShapes.
        if (based == shape.styleId)
            /* circularly references self; ignore */
            return;
        else if (based == 4095) {
            /* based on defaults */
            if (shape.styleType == 3) {
                StyleNode table = (StyleNode)shape;

		// Style 11 with no table attributes is left as is; every other type-3 style gets the
		// defaults merged with -1.
		if (table.styleId != 11 ||
			table.tableAttrs.getCount() != 0)
		{
		    table.tableAttrs.mergeFrom(ShapeGroupLayout2.propertyTable, -1);
		}
            }
            copiedShapes.add(shape);
            return;
        }

        // The base is processed first, so the copy already carries the properties the base itself
        // inherited.
        Style base = context.getStyle(based, 4095);
        if (!copiedShapes.contains(base))
            addShape(base);

        Style copy = ShapeGroupLayout2.copyShape(base);
        TokenTables.resetIfEmpty(copy.paragraphProperties, shape.paragraphProperties);
        // Merge arguments differ by kind: run properties use 50, paragraph properties 1000, and
        // table attributes -1.
        shape.runProperties.mergeFrom(copy.runProperties, 50);
        shape.paragraphProperties.mergeFrom(copy.paragraphProperties, 1000);

        if (shape.styleType == 3) {
            StyleNode table = (StyleNode)shape;
	    StyleNode otherTable = (StyleNode)copy;

            table.tableAttrs.mergeFrom(otherTable.tableAttrs, -1);
            table.primaryAttrs.mergeFrom(otherTable.primaryAttrs, -1);
        }

        copiedShapes.add(shape);
    }

    public static Style copyShape(Style input) {
        // The copy gets new run and paragraph property objects from the input, so merging from it
        // does not act on the base's own objects.
        Style output = Style.forType(input.styleType);
        output.runProperties = input.newRunProperties(0);
        output.paragraphProperties = input.copyProperties(0);

        if (input.styleType == 3) {
            StyleNode itable = (StyleNode)input;
	    StyleNode otable = (StyleNode)output;
            StyleProperties3 empty = new StyleProperties3();

            // Defaults are copied into the empty set first and the input's table attributes after.
            // primaryAttrs is set to whatever getPrimaryAttrs returns.
            ShapeGroupLayout2.propertyTable.copyAttributesTo(empty, null);
            itable.getTableAttrs().copyAttributesTo(empty, null);
            otable.tableAttrs = empty;
            otable.primaryAttrs = itable.getPrimaryAttrs();
        }

        return output;
    }
}
