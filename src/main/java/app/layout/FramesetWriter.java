/*
 * Writes a tree of frame sections as nested frameset and frame elements through DocumentBuilder2,
 * and recurses into any section that has entries. Each child's size joins a comma-separated list.
 * After the loop, that list is attached as rows or cols to the frameset element opened at the
 * start. Leaf frames get title, name, src, margin, border, resize and scrolling attributes. Their
 * src is the file name of the path that urlResolver returns after saving the frame.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.PathUtils;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class FramesetWriter
{
	// region Constructors

    public FramesetWriter(DocumentBuilder2 writer, FrameFile urlResolver)
	{
		this.writer = writer;
		this.urlResolver = urlResolver;
	}

	// endregion

	// region Fields

    public DocumentBuilder2 writer;
    public FrameFile urlResolver;

    // endregion

    // region Methods

	public final void writeFrameset(Annotation2 section)
    	throws Exception
	{
		section.hasEntries();

        writer.openNode("frameset", 0);

        // The node is kept because the writer's current node moves to child elements during the
        // loop, and the size list is added to this frameset node only afterwards.
        final ElementNode4 writerNode = writer.currentNode;

		String params = "";

		for (Annotation2 frame : section.counter)
		{
			String value;
			// Level 0 is unitless, 1 is pixels, 2 is percent, and anything else is "*". Sizes
			// 100px, 30% and * join to "100px,30%,*".
			switch (frame.level)
			{
				case 0:
					value = NumberFormats.toDecimalString(frame.scale);
					break;

				case 1:
					value = NumberFormats.toDecimalString(frame.scale) + "px";
					break;

				case 2:
					value = NumberFormats.toDecimalString(frame.scale) + "%";
					break;

				default:
					value = "*";
					break;
			}

			if (params.length() != 0)
                params = StringUtils2.concatPair(params, ",");

			params = StringUtils2.concatPair(params, value);

			// A nested frameset still adds its size to this list, but it writes its own frameset
			// element in place of a frame.
			if (frame.hasEntries())
			{
                writeFrameset(frame);
                continue;
            }

            writer.openNode("frame", 1);

			if (StringUtil.isNotEmpty(frame.alias))
                writer.addAttribute("title", frame.alias);

			if (StringUtil.isNotEmpty(frame.getLabel()))
                writer.addAttribute("name", frame.getLabel());

			if (StringUtil.isNotEmpty(frame.getReference()))
			{
				String url = urlResolver.saveToStream(frame);
				writer.addAttribute("src", PathUtils.getFileName(url));
			}

			final int margin = frame.width;
			if (margin > 0)
				writer.addIntAttribute("marginwidth", margin);

			final int margin2 = frame.height;
			if (margin2 > 0)
				writer.addIntAttribute("marginheight", margin2);

			// A border is written only when priority is nonzero and order is positive, and then
			// always with the value 1.
			if (frame.priority != 0 && frame.order > 0)
				writer.addIntAttribute("frameborder", 1);

			if (frame.locked)
				writer.addAttribute("noresize", "noresize");

			// Start value 1 gives scrolling yes and 2 gives no; any other value writes no
			// scrolling attribute.
			switch (frame.start)
			{
				case 1:
					writer.addAttribute("scrolling", "yes");
					break;

				case 2:
					writer.addAttribute("scrolling", "no");
					break;

			}

            StringUtils2.areEqual(writer.currentNode.tagName, "frame");
            writer.closeNode();
        }

		// Step 0 writes the list as rows and step 1 as cols; any other step leaves the size list
		// unwritten.
		switch (section.step) {
            case 0:
                writerNode.attributes.add(new LabeledText("rows", params));
                break;

            case 1:
                writerNode.attributes.add(new LabeledText("cols", params));
                break;
        }

        StringUtils2.areEqual(writer.currentNode.tagName, "frameset");
        writer.closeNode();
	}

    // endregion
}
