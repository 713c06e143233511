package com.google.firebase.components;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.b.a_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** Job 10: what a restricted view of a container hands out, and what it refuses. */
public class RestrictedComponentContainerTest {

    /** A parent container that hands out whatever it holds, as a provider too. */
    static final class MapContainer extends AbstractComponentContainer {
        final Map<Class<?>, Object> instances = new HashMap<>();

        @Override
        @SuppressWarnings("unchecked")
        public <T> a_2<T> b(Class<T> type) {
            return instances.containsKey(type) ? () -> (T) instances.get(type) : null;
        }
    }

    private static final com.google.firebase.a.c SUBSCRIBER = new com.google.firebase.a.c() {};

    private final MapContainer parent = new MapContainer();

    private RestrictedComponentContainer restricted(Set<Class<?>> publishes) {
        parent.instances.put(String.class, "direct");
        parent.instances.put(Integer.class, 42);
        parent.instances.put(Long.class, 7L);
        parent.instances.put(com.google.firebase.a.c.class, SUBSCRIBER);
        Set<f> dependencies = new HashSet<>(Arrays.asList(new f(String.class, true), new f(Integer.class, false)));
        return new RestrictedComponentContainer(new b_2<Object>(dependencies, publishes), parent);
    }

    @Test
    public void declaredTypesComeOnlyThroughTheirOwnCall() {
        RestrictedComponentContainer container = restricted(Collections.emptySet());
        assertSame("direct", container.a(String.class));
        assertSame(42, container.b(Integer.class).get());
        assertThrows(IllegalArgumentException.class, () -> container.b(String.class));
        assertThrows(IllegalArgumentException.class, () -> container.a(Integer.class));
        assertThrows(IllegalArgumentException.class, () -> container.a(Long.class));
        assertThrows(IllegalArgumentException.class, () -> container.b(Long.class));
    }

    @Test
    public void subscriberIsWrappedOnlyForAPublisher() {
        assertThrows(IllegalArgumentException.class,
                () -> restricted(Collections.emptySet()).a(com.google.firebase.a.c.class));
        Object subscriber = restricted(Collections.singleton(Double.class)).a(com.google.firebase.a.c.class);
        assertTrue(subscriber instanceof RestrictedComponentContainer.RestrictedSubscriber);
    }

    @Test
    public void abstractContainerAnswersDirectRequestsThroughItsProviders() {
        parent.instances.put(String.class, "direct");
        assertSame("direct", parent.a(String.class));
        assertNull(parent.a(Long.class));
    }
}
