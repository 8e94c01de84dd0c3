/*
 * Static helpers: one reads SQLite's changed-row count, the other logs billing products that were
 * not fetched.
 */
package u6;

import android.util.Log;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

/**
 * Database and billing report helpers.
 */
public final class PublicationIdHelper {
    private PublicationIdHelper() {
    }

    /**
     * The number of rows changed by the connection's last INSERT, UPDATE or DELETE (SQLite's
     * changes()); read it before running another statement.
     */
    public static int getChangedRowCount(SQLiteConnection connection) {
        // A new statement is prepared on every call.
        SQLiteStatement statement = connection.prepare("SELECT changes()");
        try {
            // changes() yields one row; if none comes back the result is 0.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            // Closed in finally, so the statement is released even when step throws.
            statement.close();
        }
    }

    /** Logs the store products that could not be fetched, with the step that needed them. */
    public static void reportUnfetchedProducts(kc.BillingIssue issue, List productIds) {
        // Both values go in through toString; an empty list prints as "[]".
        Log.e("In_App_Purchase_Logging", issue + ": unfetched products " + productIds);
    }
}
