/*
 * Abstract base with no members, which TypedBrush narrows to a boundary record.
 */
package metafile.emfplus.records;

public abstract class PlaceholderData extends BaseData {
}
