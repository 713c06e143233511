package com.google.firebase.components;

/**
 * A component's dependency on a type, injected directly or as a provider.
 */
public final class f {

  private final Class<?> type;
  private final boolean direct;

  public f(Class<?> type, boolean direct) {
    this.type = type;
    this.direct = direct;
  }

  /** The type this dependency needs. */
  public Class<?> a() {
    return type;
  }

  /** True when the type is injected directly, false when as a provider. */
  public boolean c() {
    return direct;
  }
}
