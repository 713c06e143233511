// Stand-in for Firebase's event publisher interface: the served firebase-components library also
// declares publish(), which the given restricted view does not implement.
package com.google.firebase.events;

/**
 * Publishes events; a restricted container hands one to a component that publishes events.
 */
public interface Publisher {
}
