/*
 * Each construction, including every subclass's, starts the module bootstrap.
 */
package app.codec2;

    public abstract class PdfWriterBase {
        public PdfWriterBase() {
            ModuleBootstrap.startModule();
        }
    }
