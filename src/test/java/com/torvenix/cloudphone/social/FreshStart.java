package com.torvenix.cloudphone.social;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * Each test starts clean: no click of the last test within ClickUtils' 600 ms of wall time (the
 * agreement's button would be ignored), and a fresh EventBus afterwards, since the screens of
 * earlier tests stay subscribed to the process-wide one.
 */
public class FreshStart extends ExternalResource {
    @Override
    protected void before() throws InterruptedException {
        Thread.sleep(650);
    }

    @Override
    protected void after() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
