/*
 * Holds part-level state for a slide's shape tree. Theme and theme-override relationships of the
 * part are resolved into given targets, and shape ids are gathered into an ObjectRegistry.
 * assignShapeIds walks groups recursively and keeps the registry's next id above every id it
 * records.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.contenttype.ContentPart;
import app.contenttype.PackageRelationship;
import app.contenttype.ThemeType;
import app.registry.ObjectConverter;
import app.text.Disposable;

public class ShapeTreeWriter extends SlideShapeBase
{
	public ObjectRegistry writeContext;

	public IdRegistry shapeBuilder;

	public ShapeTreeWriter(ContentPart styles, MediaCache ctx)
	{
		super(styles, ctx);
		shapeBuilder = new IdRegistry(ctx, (ContentPart) this.part);
	}

	public ShapeTreeWriter(ContentPart slideShapes, MediaCache2 context, StyleHost target)
	{
		super(slideShapes, context);
		this.writeContext = new ObjectRegistry(target, context, (ContentPart) this.part);
		SeriesBase bc = ((SlideElement2) target).createFormat();
		// The target's format relationships are copied onto the shape part, using the
		// presentation's settings.
		PackagePartHelper.addRelationships(slideShapes, ((Presentation) context.context).model.settings, bc.relationships);
	}

	public final void writeGroupProperties(ToggleSetting target)
	{
		// The setting is disabled first, so a part without a theme relationship leaves it off;
		// with several, only the first is read.
		target.setEnabled(false);
		PackageRelationship[] themePackageRels = ((ContentPart) this.part).relationships.getByType(ThemeType.relationship);

		if (themePackageRels.length > 0)
		{
			ContentPart theme = themePackageRels[0].markUsedAndResolve();
			ThemeReader reader = new ThemeReader(theme, getAutoShape());
			reader.readThemeOverride(target);
		}
	}

	/**
	 * Reads the part's theme override (its first themeOverride relationship) into target; a part
	 * without one leaves target as it is.
	 */
	public final void readThemeOverride(FormatSource target)
	{
		PackageRelationship[] overrideRels = ((ContentPart) this.part).relationships.getByType(app.contenttype.ThemeOverrideType.relationship);

		if (overrideRels.length > 0)
		{
			ContentPart themeOverride = overrideRels[0].markUsedAndResolve();
			new ThemeOverridePart(themeOverride, getAutoShape()).readThemeOverride(target);
		}
	}

	public final void assignShapeIds(ShapeSet2 shapes, ObjectRegistry reg)
	{
		ObjectIterator iterator = shapes.typedIterator();

		try
		{
			while (iterator.hasNext())
			{
				Shape shape2 = (Shape) iterator.next();

				// Shapes still marked placeholderReady get no id entry.
				if (!shape2.placeholderReady)
				{
					long shapeId = shape2.getShapeId();
					reg.forward.put(shape2, shapeId);
					long shapeId2 = shapeId + 1;

					// Ids compare as unsigned 32-bit values, and nextId only grows. With nextId 5,
					// an id of 9 sets it to 10, and a later id of 3 leaves it at 10.
					if ((reg.nextId & 0xffffffffL) <= (shapeId & 0xffffffffL))
					{
						reg.nextId = (shapeId2 & 0xffffffffL);
					}
				}

				// Groups are descended even when the group itself was skipped above.
				if (ObjectConverter.isInstanceOfType(shape2, SheetContainer.class))
				{
					SheetContainer group = (SheetContainer) shape2;
					assignShapeIds(group.getNumberFormats(), reg);
				}
			}
		}
		finally
		{
			if (ObjectConverter.isOfType(iterator, Disposable.class))
			{
				iterator.dispose();
			}
		}
	}
}
