package app.codec2;

/**
 * Render state of a direct-bits record drawn through a mask region (opcode 0x009B); the region is
 * read past and not kept.
 */
public final class MaskedRenderState extends RenderState2 {
}
