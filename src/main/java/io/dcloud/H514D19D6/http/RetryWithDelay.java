/*
 * Turns each upstream error into either a 5-second timer, which makes retryWhen resubscribe, or
 * the same error, which ends the stream. retryCount lives on the instance and is never reset, so
 * retries are counted across the instance's whole life, even across several streams.
 */
package io.dcloud.H514D19D6.http;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * 出错后延时重试，用于 retryWhen；maxRetries 小于0时不限次数
 */
public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    private static final int RETRY_DELAY_SECONDS = 5;
    private final int maxRetries;
    private int retryCount;

    public RetryWithDelay(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable throwable) {
                // With maxRetries 2, the first two errors retry and the third is passed on; a
                // negative maxRetries short-circuits before the increment, so it retries forever.
                if (maxRetries < 0 || ++retryCount <= maxRetries) {
                    return Flowable.timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS);
                }
                return Flowable.error(throwable);
            }
        });
    }
}
