package app.chart;

import java.util.ArrayList;
import app.chart.base.xml.attrs.BuiltinStyleNames;

public class AuthorReference {

	public WorkbookPart part = null;
	public SheetLoader context;
	public ArrayList items;
	/**
	 * Shared by all instances; names are held in a fixed order.
	 */
	public static final BuiltinStyleNames ID_ATTRIBUTES = new BuiltinStyleNames(new String[] { "ref", "authorId", "uid" });

	/**
	 * part must be non-null, because its workbook model is read here.
	 */
	public AuthorReference(WorkbookPart part, SheetLoader context) {
		this.part = part;
		this.context = context;
		this.part.workbook.model.getWorkbookConfig();
		this.items = new ArrayList();
	}
}
