package drawing.brush2;

/**
 * Declares no members, so every behaviour comes from ObjectRecord.
 */
public class EmptyRecord extends ObjectRecord
{
}
