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
        b_2<Object> component = new b_2<>(
                new HashSet<>(Arrays.asList(new f(String.class, true), new f(Integer.class, false))),
                Collections.emptySet());
        RestrictedComponentContainer view = new RestrictedComponentContainer(component, parent);

        System.out.println("a(String) = " + view.a(String.class));
        System.out.println("b(Integer).get() = " + view.b(Integer.class).get());
        try {
            view.a(Long.class);
        } catch (IllegalArgumentException e) {
            System.out.println("a(Long) refused: " + e.getMessage());
        }
    }
}
