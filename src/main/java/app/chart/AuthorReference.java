/*
 * Holds a workbook part and its loader context for author references, with an item list that
 * starts empty and the attribute names ref, authorId and uid.
 */
package app.chart;

import java.util.ArrayList;
import app.registry.AttributeNames;

public class AuthorReference {

	public WorkbookPart part = null;
	public SheetLoader context;
	public ArrayList items;
	public static final AttributeNames ID_ATTRIBUTES = new AttributeNames(new String[] { "ref", "authorId", "uid" });

	/**
	 * The part must not be null and must have a workbook with a model, since the constructor reads
	 * through part.workbook.model.
	 */
	public AuthorReference(WorkbookPart part, SheetLoader context) {
		this.part = part;
		this.context = context;
		this.part.workbook.model.getWorkbookConfig();
		this.items = new ArrayList();
	}
}
