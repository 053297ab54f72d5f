package app.sheets.core.system.lang.imaging;

/**
 * The page settings a printed page is rendered with (SheetRenderer.pageSettings, the last argument
 * of SheetRenderer.renderPageChecked). The renderer passes them on but sets and reads none of them.
 */
public class PageSettings {
}
