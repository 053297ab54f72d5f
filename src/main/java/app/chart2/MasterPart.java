/*
 * Package part wrapper that hands its part plus an image loader or picture registry to
 * ConnectorBase2, and offers a regex matching names such as Master3- with the digits captured.
 */
package app.chart2;

import app.contenttype.PackagePart;
import app.text.StringUtils;
import graphics.core.regex.RegexUtil;

public class MasterPart extends ConnectorBase2 {

    /** Pattern for master part names; the group captures the number. */
    public static final RegexUtil masterPattern = new RegexUtil(StringUtils.format("Master([0-9]+)\\-", "index"), 0);

    public MasterPart(PackagePart part, ImageLoader loader) {
        super(part, loader);
    }

    public MasterPart(PackagePart part, PictureRegistry slide) {
        super(part, slide);
    }

}
