package app.hatch;

/**
 * The mask an image node or an encoded image may carry. The shape tree and the PDF writer only hand
 * it on or clear it; no reader takes anything from it yet.
 */
public final class HatchConstants
{
}
