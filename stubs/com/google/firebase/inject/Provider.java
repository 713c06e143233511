// Stand-in for Firebase's provider interface, as the project calls it.
package com.google.firebase.inject;

/**
 * Provides an instance of T when asked.
 */
public interface Provider<T> {

  T get();
}
