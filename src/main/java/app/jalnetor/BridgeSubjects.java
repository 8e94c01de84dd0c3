package app.jalnetor;

import androidx.lifecycle.f0_2;

/**
 * Keeps one f0_2 per web view signal; each field is created eagerly and never reassigned.
 */
public final class BridgeSubjects {
    public final f0_2 loadingState = new f0_2();
    public final f0_2 progressState = new f0_2();
    public final f0_2 pageUrlState = new f0_2();
    public final f0_2 webErrorCodeState = new f0_2();
    public final f0_2 dialogState = new f0_2();
    public final f0_2 scrollState = new f0_2();
    public final f0_2 refreshState = new f0_2();
    public final f0_2 navigationState = new f0_2();
    public final f0_2 downloadState = new f0_2();
    public final f0_2 magazineUrlState = new f0_2();
}
