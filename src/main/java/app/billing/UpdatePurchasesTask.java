/*
 * Task with the fixed name "UpdatePurchases" and one flag; equals and hashCode compare both.
 */
package app.billing;

import java.util.Objects;

public final class UpdatePurchasesTask extends PlenigoTask {
    public final boolean calledFromHomePage;
    public final String taskName;

    public UpdatePurchasesTask(boolean calledFromHomePage) {
        this.calledFromHomePage = calledFromHomePage;
        this.taskName = "UpdatePurchases";
    }

    @Override
    public String getTaskName() {
        return this.taskName;
    }

    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. When the flag is
        // set, the hash is therefore 1231 * 31 plus the name's hash.
        int flagHash = this.calledFromHomePage ? 1231 : 1237;
        return flagHash * 31 + this.taskName.hashCode();
    }

    public String toString() {
        return "UpdatePurchases(calledFromHomePage=" + this.calledFromHomePage + ", taskName=" + this.taskName + ')';
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof UpdatePurchasesTask)) {
            return false;
        } else {
            UpdatePurchasesTask other = (UpdatePurchasesTask)o;
            // The name is constant, so two tasks are equal exactly when their flags match.
            if (this.calledFromHomePage != other.calledFromHomePage) {
                return false;
            } else {
                return Objects.equals(this.taskName, other.taskName);
            }
        }
    }
}
