package app.layout;

public abstract class TextBlockBase extends ParagraphBlock {
    @Override
    public String joinLines() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.lines.size(); ++i) {
            final String s = this.lines.get(i);
            if (s != null) {
                sb.append(s);
            }
            if (i < this.lines.size() - 1) {
                sb.append('\u000b');
            }
        }
        return sb.toString();
    }
    
    @Override
    public final void parseBlocks() {
        this.addText(this.joinLines(), false);
        this.lines.clear();
    }
}
