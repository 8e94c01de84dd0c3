/*
 * Runs an integer animation on Android's ValueAnimator, built afresh on each a() call from j[0]'s
 * values, the delay h and the duration g_2. Every frame stores the animated value in j[0] and
 * calls the update listeners; start, cancel and end reach the inherited listeners.
 */
package com.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * The library's ValueAnimator, run by Android's (android.animation.ValueAnimator): a() starts it
 * after the start delay h for the duration g_2, telling its update listeners (i_2) each value (j);
 * e is true from its start until it ends; c() cancels it, b() ends it at its last value.
 */
public class i extends a {
    public boolean e;
    public long g_2 = 300L;
    public long h;
    public ArrayList<b> i_2;
    public k[] j;
    private ValueAnimator animator;

    public interface b {
        void a(i animation);
    }

    /**
     * a(0, 100) runs from 0 to 100 over the default 300 ms.
     */
    public static i a(int... values) {
        i animation = new i();
        animation.j = new k[] {new k(values)};
        return animation;
    }

    public void a() {
        // h and g_2 are read here, so set them before a().
        animator = ValueAnimator.ofInt(j[0].values);
        animator.setStartDelay(h);
        animator.setDuration(g_2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                j[0].value = animation.getAnimatedValue();
                if (i_2 != null) {
                    // Iterates over a copy so a listener may remove itself while being called.
                    for (b listener : new ArrayList<>(i_2)) listener.a(i.this);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (a != null) {
                    for (a_2 listener : new ArrayList<>(a)) listener.a();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (a != null) {
                    for (a_2 listener : new ArrayList<>(a)) listener.c();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel also ends up here, so listeners hear c() then b(), and e is cleared.
                e = false;
                if (a != null) {
                    for (a_2 listener : new ArrayList<>(a)) listener.b();
                }
            }
        });
        // Set before start so start callbacks already see the animation running.
        e = true;
        animator.start();
    }

    public void b() {
        // e is false before a(), so this skips the still-null animator.
        if (e) animator.end();
    }

    public void c() {
        if (e) animator.cancel();
    }
}
