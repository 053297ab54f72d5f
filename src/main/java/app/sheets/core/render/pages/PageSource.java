package app.sheets.core.render.pages;

/**
 * Type of a sheet renderer field (SheetRenderer.pageSource) that the renderer declares but never
 * fills or reads.
 */
public class PageSource {
}
