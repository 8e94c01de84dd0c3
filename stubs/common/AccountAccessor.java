// Stand-in for the Play services account accessor interface.
package common;

import android.os.IInterface;

/**
 * Gives access to the signed-in account across the binder.
 */
public interface AccountAccessor extends IInterface {
}
