// Stands in for androidx.room:room-rxjava3 (not served): the error a Single query gives for no row.
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
