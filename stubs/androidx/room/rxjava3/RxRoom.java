// Stands in for androidx.room:room-rxjava3 (not served): only the member the DAO classes call.
package androidx.room.rxjava3;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;

public final class RxRoom {
    private RxRoom() {
    }

    /**
     * A Single that runs the query on each subscription and emits its result; an exception thrown
     * by the query (EmptyResultSetException for a missing row) becomes the error.
     */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
