package com.google.firebase.components;

/**
 * Base for containers that answer direct requests through their provider lookup.
 */
abstract class AbstractComponentContainer implements c {

  @Override
  public <T> T a(Class<T> anInterface) {
    com.google.firebase.b.a_2<T> provider = b(anInterface);
    return provider == null ? null : provider.get();
  }
}
