/*
 * Builds a check box form field with two appearance streams, one showing only a border and one
 * showing a border, a fill and a cross, and writes the appearance dictionary that switches between
 * them. The constructor draws both streams, collectResources writes them out, and writeAppearance
 * refers to them by reference.
 */
package app.codec2;

public final class CheckBoxAnnotation extends WidgetAnnotation {

	public FormXObject onAppearance;

	public FormXObject offAppearance;

	public boolean checked = false;

	@Override
	public final int getFlags() {
		return 0;
	}

	public CheckBoxAnnotation(PageBuilder _page, TimedAnnotation item) throws Exception {
		super(_page, item);

		checked = item.marked;

		FloatRect box = item.owner;
		// The annotation keeps the owner rectangle in page space, while both streams use a copy of
		// the same size moved to the origin.
		rect = box;
		box = new FloatRect(0f, 0f, box.width, box.height);

		offAppearance = new FormXObject(document);
		offAppearance.bbox = box;
		offAppearance.source = new ByteBuffer2(0);

		PdfWriter canvas;

		PdfWriter gs = new PdfWriter(offAppearance.source);

		drawBorder(gs, box, color, style);

		onAppearance = new FormXObject(document);
		onAppearance.bbox = box;
		onAppearance.source = new ByteBuffer2(0);

		canvas = new PdfWriter(onAppearance.source);

		drawBorder(canvas, box, color, style);

		drawFill(canvas, color, true);

		// Cross drawn over the box for the checked state
		canvas.writeNumber(box.x);
		// Two diagonals are drawn, each as a move (m), a line (l) and a close-and-stroke (s), from
		// corner to opposite corner.
		canvas.writeText(" ");
		canvas.writeNumber(box.y);
		canvas.writeText(" m ");
		canvas.writeNumber(box.right());
		canvas.writeText(" ");
		canvas.writeNumber(box.bottom());
		canvas.writeText(" l s ");
		canvas.writeNumber(box.x);
		canvas.writeText(" ");
		canvas.writeNumber(box.bottom());
		canvas.writeText(" m ");
		canvas.writeNumber(box.right());
		canvas.writeText(" ");
		canvas.writeNumber(box.y);
		canvas.writeText(" l s ");
	}

	@Override
	public final void collectResources(Session session) throws Exception {
		onAppearance.writeTo(session);
		offAppearance.writeTo(session);
	}

	@Override
	public final void writeAppearance(PdfWriter writer) throws Exception {
		if (this.checked)
			writer.writeNameEntry("/DV", checked ? "/On" : "/Off");

		// The normal appearance dictionary maps the state names /Off and /On to the two streams.
		writer.writeText("/AP");
		writer.writeText("<<");
		writer.writeText("/N");
		writer.writeText("<<");
		writer.writeText("/Off");
		writer.writeText(" ");
		writer.writeReference(offAppearance.getReference());
		writer.writeText("/On");
		writer.writeText(" ");
		writer.writeReference(onAppearance.getReference());
		writer.writeText(">>");
		writer.writeText(">>");
		// /AS picks which of the two states is shown now: /On when checked, /Off otherwise.
		writer.writeNameEntry("/AS", !this.checked ? "/Off" : "/On");
	}

}
