package com.torvenix.cloudphone.social;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/** The screens of earlier tests stay subscribed to the process-wide EventBus: each test gets a fresh one. */
public class FreshEventBus extends ExternalResource {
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
