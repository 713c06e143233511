package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Provides a scoped-down view of a component container.
 */
final class RestrictedComponentContainer extends AbstractComponentContainer {

  /**
   * Types this view may hand out directly through a(); a request for any other type throws.
   */
  private final Set<Class<?>> directTypes;
  /**
   * Types this view may hand out only as providers through b(); this set and directTypes are both
   * fixed once the constructor finishes.
   */
  private final Set<Class<?>> providerTypes;
  private final Set<Class<?>> publishers;

  private final c container;

  /**
   * Builds the allowed sets from the component's declared dependencies, so the component can reach
   * only what it declared.
   */
  RestrictedComponentContainer(b_2<?> component, c container) {
    Set<Class<?>> directDependencies = new HashSet<>();
    Set<Class<?>> providedDependencies = new HashSet<>();

    // Each dependency goes into exactly one of the two sets, chosen by dependency.c().
    for (f dependency : component.b()) {
      if (dependency.c()) {
        directDependencies.add(dependency.a());
      } else {
        providedDependencies.add(dependency.a());
      }
    }

    if (!component.d().isEmpty()) {
      // This component publishes events, so it is allowed to retrieve a subscriber
      // from the parent container.
      directDependencies.add(com.google.firebase.a.c.class);
    }

    // Both sets are wrapped read-only, so the allowed types cannot change after construction.
    this.directTypes = Collections.unmodifiableSet(directDependencies);
    this.providerTypes = Collections.unmodifiableSet(providedDependencies);
    this.publishers = component.d();
    this.container = container;
  }

  @Override
  public final <T> T a(Class<T> anInterface) {
    if (!directTypes.contains(anInterface)) {
      throw new IllegalArgumentException(String.format("Requesting %s is not allowed.", anInterface));
    }

    T result = container.a(anInterface);
    // This check runs after the parent lookup, so the wrapper receives whatever the parent
    // returned, including null.
    if (anInterface.equals(com.google.firebase.a.c.class)) {
      return (T) new RestrictedSubscriber(publishers, (com.google.firebase.a.c) result);
    }
    return result;
  }

  @Override
  public final <T> com.google.firebase.b.a_2<T> b(Class<T> anInterface) {
    if (!providerTypes.contains(anInterface)) {
      throw new IllegalArgumentException(String.format("Requesting Provider<%s> is not allowed.", anInterface));
    }

    return container.b(anInterface);
  }

  /**
   * Pairs the parent's subscriber with the set of types the owning component publishes.
   */
  static final class RestrictedSubscriber implements com.google.firebase.a.c {

    private final Set<Class<?>> publishers;
    private final com.google.firebase.a.c subscriber;

    public RestrictedSubscriber(Set<Class<?>> publishers, com.google.firebase.a.c subscriber) {
      this.publishers = publishers;
      this.subscriber = subscriber;
    }
  }
}
