package app.chart;

public class StripFirstCharAction extends CommandHandler
{
  public StripFirstCharAction(Host layout)
  {
    this.context = layout;
  }

  @Override
  public int execute(String[] row) throws Exception
  {
    row[0] = row[0].substring(1);

    this.context.layoutRuns();
    this.context.pageState.update();

    if (row[0].length() < 1) {
      this.context.text = "";
      this.context.layoutRuns();
    }
    this.context.currentAlign = this.context.normalAlign;

    return 1;
  }
}
