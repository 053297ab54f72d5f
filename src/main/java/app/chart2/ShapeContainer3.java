package app.chart2;

import app.collections2.ResizableArray;
import app.contenttype.PackageRelationship;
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
 * The workbook-level parts of an embedded workbook, kept as read so they can be written back.
 * Only relationships, parts and documentProperties are created up front. Every other
 * field, including the fileRecoveryPrs array, stays null until assigned and must be checked before
 * use.
 */
public class ShapeContainer3 extends AbstractNode
{
	public ResizableArray<PackageRelationship> relationships = new ResizableArray<PackageRelationship>();
	public EmbeddedFontMap parts = new EmbeddedFontMap();
	public DocumentProperties documentProperties = new DocumentProperties();
	public odf.elements.AppProperties appProperties;
	public FileSharing fileSharing;
	public PresentationProperties workbookPr;
	public odf.elements.WorkbookProtection workbookProtection;
	public WorkbookViewsElement bookViews;
	public FunctionGroupsElement functionGroups;
	public ExternalReferenceElement externalReferences;
	public DefinedNames definedNames;
	public odf.elements.CalcPr calcPr;
	public ReferenceElement2 oleSize;
	public odf.elements.CustomWorkbookViews customWorkbookViews;
	public PivotCacheList pivotCaches;
	public EmbedShowElement smartTagPr;
	public SmartTagGroupElement smartTagTypes;
	public odf.elements.WebSettings2 webPublishing;
	public RecoveryOptions[] fileRecoveryPrs;
	public odf.elements.WebPublishParser webPublishObjects;
	public ExtensionListElement extLst;
}
