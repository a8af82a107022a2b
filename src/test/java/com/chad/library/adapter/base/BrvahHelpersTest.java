/*
 * Tests two helpers of the list adapter library on views under a bare activity. The first builds a
 * fade-in animation from a given start alpha. It must return a single 300 ms linear ObjectAnimator
 * that runs from that alpha up to opaque. The second inflates an item layout. The view must get
 * the parent's layout params type without being added to the parent.
 */
package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrvahHelpersTest {

    @Test
    public void alphaInFadesFromItsStartToOpaque() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        // The constructor argument 0.3f is the start alpha; it is checked at fraction 0 below.
        Animator[] animators = new com.chad.library.adapter.base.b.a_2(0.3f).animators(view);
        assertEquals(1, animators.length);
        ObjectAnimator animator = (ObjectAnimator) animators[0];
        assertEquals(300, animator.getDuration());
        assertTrue(animator.getInterpolator() instanceof LinearInterpolator);
        // setCurrentFraction applies the animated value to the view at once, so the alpha can be
        // read without running the animation.
        animator.setCurrentFraction(0f);
        assertEquals(0.3f, view.getAlpha(), 0.001f);
        animator.setCurrentFraction(1f);
        assertEquals(1f, view.getAlpha(), 0.001f);
    }

    @Test
    public void itemViewTakesTheParentsParamsWithoutBeingAdded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View item = com.chad.library.adapter.base.e.a_2.a(parent, android.R.layout.simple_list_item_1);
        assertTrue(item.getLayoutParams() instanceof FrameLayout.LayoutParams);
        // The view has no parent and the FrameLayout stays empty, so inflation used the parent
        // only to build params, not to attach.
        assertNull(item.getParent());
        assertEquals(0, parent.getChildCount());
    }
}
