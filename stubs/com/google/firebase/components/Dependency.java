// Stand-in for Firebase's component dependency, with only the members this project calls.
package com.google.firebase.components;

/**
 * A component's dependency on a type, injected directly or as a provider.
 */
public final class Dependency {

  private final Class<?> type;
  private final boolean direct;

  public Dependency(Class<?> type, boolean direct) {
    this.type = type;
    this.direct = direct;
  }

  /** The type this dependency needs. */
  public Class<?> getInterface() {
    return type;
  }

  /** True when the type is injected directly, false when as a provider. */
  public boolean isDirectInjection() {
    return direct;
  }
}
