/*
 * Abstract marker part adding a public relationships collection, null until assigned.
 */
package app.contenttype;

public abstract class RelatedPart extends PartMarker {
	public RelationshipCollection relationships;
}
