package app.chart2;

import app.collections2.ResizableArray;
import odf.elements.DefinedNames;
import odf.elements.EmbedShowElement;
import odf.elements.ExternalReferenceElement;
import odf.elements.ExtensionListElement;
import odf.elements.FileSharing;
import odf.elements.FunctionGroupsElement;
import odf.elements.PivotCacheList;
import odf.elements.PresentationProperties;
import odf.elements.RecoveryOptions;
import odf.elements.ReferenceElement2;
import odf.elements.SmartTagGroupElement;
import odf.elements.WorkbookViewsElement;

/**
 * Holder of container parts. Only children, styles and metadata are created up front. Every other
 * field, including the placeholders array, stays null until assigned and must be checked before
 * use.
 */
public class ShapeContainer3 extends AbstractNode
{
	public ResizableArray<Item> children = new ResizableArray<Item>();
	public EmbeddedFontMap styles = new EmbeddedFontMap();
	public DocumentProperties metadata = new DocumentProperties();
	public odf.elements.AppProperties geometry;
	public FileSharing textFrame;
	public PresentationProperties paragraphs;
	public odf.elements.ExtraElement bullets;
	public WorkbookViewsElement hyperlinks;
	public FunctionGroupsElement fillFormat;
	public ExternalReferenceElement lineFormat;
	public DefinedNames effects;
	public odf.elements.CalcPr shadowFormat;
	public ReferenceElement2 threeD;
	public odf.elements.CustomWorkbookViews picture;
	public PivotCacheList table;
	public EmbedShowElement chart;
	public SmartTagGroupElement group;
	public odf.elements.WebSettings2 connector;
	public RecoveryOptions[] placeholders;
	public odf.elements.WebPublishParser tags;
	public ExtensionListElement comments;
}
