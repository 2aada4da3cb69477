/*
 * Generates increasing 64-bit ids from one shared instance with worker id 1. Each id packs the
 * milliseconds since a fixed epoch, the worker id and a counter within the millisecond.
 */
package com.michael.utils;

/**
 * 雪花算法ID：41位时间戳 + 10位机器号 + 12位序列
 */
public class SnowflakeID {

    private static final long EPOCH = 1483228800000L;

    private static final SnowflakeID INSTANCE = new SnowflakeID(1);

    private final long workerId;

    private long sequence = 0L;

    private long lastTimestamp = -1L;

    private SnowflakeID(long workerId) {
        this.workerId = workerId;
    }

    public static SnowflakeID getInstance() {
        return INSTANCE;
    }

    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        // If the clock moves backwards, the last timestamp is reused, so ids keep increasing
        // instead of repeating.
        if (timestamp < lastTimestamp) timestamp = lastTimestamp;
        if (timestamp == lastTimestamp) {
            // The counter wraps to 0 after 4096 ids in the same millisecond; the loop then spins
            // until the next millisecond.
            sequence = (sequence + 1) & 0xFFF;
            if (sequence == 0) {
                while (timestamp <= lastTimestamp) timestamp = System.currentTimeMillis();
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // For example, 5 ms after the epoch with sequence 3: (5 << 22) | (1 << 12) | 3 = 20971520
        // + 4096 + 3 = 20975619.
        return ((timestamp - EPOCH) << 22) | (workerId << 12) | sequence;
    }

    public String next() {
        return String.valueOf(nextId());
    }
}
