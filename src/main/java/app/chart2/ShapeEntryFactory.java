/*
 * Adds a copy of a package relationship to a list. First, the embedded file it targets is given
 * the relationship's type when that file has none.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.contenttype.ContentPart;
import app.contenttype.PackageRelationship;
import app.text.StringUtils;

public class ShapeEntryFactory
{
	public ContentPart part;

	public PresentationContext context;

	public static void addShapeEntry(ShapeContainer3 styles, ResizableArray<PackageRelationship> items, PackageRelationship rel)
	{
		PackageRelationship item2 = null;
		EmbeddedFile existing = styles.parts.find(rel.target);

		if (existing != null)
		{
			// Only a null or empty type is filled, and an existing type is kept.
			if (StringUtils.isNullOrEmpty(existing.relationshipType))
			{
				existing.relationshipType = rel.relType;
			}

			item2 = new PackageRelationship(null, rel.relId, rel.relType, rel.target, rel.targetMode);
		}
		else
		{
			item2 = new PackageRelationship(null, rel.relId, rel.relType, rel.target, rel.targetMode);
		}

		// The copy is appended whether or not a matching embedded file exists.
		items.appendItem(item2);
	}
}
