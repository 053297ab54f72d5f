package app.codec2;

/**
 * The line breaker of DrawString: a line after a wrap does not start with spaces.
 */
public final class DrawStringLineBreaker extends LineBreaker {
    @Override
    public final boolean tryBreak() {
        if (this.lineStart > 0 && this.chunks.get(this.lineStart - 1).getType() != 2) {
            while (this.position < this.chunks.size() && this.chunks.get(this.position).getType() == 1) {
                this.position++;
            }
            this.lineStart = this.position;
        }
        return this.position >= this.chunks.size();
    }
}
