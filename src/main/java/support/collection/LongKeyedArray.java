package support.collection;

import androidx.collection.LongSparseArray;

/**
 * A map from long keys to values, ordered by key.
 */
public class LongKeyedArray<E> extends LongSparseArray<E> {
}
