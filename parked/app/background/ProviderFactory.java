/*
 * Builds one of many unrelated objects on demand, picking the branch from the integer kind fixed
 * at construction. The objects include a cleanup DAO, billing helpers, an input-method accessor
 * found by reflection, a prefilled configuration holder, a random integer, reflected SQLite
 * methods and f0_2 instances. Every call to invoke builds a new object, except the shared Unit and
 * Boolean.TRUE values and the accessor singleton. The two reflection cases catch failures and
 * return null, so callers of kinds 22 and 23 must handle a null Method.
 */
package app.background;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.f0_2;

import app.billing.BillingErrorHelper;
import app.billing.BillingFlowHelper;
import app.billing.LocalizedPricesHelper;
import app.billing.OfferTokenRequestFactory;
import app.billing.OffersEligibilityHelper;
import app.billing.ProductQueryBuilder;
import app.billing.PurchaseLazyHolder;
import app.billing.PurchaseProcessor;
import app.billing.QueryPurchasesHelper;
import app.billing.UpdatePurchasesHelper;
import collections.MapUtils;
import app.ui.ConfigHolder;
import core.Lazy;
import core.Pair;
import core.Unit;
import dao.CleanupDao;
import functions.Function0;
import ime.InputMethodAccessor;
import ime.NoOpInputMethodAccessor;
import ime.ReflectiveInputMethodAccessor;
import random.Generator;
import random.RandomProvider;
import sqlite.LazyMethodHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ProviderFactory implements Function0 {
    /**
     * The only state. Values 0 to 23 have their own branches, and every other value, including
     * negatives, reaches the default.
     */
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Method method = null;
        switch (kind) {
            case 0:
                return new CleanupDao(0);
            case 1:
                {
                    InputMethodAccessor accessor;
                    try {
                        // All three private InputMethodManager fields must exist. If any lookup
                        // throws NoSuchFieldException, the code falls back to the no-op singleton,
                        // so the caller still gets an InputMethodAccessor.
                        Field mServedViewField = InputMethodManager.class.getDeclaredField("mServedView");
                        mServedViewField.setAccessible(true);
                        Field mNextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
                        mNextServedViewField.setAccessible(true);
                        Field mHField = InputMethodManager.class.getDeclaredField("mH");
                        mHField.setAccessible(true);
                        accessor = new ReflectiveInputMethodAccessor(mHField, mServedViewField, mNextServedViewField);
                    } catch (NoSuchFieldException e) {
                        accessor = NoOpInputMethodAccessor.INSTANCE;
                    }
                    return accessor;
                }
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Boolean.TRUE;
            case 4:
                {
                    Generator generator = RandomProvider.DEFAULT;
                    // nextInt(2147418112) yields 0 to 2147418111, and adding 65536 shifts this to
                    // 65536 to 2147483647 (Integer.MAX_VALUE). The result never falls below 65536
                    // and cannot overflow.
                    return RandomProvider.DEFAULT.getImpl().nextInt(2147418112) + 65536;
                }
            case 5:
                return new PurchaseProcessor();
            case 6:
                return new PurchaseLazyHolder();
            case 7:
                return new LocalizedPricesHelper();
            case 8:
                return new OfferTokenRequestFactory();
            case 9:
                // Kinds 9, 11, 13 and 17 all return a new BillingFlowHelper. Likewise 12, 18 and
                // 19 return a new UpdatePurchasesHelper, and 16 and 20 return a new
                // BillingErrorHelper.
                return new BillingFlowHelper();
            case 10:
                return new ProductQueryBuilder();
            case 11:
                return new BillingFlowHelper();
            case 12:
                return new UpdatePurchasesHelper();
            case 13:
                return new BillingFlowHelper();
            case 14:
                return new QueryPurchasesHelper();
            case 15:
                return new OffersEligibilityHelper();
            case 16:
                return new BillingErrorHelper();
            case 17:
                return new BillingFlowHelper();
            case 18:
                return new UpdatePurchasesHelper();
            case 19:
                return new UpdatePurchasesHelper();
            case 20:
                return new BillingErrorHelper();
            case 21:
                {
                    ConfigHolder holder = new ConfigHolder();
                    // The maps and lists are assigned to the holder before they are filled, so the
                    // putAll and add calls below write straight into the holder's own collections.
                    LinkedHashMap categories = holder.categories = new LinkedHashMap<>();
                    ArrayList channels = new ArrayList<>();
                    holder.channels = channels;
                    holder.text = "";
                    // Keys are the strings "0" to "14", not integers. The LinkedHashMap keeps the
                    // order in which putAll iterates the source map.
                    categories.putAll(MapUtils.mapOf(new Pair("0", "topmeldungen"), new Pair("1", "politik"),
                            new Pair("2", "wirtschaft"), new Pair("3", "panorama"), new Pair("4", "sport"),
                            new Pair("5", "kultur"), new Pair("6", "netzwelt"), new Pair("7", "wissenschaft"),
                            new Pair("8", "karriere"), new Pair("9", "start"), new Pair("10", "reise"),
                            new Pair("11", "auto"), new Pair("12", "video"), new Pair("13", "geschichte"),
                            new Pair("14", "gesundheit")));
                    channels.add("sp_eilmeldung");
                    channels.add("sp_importantpush");
                    channels.add("sp_recommendation");
                    channels.add("sp_marketing");
                    return holder;
                }
            case 22:
                try {
                    // getThreadSession is a non-public SQLiteDatabase method. Any Throwable during
                    // the lookup or setAccessible leaves method null, and that null is returned.
                    Method getThreadSession = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    getThreadSession.setAccessible(true);
                    method = getThreadSession;
                } catch (Throwable e) {
                    // Hidden API not available; null is returned
                }
                return method;
            case 23:
                try {
                    // Reads a Method from a lazy holder, then searches its return type for a
                    // four-parameter beginTransaction. A null method, a null return type or any
                    // thrown error leaves the result null.
                    Method getThreadSession = (Method) ((Lazy) LazyMethodHolder.THREAD_SESSION_METHOD).getValue();
                    if (getThreadSession != null) {
                        Class returnType = getThreadSession.getReturnType();
                        if (returnType != null) {
                            method = returnType.getDeclaredMethod("beginTransaction", int.class,
                                    SQLiteTransactionListener.class, int.class, CancellationSignal.class);
                        }
                    }
                } catch (Throwable e) {
                    // Hidden API not available; null is returned
                }
                return method;
            case 24:
                return new f0_2();
            case 25:
                return new f0_2();
            case 26:
                return new f0_2();
            case 27:
                return new f0_2();
            case 28:
                return new f0_2();
            // Covers 24 to 28 and every unmatched kind, each giving a new f0_2.
            default:
                return new f0_2();
        }
    }

    /**
     * The first argument is discarded, so this behaves the same as the one-argument constructor.
     */
    public ProviderFactory(Object ignored, int kind) {
        this.kind = kind;
    }
}
