package com.google.firebase.a;

/**
 * Subscribes to published events.
 */
public interface c {
}
