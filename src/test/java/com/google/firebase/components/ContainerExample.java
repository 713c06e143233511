package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * Example: a component with one direct (String) and one provider (Integer) dependency gets a
 * restricted view of a container that holds a String, an Integer and a Long.
 */
public class ContainerExample {

    public static void main(String[] args) {
        RestrictedComponentContainerTest.MapContainer parent = new RestrictedComponentContainerTest.MapContainer();
        parent.instances.put(String.class, "hello");
        parent.instances.put(Integer.class, 42);
        parent.instances.put(Long.class, 7L);
        Component<Object> component = new Component<>(
                new HashSet<>(Arrays.asList(
                        new Dependency(String.class, true), new Dependency(Integer.class, false))),
                Collections.emptySet());
        RestrictedComponentContainer view = new RestrictedComponentContainer(component, parent);

        System.out.println("get(String) = " + view.get(String.class));
        System.out.println("getProvider(Integer).get() = " + view.getProvider(Integer.class).get());
        try {
            view.get(Long.class);
        } catch (IllegalArgumentException e) {
            System.out.println("get(Long) refused: " + e.getMessage());
        }
    }
}
