/*
 * Base animation type holding a list of start, end and cancel listeners, which stays null until a
 * caller creates it.
 */
package com.a.a;

import java.util.ArrayList;

/**
 * The animation library's Animator (NineOldAndroids, as this build names it): its listeners (a)
 * hear the start (a()), the end (b()) and a cancel (c()) of an animation.
 */
public abstract class a {
    public ArrayList<a_2> a;

    public interface a_2 {
        void a();

        void b();

        void c();
    }
}
