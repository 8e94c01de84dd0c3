/*
 * Maps each mode one-to-one onto Room's SQLiteTransactionType, so b0_2.b can pass type straight to
 * Room.
 */
package e2;

import androidx.room.Transactor;

/** How a transaction begins (SQLite BEGIN DEFERRED / IMMEDIATE / EXCLUSIVE). */
public enum a0_2 {
    DEFERRED(Transactor.SQLiteTransactionType.DEFERRED),
    IMMEDIATE(Transactor.SQLiteTransactionType.IMMEDIATE),
    EXCLUSIVE(Transactor.SQLiteTransactionType.EXCLUSIVE);

    /** Room's transaction type. */
    public final Transactor.SQLiteTransactionType type;

    a0_2(Transactor.SQLiteTransactionType type) {
        this.type = type;
    }
}
