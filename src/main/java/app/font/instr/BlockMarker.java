/*
 * Brackets a record whose size is known only afterwards. begin() notes the output position and
 * writes six placeholder bytes. end() seeks back to fill them with the command and the body size,
 * then moves on with seek(0, 2). Call begin() first.
 */
package app.font.instr;

public class BlockMarker extends WriterBase {

	public long startPos;
	
	public final void begin() {
		startPos = context.stream.output.getBaseStream().getPosition();
		// reserve room for the record header, filled in by end()
		context.stream.output.writeRange(new byte[6], 0, 6);
	}
	
	public final void end(int command) {
		
		long endLen = context.stream.output.getBaseStream().getPosition();
		
		{
			{
				{
					{
						context.stream.output.seek((int) startPos, 0);
						context.stream.writeSizedValue(command, (int) (endLen - startPos - 6));
						context.stream.output.seek(0, 2);
					}
				}
			}
		}
	}

	public BlockMarker(DocumentWriter doc) {
		super(doc);
	}
	
}
