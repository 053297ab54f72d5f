package app.chart;

/** The options of a sheet, created on first access by Worksheet.getOptions. */
public class SheetOptions {
}
