// Stand-in for the INFOnline session's start work (the SDK is not available here).
package de.infonline.a;

public class d$1 implements Runnable {
    private final d session;

    public d$1(d session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.e();
    }
}
