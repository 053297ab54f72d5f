/*
 * Overrides only contentType, reporting the spreadsheetml sheet MIME type.
 */
package app.contenttype;

public class WorkbookPart extends PackageRelationshipPartType {
    
	@Override
	public String contentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    }
}
