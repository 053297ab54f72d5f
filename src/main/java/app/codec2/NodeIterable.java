/*
 * Creates a writer from the descriptor, wraps it in a ChartContext2 and writes one space byte at
 * once; getContent reads back the writer's context content.
 */
package app.codec2;

public final class NodeIterable {
    public StringBuilder buffer = new StringBuilder();
    public ChartContext2 textWriter;
    public ByteStream output;
    public NodeIterable(final FieldDescriptor2 x) {
        textWriter = new ChartContext2(output = x.createWriter(false, true, false));
        output.writeByte(32);
    }

    public final String getContent() {
        return output.context.content;
    }
}
