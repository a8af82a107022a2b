/*
 * Stand-in for data binding's BaseObservable (androidx.databinding, in the databinding-runtime AAR,
 * which no registry here serves): only the members the app uses. It keeps the property-changed
 * callbacks of the served Observable interface and tells them of a change.
 */
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public class BaseObservable implements Observable {

    private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    /** Tells every callback that the whole object changed (property id 0). */
    public void notifyChange() {
        for (OnPropertyChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onPropertyChanged(this, 0);
        }
    }
}
