/*
 * Supplies a source locator and accepts element references to attach; attaching can throw zz1E.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;

public interface ContentSource {
    SourceLocator2 getLocator();

    void attach(ElementRef element) throws zz1E;
}
