package com.google.firebase.components;

import java.util.Set;

/**
 * A component: its declared dependencies and the event types it publishes.
 */
public final class b_2<T> {

  private final Set<f> dependencies;
  private final Set<Class<?>> publishedEvents;

  public b_2(Set<f> dependencies, Set<Class<?>> publishedEvents) {
    this.dependencies = dependencies;
    this.publishedEvents = publishedEvents;
  }

  /** The declared dependencies. */
  public Set<f> b() {
    return dependencies;
  }

  /** The event types this component publishes. */
  public Set<Class<?>> d() {
    return publishedEvents;
  }
}
