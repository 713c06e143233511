package com.google.firebase.components;

import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Provides a scoped-down view of a component container.
 */
final class RestrictedComponentContainer extends AbstractComponentContainer {

  /**
   * Types this view may hand out directly through get(); a request for any other type throws.
   */
  private final Set<Class<?>> directTypes;
  /**
   * Types this view may hand out only as providers through getProvider(); this set and directTypes
   * are both fixed once the constructor finishes.
   */
  private final Set<Class<?>> providerTypes;
  private final Set<Class<?>> publishedEvents;

  private final ComponentContainer container;

  /**
   * Builds the allowed sets from the component's declared dependencies, so the component can reach
   * only what it declared.
   */
  RestrictedComponentContainer(Component<?> component, ComponentContainer container) {
    Set<Class<?>> directDependencies = new HashSet<>();
    Set<Class<?>> providedDependencies = new HashSet<>();

    // Each dependency goes into exactly one of the two sets, chosen by
    // dependency.isDirectInjection().
    for (Dependency dependency : component.getDependencies()) {
      if (dependency.isDirectInjection()) {
        directDependencies.add(dependency.getInterface());
      } else {
        providedDependencies.add(dependency.getInterface());
      }
    }

    if (!component.getPublishedEvents().isEmpty()) {
      // This component publishes events, so it is allowed to retrieve a publisher
      // from the parent container.
      directDependencies.add(Publisher.class);
    }

    // Both sets are wrapped read-only, so the allowed types cannot change after construction.
    this.directTypes = Collections.unmodifiableSet(directDependencies);
    this.providerTypes = Collections.unmodifiableSet(providedDependencies);
    this.publishedEvents = component.getPublishedEvents();
    this.container = container;
  }

  @Override
  public final <T> T get(Class<T> anInterface) {
    if (!directTypes.contains(anInterface)) {
      throw new IllegalArgumentException(String.format("Requesting %s is not allowed.", anInterface));
    }

    T result = container.get(anInterface);
    // This check runs after the parent lookup, so the wrapper receives whatever the parent
    // returned, including null.
    if (anInterface.equals(Publisher.class)) {
      return (T) new RestrictedSubscriber(publishedEvents, (Publisher) result);
    }
    return result;
  }

  @Override
  public final <T> Provider<T> getProvider(Class<T> anInterface) {
    if (!providerTypes.contains(anInterface)) {
      throw new IllegalArgumentException(String.format("Requesting Provider<%s> is not allowed.", anInterface));
    }

    return container.getProvider(anInterface);
  }

  /**
   * Pairs the parent's publisher with the set of types the owning component publishes.
   */
  static final class RestrictedSubscriber implements Publisher {

    private final Set<Class<?>> publishedEvents;
    private final Publisher publisher;

    public RestrictedSubscriber(Set<Class<?>> publishedEvents, Publisher publisher) {
      this.publishedEvents = publishedEvents;
      this.publisher = publisher;
    }
  }
}
