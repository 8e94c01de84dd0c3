// Stand-in for the INFOnline session's stop work (the SDK is not available here).
package de.infonline.a;

public class d$7 implements Runnable {
    private final d session;

    public d$7(d session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.active = false;
        session.a(true);
    }
}
