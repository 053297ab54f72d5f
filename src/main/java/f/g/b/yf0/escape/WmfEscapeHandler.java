package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.graphics.core.metafile.records.EscapeRecord;

/**
 * <summary>
 * Base class for individual Escape implementations.
 * </summary>
 */
public abstract class WmfEscapeHandler
{
	/**
	 * Each individual Escape class implements its own processing. The objects
	 * of this class are contained in {@link EscapeRegistry} which maps functions
	 * to implementations. The handler for this escape type implements the
	 * unmarshalling.
	 * 
	 * @param out_record
	 *            the record that made this call; replaced with the created
	 *            record.
	 * @param reader
	 *            The reader containing the escape data.
	 * @return whether the escape data was accepted
	 */
	public abstract boolean handle(EscapeRecord[] out_record, BinaryReader reader);
}
