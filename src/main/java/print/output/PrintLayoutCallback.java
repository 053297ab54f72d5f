/*
 * Saves a print job to a file once layout has finished, then hands the result to an HTML preview.
 * onLayoutFinished creates the target file, opens it read-write and asks the adapter to write
 * every page into it. The write callback closes the descriptor and, on success, copies the file to
 * the preview's output path and reports true; a failed file creation, write failure, cancellation
 * or failed copy reports false through reportFailure. Both paths reach the preview by casting
 * session.listener down to PrintListener and then its converter's callback.
 */
package print.output;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import app.convert.ClipEditor;
import app.convert.FileUtils;
import app.convert.PdfConverter;
import app.convert.PrintListener;
import app.convert.ShowHtmlPreview;

import java.io.File;
import java.io.IOException;

public class PrintLayoutCallback extends PrintDocumentAdapter.LayoutResultCallback
{
    public final PrintDocumentAdapter adapter;
    public final PrintSession session;

    public final File directory;
    public final String fileName;

    public PrintLayoutCallback(PrintSession session,
                               File directory, String fileName, PrintDocumentAdapter adapter)
    {
        this.session   = session;
        this.directory = directory;
        this.fileName  = fileName;
        this.adapter   = adapter;
    }

    @Override
    public void onLayoutFinished(PrintDocumentInfo info, boolean changed)
    {
        ParcelFileDescriptor fd = null;

        File folder = directory;
        String fileName = this.fileName;
        // mkdirs only runs when the folder is absent; if it cannot be created, fd stays null and
        // the job is reported as failed.
        if (folder.exists() || folder.mkdirs())
        {
            File targetFile = new File( folder, fileName );
            try
            {
                // createNewFile returns false when the file already exists, so an earlier output
                // with the same name also ends in failure rather than being overwritten;
                // exceptions while creating or opening are swallowed with the same result.
                if (targetFile.createNewFile())
                {
                    fd = ParcelFileDescriptor.open(targetFile, ParcelFileDescriptor.MODE_READ_WRITE);
                }
            }
            catch (Exception unused) {}
        }

        if (fd == null)
        {
            reportFailure();
        }
        else
        {
            // fd is reassigned above, so the anonymous callback captures this final copy instead.
            final ParcelFileDescriptor writeFd = fd;
            // The layout info and changed flag are not consulted; all pages are requested, and the
            // new cancellation signal is not kept, so nothing here can cancel the write.
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES},
                    fd,
                    new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages)
                        {
                            super.onWriteFinished(pages);
                            // Each of the three outcomes closes the descriptor first, before any
                            // result is reported.
                            closeQuietly(writeFd);

                            PrintSession.Listener listener = session.listener;
                            if (listener != null)
                            {
                                // Rebuilt from the same folder and name as the target file created
                                // above.
                                String outPath = new File( directory, fileName ).getAbsolutePath();
                                PdfConverter.Callback callback = ((PrintListener) listener).converter.callback;
                                if (callback != null)
                                {
                                    ShowHtmlPreview.ResultHolderCallback holder = (ShowHtmlPreview.ResultHolderCallback) callback;
                                    try
                                    {
                                        // If copying throws, the job counts as failed and the
                                        // success report is skipped.
                                        FileUtils.copy( outPath, holder.preview.outputPath );
                                    }
                                    catch (RuntimeException e)
                                    {
                                        reportFailure();
                                        return;
                                    }
                                    ShowHtmlPreview preview = holder.preview;
                                    ClipEditor.ResultCallback resultListener = preview.callback;
                                    if (resultListener != null) {
                                        resultListener.onResult(true, preview.outputPath);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onWriteFailed(CharSequence error)
                        {
                            super.onWriteFailed(error);
                            closeQuietly(writeFd);
                            reportFailure();
                        }

                        @Override
                        public void onWriteCancelled()
                        {
                            super.onWriteCancelled();
                            closeQuietly(writeFd);
                            reportFailure();
                        }
                    });
        }
    }

    /** Reports the failure to the preview's result listener. */
    private void reportFailure()
    {
        PrintSession.Listener listener = session.listener;
        // The listener must be a PrintListener and its converter's callback a
        // ShowHtmlPreview.ResultHolderCallback, or the casts throw ClassCastException. A null
        // at any step drops the report without notice.
        if (listener != null)
        {
            PdfConverter.Callback callback = ((PrintListener) listener).converter.callback;
            if (callback != null)
            {
                ShowHtmlPreview preview = ((ShowHtmlPreview.ResultHolderCallback) callback).preview;
                ClipEditor.ResultCallback resultListener = preview.callback;
                if (resultListener != null) {
                    resultListener.onResult(false, preview.outputPath);
                }
            }
        }
    }

    /**
     * Only called with the non-null descriptor; a close error is ignored because the write outcome
     * has already been decided.
     */
    private static void closeQuietly(ParcelFileDescriptor fd)
    {
        try
        {
            fd.close();
        }
        catch (IOException ignored) {}
    }

}
