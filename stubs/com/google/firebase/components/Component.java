// Stand-in for Firebase's component description, with only the members this project calls.
package com.google.firebase.components;

import java.util.Set;

/**
 * A component: its declared dependencies and the event types it publishes.
 */
public final class Component<T> {

  private final Set<Dependency> dependencies;
  private final Set<Class<?>> publishedEvents;

  public Component(Set<Dependency> dependencies, Set<Class<?>> publishedEvents) {
    this.dependencies = dependencies;
    this.publishedEvents = publishedEvents;
  }

  /** The declared dependencies. */
  public Set<Dependency> getDependencies() {
    return dependencies;
  }

  /** The event types this component publishes. */
  public Set<Class<?>> getPublishedEvents() {
    return publishedEvents;
  }
}
