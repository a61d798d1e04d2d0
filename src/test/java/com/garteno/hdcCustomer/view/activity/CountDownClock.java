package com.garteno.hdcCustomer.view.activity;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.robolectric.Shadows.shadowOf;

/**
 * The verification-code count-downs (Observable.interval on RxJava's computation scheduler) run on a test clock that
 * moves only when told, so a count-down neither races the test nor goes on ticking into later tests.
 */
final class CountDownClock extends ExternalResource {
    private final TestScheduler scheduler = new TestScheduler();

    @Override
    protected void before() {
        RxJavaHooks.setOnComputationScheduler(ignored -> scheduler);
    }

    @Override
    protected void after() {
        RxJavaHooks.setOnComputationScheduler(null);
    }

    /** Moves the clock on second by second, the main looper showing each second's tick as it comes. */
    void advanceSeconds(long seconds) {
        scheduler.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        for (long i = 0; i < seconds; i++) {
            scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
