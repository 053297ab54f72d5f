/*
 * Builds a byte window for compression, with the inherited buffer copied to its start and the
 * input placed from offset 7168, plus hash chains keyed by two-byte values.
 */
package app.codec2;

public final class CompressionWindow extends ShortReader
{
    public DisposableList<IntNode> hashChains;
    public byte[] window;
    
    public CompressionWindow(final byte[] array, final StreamWriter streamWriter) {
        super(array.length, streamWriter);
        this.hashChains = new DisposableList<IntNode>(0);
        this.window = new byte[array.length + 7168];
        System.arraycopy(this.buffer, 0, this.window, 0, this.buffer.length);
        System.arraycopy(array, 0, this.window, 7168, array.length);
        // Indexes every pair that starts at positions 0 to 7166 of the prefix; pairs starting
        // inside the input are not added here.
        for (int i = 1; i < 7168; ++i) {
            this.addHashEntry(i);
        }
    }
    
    /**
     * Pushes n - 1 onto the front of its chain, with the new node pointing at the previous head;
     * e.g. bytes 0x12 0x34 at n - 1 and n use key 0x1234. n must be below window.length, and zero
     * or negative n is ignored.
     */
    public final void addHashEntry(final int n) {
        if (n <= 0) {
            return;
        }
        // chains position n - 1 under the two bytes starting there
        this.hashChains.put(((this.window[n - 1] & 0xFF) << 8 | (this.window[n] & 0xFF)) & 0xFFFF, new IntNode(n - 1, this.hashChains.get(((this.window[n - 1] & 0xFF) << 8 | (this.window[n] & 0xFF)) & 0xFFFF)), false);
    }
}
