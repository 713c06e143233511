package com.google.firebase.b;

/**
 * Provides an instance of T when asked.
 */
public interface a_2<T> {

  T get();
}
