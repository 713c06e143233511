/*
 * Checks that a restricted view over a parent container hands out only what a component declared,
 * and only through the matching call: a direct dependency through get, a provider dependency
 * through getProvider. Each view is made by restricted, which first fills the shared parent map,
 * so the parent holds every type whether declared or not and any refusal comes from the view. A
 * last test checks that the parent's own get is answered through its getProvider.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;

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
        public <T> Provider<T> getProvider(Class<T> type) {
            // A type with no entry gets a null provider, not a provider of null; the lambda reads
            // the map only when get is called, so a value replaced later shows through a provider
            // made earlier.
            return instances.containsKey(type) ? () -> (T) instances.get(type) : null;
        }
    }

    /**
     * Put in the parent so that a request for Publisher has an instance to wrap or refuse.
     */
    private static final Publisher PUBLISHER = new Publisher() {};

    private final MapContainer parent = new MapContainer();

    /**
     * publishes becomes the component's published event set; the publisher test passes an empty
     * set to see a refusal and a one-type set to see a wrapper.
     */
    private RestrictedComponentContainer restricted(Set<Class<?>> publishes) {
        parent.instances.put(String.class, "direct");
        parent.instances.put(Integer.class, 42);
        parent.instances.put(Long.class, 7L);
        parent.instances.put(Publisher.class, PUBLISHER);
        // String is declared direct and Integer as a provider; Long and Publisher sit in the
        // parent undeclared.
        Set<Dependency> dependencies = new HashSet<>(Arrays.asList(
                new Dependency(String.class, true), new Dependency(Integer.class, false)));
        return new RestrictedComponentContainer(new Component<Object>(dependencies, publishes), parent);
    }

    @Test
    public void declaredTypesComeOnlyThroughTheirOwnCall() {
        RestrictedComponentContainer container = restricted(Collections.emptySet());
        assertSame("direct", container.get(String.class));
        assertSame(42, container.getProvider(Integer.class).get());
        // A declared type is still refused through the other call: String is direct only, Integer
        // provider only.
        assertThrows(IllegalArgumentException.class, () -> container.getProvider(String.class));
        assertThrows(IllegalArgumentException.class, () -> container.get(Integer.class));
        // Long is held by the parent but never declared, so both calls refuse it.
        assertThrows(IllegalArgumentException.class, () -> container.get(Long.class));
        assertThrows(IllegalArgumentException.class, () -> container.getProvider(Long.class));
    }

    @Test
    public void publisherIsWrappedOnlyForAComponentThatPublishes() {
        assertThrows(IllegalArgumentException.class,
                () -> restricted(Collections.emptySet()).get(Publisher.class));
        // The published type is Double, unrelated to Publisher, yet get(Publisher) now returns a
        // wrapper instead of throwing.
        Object publisher = restricted(Collections.singleton(Double.class)).get(Publisher.class);
        assertTrue(publisher instanceof RestrictedComponentContainer.RestrictedSubscriber);
    }

    @Test
    public void abstractContainerAnswersDirectRequestsThroughItsProviders() {
        parent.instances.put(String.class, "direct");
        assertSame("direct", parent.get(String.class));
        // The parent map is fresh in this test, so Long has no entry and get returns null rather
        // than throwing.
        assertNull(parent.get(Long.class));
    }
}
