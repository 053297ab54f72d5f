/*
 * A process-wide singleton that accumulates a usage amount and a usage count, each guarded by its
 * own lock. When enough time or usage builds up, it starts a FlushThread that calls
 * MeteredSubscriptionClient.reportUsage. takeCount and takeAmount read and reset the totals under
 * the same locks. Nothing is recorded unless MeteredSubscriptionClient.isLicensed() returns true.
 */
package com.aspose.slides;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class UsageMonitor
{
	private static UsageMonitor instance = new UsageMonitor();

	private double accumulatedAmount = 0;
	private long accumulatedCount = 0;
	private Lock countLock = new ReentrantLock();
	private Lock amountLock = new ReentrantLock();
	/**
	 * This starts at 0, so on the first checked add the whole epoch time counts as elapsed. That
	 * exceeds twelve hours, so the first checked add always flushes.
	 */
	private long lastFlushTime = 0;
	private Lock timeLock = new ReentrantLock();

	private final double amountThreshold = 100;
	private final long countThreshold = 30;
	/**
	 * After more than 12 hours (43,200,000 ms) a flush always happens. After more than 5 seconds,
	 * a flush happens only when the total is above its threshold.
	 */
	private final long minIntervalMillis = 5 * 1000;
	private final long maxIntervalMillis = 12 * 60 * 60 * 1000;

	long firstValue = -1;
	int state = 0;
	Lock firstValueLock = new ReentrantLock();
	long secondValue = -1;
	Lock secondValueLock = new ReentrantLock();

	private UsageMonitor()
	{
	}

	public static UsageMonitor getInstance()
	{
		return instance;
	}

	private void setLastTime(long val)
	{
		timeLock.lock();
		try
		{
			lastFlushTime = val;
		}
		finally
		{
			timeLock.unlock();
		}
	}

	private long getLastTime()
	{
		timeLock.lock();
		try
		{
			return lastFlushTime;
		}
		finally
		{
			timeLock.unlock();
		}
	}

	void addAmount(double amount)
	{
		addAmountChecked(amount, true);
	}

	void addAmountChecked(double amount, boolean check)
	{
		if (!MeteredSubscriptionClient.isLicensed())
		{
			return;
		}

		double accumulated;
		amountLock.lock();
		try
		{
			accumulatedAmount += amount;
			// The total is read inside the lock, so the threshold test uses the value this call
			// produced even if other threads add afterwards.
			accumulated = accumulatedAmount;
		}
		finally
		{
			amountLock.unlock();
		}

		// When check is false the amount is recorded, but no flush is considered.
		if (!check) return;

		boolean flush = false;
		long aliveTime = System.currentTimeMillis() - getLastTime();
		// For example, 6,000 ms since the last flush with a total of 120 flushes, while 4,000 ms
		// with a total of 500 does not.
		if (aliveTime > maxIntervalMillis) {
			flush = true;
		}
		else if (aliveTime > minIntervalMillis &&
			accumulated > amountThreshold)
		{
			flush = true;
		}

		if (flush)
		{
			new FlushThread().start();
			// The time is stamped after the thread starts, and the totals are not reset here.
			setLastTime(System.currentTimeMillis());
		}
	}

	void addCount(long count, boolean check)
	{
		if (!MeteredSubscriptionClient.isLicensed())
		{
			return;
		}

		long accumulated;
		countLock.lock();
		try
		{
			accumulatedCount += count;
			accumulated = accumulatedCount;
		}
		finally
		{
			countLock.unlock();
		}

		if (!check) return;

		boolean flush = false;
		// This uses the same timing rules as addAmountChecked, with a threshold of 30 applied to
		// the count.
		long aliveTime = System.currentTimeMillis() - getLastTime();
		if (aliveTime > maxIntervalMillis) {
			flush = true;
		}
		else if (aliveTime > minIntervalMillis &&
			accumulated > countThreshold)
		{
			flush = true;
		}

		if (flush)
		{
			new FlushThread().start();
			setLastTime(System.currentTimeMillis());
		}
	}

	long takeCount()
	{
		countLock.lock();
		try
		{
			// Reading and zeroing happen under the count lock, so each added unit is taken by only
			// one caller.
			long count = accumulatedCount;
			accumulatedCount = 0;
			return count;
		}
		finally
		{
			countLock.unlock();
		}
	}

	double takeAmount()
	{
		amountLock.lock();
		try
		{
			double amount = accumulatedAmount;
			accumulatedAmount = 0;
			return amount;
		}
		finally
		{
			amountLock.unlock();
		}
	}

	private class FlushThread extends Thread
	{
		@Override
		public void run()
		{
			MeteredSubscriptionClient instance = MeteredSubscriptionClient.getInstance();
			// If no client instance exists, the flush does nothing.
			if (instance != null)
			{
				instance.reportUsage();
			}
		}
	}
}
