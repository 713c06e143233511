/*
 * Implements get() by looking up the provider for a type and unwrapping it.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

abstract class AbstractComponentContainer implements ComponentContainer {

  @Override
  public <T> T get(Class<T> anInterface) {
    Provider<T> provider = getProvider(anInterface);
    // A missing provider gives null.
    return provider == null ? null : provider.get();
  }
}
