package cmsserver;

import android.view.animation.AnimationUtils;

import org.robolectric.util.ReflectionHelpers;

/**
 * The main thread's animation clock, that smooth scrolls take their start time from. Robolectric
 * runs every test on one main thread and resets the system clock for each test, but not this clock,
 * which stays as the test before left it.
 */
public class AnimationClock {

    /** Starts the animation clock afresh, for a test that times scrolls. */
    public static void reset() {
        ThreadLocal<?> state = ReflectionHelpers.getStaticField(AnimationUtils.class, "sAnimationState");
        state.remove();
    }
}
