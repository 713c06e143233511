package com.google.firebase.components;

/**
 * A component container: hands out instances directly or as providers.
 */
public interface c {

  <T> T a(Class<T> anInterface);

  <T> com.google.firebase.b.a_2<T> b(Class<T> anInterface);
}
