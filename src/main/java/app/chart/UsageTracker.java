/*
 * Process-wide singleton that accumulates a double total through addValue and a millisecond total
 * through addTime, each under its own lock; both return at once when ApiConfig.isUnlocked() is 0.
 * When asked to sync, each reads lastReport under timeLock and starts a ReportThread if more than
 * 12 hours (43,200,000 ms) have passed, or more than 5 s have passed and the running sum exceeds
 * its threshold (100 for values, 30 for milliseconds); lastReport is then stamped with the time.
 */
package app.chart;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UsageTracker
{
    public static UsageTracker INSTANCE = new UsageTracker();

    public double total = 0;
    public long totalMs = 0L;
    public Lock weightLock = new ReentrantLock();
    public Lock valueLock = new ReentrantLock();
    public long lastReport = 0;
    public Lock timeLock = new ReentrantLock();
    public long firstSeen = -1;
    public int pendingCount = 0;
    public Lock startLock = new ReentrantLock();
    public long firstTime = -1;
    public Lock stateLock = new ReentrantLock();

    public void addValue(final double value, boolean sync)
    {
        if( ApiConfig.isUnlocked() == 0)
            return;

        double sum;
        valueLock.lock();
        try {
            // The sum captured inside the lock is the post-add total that the threshold check
            // uses.
            sum = total += (double)value;
        } finally {
            valueLock.unlock();
        }

        if (!sync) {
            return;
        }

        long current = System.currentTimeMillis();

        long lastUp;
        timeLock.lock();
        try {
            lastUp = lastReport;
        } finally {
            timeLock.unlock();
        }

        // lastReport starts at 0, so the first synced call sees a diff of the whole current epoch
        // time and always reports.
        long diff = current - lastUp;
        boolean freq = false;
        if (diff > 43200000L) {
            freq = true;
        } else if (diff > 5000L && sum > 100.0) {
            freq = true;
        }
        if (freq) {
            new ReportThread().start();
            current = System.currentTimeMillis();
            timeLock.lock();
            try {
                lastReport = current;
            } finally {
                timeLock.unlock();
            }
        }

    }

    public void addTime(long timeMs, boolean force) {
        if( ApiConfig.isUnlocked() == 0){
            return;
        }

        long sum;
        weightLock.lock();
        try {
            sum = totalMs+=timeMs;
        } finally {
            weightLock.unlock();
        }

        if (!force) {
            return;
        }

        long current = System.currentTimeMillis();
        long lastUp;
        timeLock.lock();
        try {
            lastUp = lastReport;
        } finally {
            timeLock.unlock();
        }

        long duration = current - lastUp;
        boolean report = false;
        if (duration > 43200000L) {
            report = true;
        } else if (duration > 5000L && sum > 30) {
            report = true;
        }
        if(report){
            new ReportThread().start();
            current = System.currentTimeMillis();
            timeLock.lock();
            try {
                lastReport = current;
            } finally {
                timeLock.unlock();
            }
        }
    }


    public class ReportThread extends Thread {
        @Override
        public void run() {
            ApiConfig config = ApiConfig.instance;
        }
    }
}
