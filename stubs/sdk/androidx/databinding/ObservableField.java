/*
 * Stand-in for data binding's ObservableField (androidx.databinding, in the databinding-runtime
 * AAR, which no registry here serves): only the members the app uses. A value whose callbacks are
 * told when set() changes it.
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {

    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value && (value == null || !value.equals(this.value))) {
            this.value = value;
            notifyChange();
        }
    }
}
