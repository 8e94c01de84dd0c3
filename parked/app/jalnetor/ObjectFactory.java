/*
 * Builds an object on each invoke call, picked by the integer type fixed at construction. Codes 0
 * to 4 give a new f0_2, 5 a ProgressHolder, 6 a Handler bound to the main looper, 7 the result of
 * MediaUtils.createChannel, 8 a scope from BuildersKt.createScope on
 * MainDispatcherHolder.dispatcher, 9 an EdgeToEdgeHelper and 10 an HttpClient over a fresh
 * HttpClientBuilder. Every other code ends in the Descriptor branch.
 */
package app.jalnetor;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.f0_2;

import app.ui.EdgeToEdgeHelper;
import app.util3.MediaUtils;
import app.snackbar.ProgressHolder;

import app.http.HttpClient;
import app.http.HttpClientBuilder;

import de.tordevo.android.app.spon.application.MainApplication;

import java.util.ArrayList;
import java.util.Collection;

import app.launch.BuildersKt;
import app.launch.DispatcherHolder;

import app.scheduler.DispatcherRegistry;

import app.dispatch.MainDispatcherHolder;

import app.serial.Descriptor;

import app.functions.Function0;

import app.serialsupport.DescriptorContext;
import app.serialsupport.DescriptorDefaults;

public final class ObjectFactory implements Function0 {
    public final int type;

    /**
     * The context is not read; this constructor fixes type to 11, which invoke handles in its
     * default branch.
     */
    public ObjectFactory(DescriptorContext context) {
        this.type = 11;
    }

    /**
     * Codes 0 to 10 name specific products; any other value behaves like 11.
     */
    public ObjectFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        Collection collection = null;
        switch (this.type) {
            case 0:
                return new f0_2();
            case 1:
                return new f0_2();
            case 2:
                return new f0_2();
            case 3:
                return new f0_2();
            case 4:
                return new f0_2();
            case 5:
                return new ProgressHolder();
            case 6:
                return new Handler(Looper.getMainLooper());
            case 7:
                return MediaUtils.createChannel(0, null, 7);
            case 8: {
                DispatcherRegistry dispatcher = DispatcherHolder.defaultDispatcher;
                return BuildersKt.createScope(MainDispatcherHolder.dispatcher);
            }
            case 9:
                return new EdgeToEdgeHelper();
            case 10: {
                MainApplication app = MainApplication.instance;
                return new HttpClient(new HttpClientBuilder());
            }
            default: {
                // Fallback for 11 or unknown type
                Collection list = new ArrayList(0);
                // Because the list starts empty, collection stays null and the branch returns
                // DescriptorDefaults.EMPTY; a non-empty list would instead be copied into a new
                // Descriptor array.
                if (!list.isEmpty()) {
                    collection = list;
                }
                Descriptor[] providers;
                if (collection != null) {
                    providers = (Descriptor[]) collection.toArray(new Descriptor[0]);
                    if (providers != null) {
                        return providers;
                    }
                }
                providers = DescriptorDefaults.EMPTY;
                return providers;
            }
        }
    }
}
