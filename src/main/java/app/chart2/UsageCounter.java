/*
 * Accumulates a running double total, shared through the static INSTANCE, and may start a
 * ReportThread depending on how long ago the last check was. record does nothing when
 * ApiConfig.isBufferSizeValid() returns 0. Otherwise it adds the value under totalLock and, when
 * tolerance is set, measures the elapsed time under checkLock. Each field has its own lock, so
 * reading lastCheckTime and updating it are separate critical sections.
 */
package app.chart2;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UsageCounter
{
	public static UsageCounter INSTANCE = new UsageCounter();

	public double total = 0.0;

	public long lastReport = 0L;
	public Lock reportLock = new ReentrantLock();

	public Lock totalLock = new ReentrantLock();

	public long lastCheckTime = 0L;
	public Lock checkLock = new ReentrantLock();

	public long stamp = -1L;

	public int mode = 0;
	public Lock modeLock = new ReentrantLock();

	public long version = -1L;
	public Lock versionLock = new ReentrantLock();

	public void record(double value, boolean tolerance)
	{
		if (ApiConfig.isBufferSizeValid() == 0)
		{
			return;
		}
		double current;
		totalLock.lock();
		try
		{
			// current holds the total right after this addition and feeds the threshold test
			// below.
			current = total += value;
		}
		finally
		{
			totalLock.unlock();
		}

		if (tolerance)
		{
			long now = System.currentTimeMillis();
			long diff = 0;

			checkLock.lock();
			try
			{
				// lastCheckTime starts at 0, so the first tolerant call sees the whole epoch time,
				// which is over 12 hours, and reports.
				diff = now - lastCheckTime;
			}
			finally
			{
				checkLock.unlock();
			}

			// after 12 hours always, after 5 seconds once the total exceeds 100
			boolean timeFlag = (diff > 43200000 || (diff > 5000 && current > 100));

			// Example: after 6 seconds, a total of 150 starts a thread and a total of 50 does not.
			if (timeFlag)
			{
				Thread thr = new ReportThread();
				thr.start();

				checkLock.lock();
				try
				{
					lastCheckTime = System.currentTimeMillis();
				}
				finally
				{
					checkLock.unlock();
				}
			}
		}
	}

	public class ReportThread
		extends Thread
	{

		@Override
		public void run()
		{
			ApiConfig conf = ApiConfig.instance;
		}
	}
}
