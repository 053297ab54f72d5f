/*
 * Package entry that carries a content type and a hidden flag; writeRelationships stores hidden
 * parts uncompressed, and the zip-entry constructor leaves contentType unset.
 */
package app.contenttype;

import app.zip.ZipEntry2;

public class PackagePart extends PartData
{
    public String contentType;

	public boolean hidden;

    public PackagePart(PackageContent packageContent, String partName, String contentType, byte[] content)
    {
        super(packageContent, partName, content);
        this.contentType = contentType;
    }

    public PackagePart(PackageContent packageContent, ZipEntry2 zipEntry)
    {
        super(packageContent, zipEntry);
    }

}
