/*
 * Coroutine body that writes the repository's current URLs back through updateItems. create makes
 * a fresh instance with the same repository and kind, and invoke starts that instance.
 */
package denylist;

import app.data.Repository;

/**
 * Coroutine block that saves the URL deny list as it is held in memory, so that the list fetched
 * from the server is kept for the next start. Runs on the dispatcher it is given to.
 */
public final class SaveUrlDenyListTask extends qf.g_2 implements yf.p_2 {
    public final Repository denyList;
    public final int kind;

    public SaveUrlDenyListTask(Repository denyList, of.c_2 continuation, int kind) {
        super(2, continuation);
        this.denyList = denyList;
        this.kind = kind;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        return new SaveUrlDenyListTask(denyList, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs on its own new instance rather than on this one.
        return ((SaveUrlDenyListTask) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x2.a_2.L(result);
        // getUrls is passed straight to updateItems, so what gets stored is the in-memory list at
        // this moment.
        denyList.updateItems(denyList.getUrls());
        return kf.p_2.a;
    }
}
