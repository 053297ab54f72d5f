/*
 * Links a chart to its drawing part: the constructor builds a DrawingRelation from this loader
 * and, when it reports a file name, resolves "../drawings/" plus that name against the workbook
 * main part's path through packageRelations; with no file name, drawingRelation ends up null.
 */
package app.chart;

public class DrawingPartLoader
{

  public Chart drawingPart = null;
  public RelationshipSet packageRelations = new RelationshipSet();
  public String targetPath = null;

  public DrawingRelation drawingRelation = null;

  public SessionItem context;

  public DrawingPartLoader(SessionItem context, Chart gfxFile) throws Exception
  {
    this.context = context;
    this.drawingPart = gfxFile;

    drawingRelation = new DrawingRelation(this);

    if (drawingRelation.fileName == null)
    {
      drawingRelation = null;
      return;
    }

    String sFullFileName =  "../drawings/" + drawingRelation.fileName;
    drawingRelation.drawingPart = this.findTarget(this.context.workbook.mainPart.getPath(), sFullFileName, null);
  }

  public String findTarget(String path, String fileName, String defaultValue)
  {
    return this.packageRelations.find(path, fileName, null).target;
  }

}
