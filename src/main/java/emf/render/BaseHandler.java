/*
 * Template for record handlers: handle calls beforeExecute, execute and afterExecute in that
 * order, logging and rethrowing any RuntimeException from execute, so afterExecute is skipped when
 * execute fails.
 */
package emf.render;

import app.imaging.model.MetafileImage;
import app.logging.DebugLog;
import app.graphics.core.metafile.records.RecordHeader;

public abstract class BaseHandler
{
	public final void handle(RecordHeader rec, EmfRenderContext ctx)
	{
		this.beforeExecute(rec, ctx);
		// For these owner kinds only records 70 and 1 run, unless recording.
		int ownerType = ((MetafileImage) rec.owner).getType();
		if (ownerType == 5 || ownerType == 4)
		{
			// Both hooks still run when execute is skipped here; the cast above requires rec.owner
			// to be a MetafileImage.
			if (rec.type == 70L || rec.type == 1L || ctx.isRecording)
			{
				try
				{
					this.execute(rec, ctx);
				}
				catch (RuntimeException ex)
				{
					DebugLog.warn(ex.getMessage());
					throw ex;
				}
			}
		}
		else
		{
			try
			{
				this.execute(rec, ctx);
			}
			catch (RuntimeException ex2)
			{
				DebugLog.warn(ex2.getMessage());
				throw ex2;
			}
		}
		this.afterExecute(rec, ctx);
	}

	public void beforeExecute(RecordHeader rec, EmfRenderContext ctx)
	{
	}

	public void afterExecute(RecordHeader rec, EmfRenderContext ctx)
	{
	}

	public abstract void execute(RecordHeader rec, EmfRenderContext ctx);
}
