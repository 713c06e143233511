// Stand-in for Firebase's component container interface, with only the calls this project makes:
// the served firebase-components library also declares set lookups, which the given container
// does not implement.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * A component container: hands out instances directly or as providers.
 */
public interface ComponentContainer {

  <T> T get(Class<T> anInterface);

  <T> Provider<T> getProvider(Class<T> anInterface);
}
