package app.layout;

import app.codec2.MathUtil2;
import app.codec2.NameTable;
import java.io.File;

/**
 * Gives the size of the document's file, in kilobytes with the \k switch and in megabytes with the \m switch.
 */
public class ImageSizeHandler extends FieldInstruction2 implements NameLookup
{
	/**
	 * Returns the size of the document's file, or 0 when it has no file name or the size cannot be read.
	 */
	public static ValueNode computeImageSize(Document exportedDocument, TextLookup tx)
	{
		int size = 0;

		String fileName = exportedDocument.fileName;

		if (fileName != null)
		{
			try
			{
				// A file that does not exist yields length 0.
				size = (int)new File(fileName).length();

				try
				{
					// Decimal units with rounding: 2,400,000 bytes give 2 with \m and 2,400 with
					// \k. \m wins when both are present.
					if (tx.hasText("\\m"))
					{
						// Size in megabytes.
						size = MathUtil2.round(size / 1E06);
					}
					else if (tx.hasText("\\k"))
					{
						// Size in kilobytes.
						size = MathUtil2.round(size / 1000.0);
					}
				}
				catch (Exception ex)
				{
					// The size in bytes is kept.
				}
			}
			catch (Exception ex)
			{
				// Any failure reading the size reports 0 rather than throwing.
				size = 0;
			}
		}

		return new ValueNode(size);
	}

	public static Resolver DEFAULT_FACTORY = new ImageSizeFactory();

	/**
	 * Resolves the size for the given document.
	 */
	public static final class ImageSizeFactory implements Resolver
	{
		@Override
		public final AbstractValueNode resolve(Document d, TextLookup tx)
		{
			return computeImageSize(d, tx);
		}
	}

	@Override
	public final ContextTask buildResult()
	{
		ValueNode content = computeImageSize(this.state.startNode.getMainDocument(), this.getCodeEvaluator());

		return new ContentProcessor(this, content);
	}

	public static final NameTable UNIT_PATTERN = new NameTable("\\k", "\\m");

	@Override
	@Deprecated
	public int lookupId(String name)
	{
		int num = UNIT_PATTERN.indexOf(name);
		// Both \k and \m map to 1. Every other name maps to 0.
		return (num == 0 || num == 1) ? 1 : 0;
	}
}
