package app.widget.listener;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectionListenerTest {

    /** A Java host written as CommonWebActivity is: it overrides only onSelected and onSelectedChanged. */
    static class WebHost implements SelectionListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSelected() {
            calls.add("selected");
        }

        @Override
        public void onSelectedChanged(int position) {
            calls.add("changed " + position);
        }
    }

    @Test
    public void aHostTakesItsSelectionAndTheWebBridgesCommands() {
        Object activity = new WebHost();
        SelectionListener host = (SelectionListener) activity;
        host.onSelected();
        host.onSelectedChanged(2);
        // As JsSdkBridge sends hideNativeTop and displayNavShare to any host; this one leaves them as they are.
        host.hideNativeTop();
        host.displayNavShare(0);
        assertEquals(Arrays.asList("selected", "changed 2"), ((WebHost) activity).calls);
    }
}
