package app.codec2;

/**
 * List of EntryLinker items; all its behaviour comes from ListBase.
 */
public final class ReferenceList extends ListBase<EntryLinker>
{
}
