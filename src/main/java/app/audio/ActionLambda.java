/*
 * Wraps a case number and two captured values into one callback; when invoked with a single input,
 * it runs the branch that the number selects. Branches 0–2, 12 and 14 run SQL on the m2.a_2
 * connection passed as input. One is a select of playlist rows whose download state matches either
 * of two states, mapped into AudioPlaylistEntry objects. The others are single-row updates of
 * download state, progress state, workspec state and workspec output. Many branches pass the input
 * connection and the captured object to u or t on a field of the receiver. Others update LiveData
 * only on change, steer web views in JalneTorController, or store a string preference.
 */
package app.audio;

import android.util.Log;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.i1_2;

import b3.i0_2;

import com.google.android.gms.internal.ads.f7_2;
import com.google.android.gms.internal.ads.up0;

import de.tordevo.android.app.spon.activities.MainContentActivity;

import gc.CachedItem;
import gc.CachedItemDao;

import i8.AudioPlaylistConverters;

import app.activity.HostScreen;

import j3.s_2;
import j3.t_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import kf.p_2;

import kg.a1_2;
import kg.z_2;

import md.RecordListDao;

import mg.q_2;
import mg.r_2;

import app.ui.AppHelpers;
import app.ui.UrlHelper;

import app.jalnetor.WebViewSlot;
import app.jalnetor.JalneTorController;
import app.jalnetor.WebViewStateViewModel;

import o7.StringUtils;

import qa.Check;

import va.PosterImageStore;

import publications.OfflinePublication;
import wc.OfflinePublicationDao;

import y9.SettingsStore;

import app.widget.WidgetViewUtils;

public final class ActionLambda implements yf.l_2 {

    /**
     * The captured object each case casts to its own expected type, such as a DAO, a controller, a
     * state enum or a LiveData; a mismatch with caseIndex fails with ClassCastException inside
     * invoke.
     */
    public final Object receiver;
    /**
     * The second captured value, often the row id, entity or URL-independent target that the
     * selected case acts on.
     */
    public final Object argument;
    /**
     * Selects the branch in invoke; values 0 through 20 have their own cases and any other value
     * falls into the preference-writing default.
     */
    public final int caseIndex;

    /**
     * The caller must pair caseIndex with receiver and argument of the types that case casts to,
     * since nothing is checked until invoke runs.
     */
    public ActionLambda(int caseIndex, Object receiver, Object argument) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * The dao parameter is not kept; downloadState becomes the receiver and audioId the argument,
     * the layout cases 1 and 2 read.
     */
    public ActionLambda(AudioPlaylistDao dao, Enum downloadState, Object audioId, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = downloadState;
        this.argument = audioId;
    }

    /**
     * Dispatches on caseIndex; every branch is self-contained, and the return is p_2.a for most
     * cases, an int for case 12, and null for the default and for the ViewModel-class failure in
     * case 19.
     */
    @Override
    public final Object invoke(Object input) {
        // Any throwable from a branch, checked or not, leaves through sneakyThrow without
        // wrapping.
        try {
            switch (caseIndex) {
                case 0: {
                    DownloadState firstState = (DownloadState) receiver;
                    DownloadState secondState = (DownloadState) argument;
                    m2.a_2 connection = (m2.a_2) input;
                    // Both placeholders take a state, so rows in either state are returned
                    // together in one list.
                    m2.c_2 statement = connection.F("SELECT * FROM audio_playlist_table WHERE download_state = ? OR download_state = ?");
                    ArrayList<AudioPlaylistEntry> entries;
                    try {
                        String firstName = AudioPlaylistConverters.fromDownloadState(firstState);
                        // A null converted name takes the e path for placeholder 1 instead of o.
                        if (firstName == null) {
                            statement.e(1);
                        } else {
                            statement.o(1, firstName);
                        }
                        String secondName = AudioPlaylistConverters.fromDownloadState(secondState);
                        if (secondName == null) {
                            statement.e(2);
                        } else {
                            statement.o(2, secondName);
                        }
                        // Column positions are looked up by name once before the loop, so the row
                        // reads below do not depend on the table's column order.
                        int audioIdIndex = u8.b_2.i(statement, "audio_id");
                        int listIndexIndex = u8.b_2.i(statement, "list_index");
                        int urlIndex = u8.b_2.i(statement, "url");
                        int downloadUrlIndex = u8.b_2.i(statement, "download_url");
                        int downloadStateIndex = u8.b_2.i(statement, "download_state");
                        int titleIndex = u8.b_2.i(statement, "audio_title");
                        int publicationNameIndex = u8.b_2.i(statement, "publication_name");
                        int posterUrlIndex = u8.b_2.i(statement, "poster_url");
                        int playLengthIndex = u8.b_2.i(statement, "play_length_seconds");
                        int currentPositionIndex = u8.b_2.i(statement, "current_position_seconds");
                        int progressStateIndex = u8.b_2.i(statement, "progress_state");
                        int fileSizeIndex = u8.b_2.i(statement, "file_size_kb");
                        int audioPlusIndex = u8.b_2.i(statement, "is_audio_plus");
                        int flagsIndex = u8.b_2.i(statement, "flags");
                        int completedTimeIndex = u8.b_2.i(statement, "completed_time_seconds");
                        int chapterTimeCodesIndex = u8.b_2.i(statement, "chapter_marker_time_codes_seconds");
                        int chapterTitlesIndex = u8.b_2.i(statement, "chapter_marker_titles");
                        entries = new ArrayList<>();
                        // Each call to B advances to the next row; an empty result leaves entries
                        // as an empty list rather than null.
                        while (statement.B()) {
                            String audioId = statement.u(audioIdIndex);
                            // The stored long is narrowed to int, so values outside the int range
                            // would wrap.
                            int listIndex = (int) statement.getLong(listIndexIndex);
                            String url = statement.u(urlIndex);
                            String downloadUrl = statement.u(downloadUrlIndex);
                            String stateName;
                            if (statement.isNull(downloadStateIndex)) {
                                stateName = null;
                            } else {
                                stateName = statement.u(downloadStateIndex);
                            }
                            // A null download_state column maps to NOT_DOWNLOADED; a non-null name
                            // that is not a DownloadState constant makes valueOf throw.
                            DownloadState state = stateName == null ? DownloadState.NOT_DOWNLOADED : DownloadState.valueOf(stateName);
                            String title = statement.u(titleIndex);
                            String publicationName = statement.u(publicationNameIndex);
                            String posterUrl = statement.u(posterUrlIndex);
                            int playLength = (int) statement.getLong(playLengthIndex);
                            int currentPosition = (int) statement.getLong(currentPositionIndex);
                            ProgressState progressState = AudioPlaylistConverters.toProgressState(
                                    statement.isNull(progressStateIndex) ? null : statement.u(progressStateIndex));
                            int fileSize = (int) statement.getLong(fileSizeIndex);
                            // Any non-zero stored value counts as true; for example 1 or 2 both
                            // give audioPlus true, only 0 gives false.
                            boolean audioPlus = (int) statement.getLong(audioPlusIndex) != 0;
                            String flags = statement.u(flagsIndex);
                            int completedTime = (int) statement.getLong(completedTimeIndex);
                            // Null chapter columns are passed to the converters as null, leaving
                            // it to them what an absent chapter list becomes.
                            ArrayList chapterTimeCodes = AudioPlaylistConverters.toChapterTimeCodes(
                                    statement.isNull(chapterTimeCodesIndex) ? null : statement.u(chapterTimeCodesIndex));
                            ArrayList chapterTitles = AudioPlaylistConverters.toChapterTitles(
                                    statement.isNull(chapterTitlesIndex) ? null : statement.u(chapterTitlesIndex));
                            entries.add(new AudioPlaylistEntry(audioId, listIndex, url, downloadUrl, state, title,
                                    publicationName, posterUrl, playLength, currentPosition, progressState, fileSize,
                                    audioPlus, flags, completedTime, chapterTimeCodes, chapterTitles));
                        }
                    } finally {
                        // Closing in finally releases the statement even when a column lookup or a
                        // valueOf call throws mid-loop.
                        statement.close();
                    }
                    return entries;
                }
                case 1: {
                    DownloadState state = (DownloadState) receiver;
                    String audioId = (String) argument;
                    m2.a_2 connection = (m2.a_2) input;
                    // Only rows whose audio_id equals the argument change; an unknown id updates
                    // nothing and still returns normally.
                    m2.c_2 statement = connection.F("UPDATE audio_playlist_table SET download_state = ? WHERE audio_id = ?");
                    try {
                        String stateName = state.name();
                        if (stateName == null) {
                            statement.e(1);
                        } else {
                            statement.o(1, stateName);
                        }
                        statement.o(2, audioId);
                        statement.B();
                    } finally {
                        statement.close();
                    }
                    return p_2.a;
                }
                case 2: {
                    ProgressState state = (ProgressState) receiver;
                    String audioId = (String) argument;
                    m2.a_2 connection = (m2.a_2) input;
                    // Same shape as case 1 but writes progress_state, with the enum's name as the
                    // stored text.
                    m2.c_2 statement = connection.F("UPDATE audio_playlist_table SET progress_state = ? WHERE audio_id = ?");
                    try {
                        String stateName = state.name();
                        if (stateName == null) {
                            statement.e(1);
                        } else {
                            statement.o(1, stateName);
                        }
                        statement.o(2, audioId);
                        statement.B();
                    } finally {
                        statement.close();
                    }
                    return p_2.a;
                }
                case 3: {
                    f0_2 liveData = (e0_2) receiver;
                    zf.p_2 firstTime = (zf.p_2) argument;
                    // The current value is read before comparing, so an equal value does not
                    // trigger a new emission.
                    Object current = liveData.d();
                    // Emits when the flag y is set, or the value changed; e.g. current "a", input
                    // "a" and y false skips, while current null with input "a" emits; null to null
                    // emits only while y is set.
                    if (firstTime.y || current == null && input != null || current != null && !current.equals(input)) {
                        // Clearing y after the first emission means later equal values are
                        // filtered out.
                        firstTime.y = false;
                        liveData.k(input);
                    }
                    return p_2.a;
                }
                case 4: {
                    eh.h_2 owner = (eh.h_2) receiver;
                    f7_2 request = (f7_2) argument;
                    // request.j runs while holding the owner's monitor, so it is serialized with
                    // other code synchronized on the same owner.
                    synchronized (owner) {
                        request.j();
                    }
                    return p_2.a;
                }

                case 5: {
                    a1_2 job = (z_2) receiver;
                    r_2 channel = (r_2) argument;
                    f3.c_2 state = (f3.c_2) input;
                    // g is called on the job before the state is handed to the channel, so that
                    // order holds for every invocation.
                    job.g(null);
                    ((q_2) channel).j(state);
                    return p_2.a;
                }
                case 6: {
                    ((CachedItemDao) receiver).insertAdapter.u((m2.a_2) input, (CachedItem) argument);
                    return p_2.a;
                }
                case 7: {
                    ((j3.b_2) receiver).b.u((m2.a_2) input, (j3.a_2) argument);
                    return p_2.a;
                }
                case 8: {
                    ((j3.d_2) receiver).b.u((m2.a_2) input, (j3.c_2) argument);
                    return p_2.a;
                }
                case 9: {
                    ((j3.g_2) receiver).b.u((m2.a_2) input, (j3.f_2) argument);
                    return p_2.a;
                }
                case 10: {
                    ((j3.j_2) receiver).b.u((m2.a_2) input, (j3.i_2) argument);
                    return p_2.a;
                }
                case 11: {
                    ((j3.l_2) receiver).b.u((m2.a_2) input, (j3.k) argument);
                    return p_2.a;
                }
                case 12: {
                    i0_2 state = (i0_2) receiver;
                    String id = (String) argument;
                    m2.a_2 database = (m2.a_2) input;
                    m2.c_2 statement = database.F("UPDATE workspec SET state=? WHERE id=?");
                    int changedRows;
                    try {
                        // The enum state is stored as an int from StringUtils.stateToInt, not as
                        // its name.
                        statement.b(1, StringUtils.stateToInt(state));
                        statement.o(2, id);
                        statement.B();
                        // The value is taken from u6.e_2.i on the same database after the update
                        // runs, and is what this case returns instead of p_2.a.
                        changedRows = u6.e_2.i(database);
                    } finally {
                        statement.close();
                    }
                    // Unlike the other update cases, the caller receives this integer.
                    return changedRows;
                }
                case 13: {
                    ((j3.r_2) receiver).b.u((m2.a_2) input, (j3.n_2) argument);
                    return p_2.a;
                }
                case 14: {
                    b3.i_2 output = (b3.i_2) receiver;
                    String id = (String) argument;
                    m2.a_2 database = (m2.a_2) input;
                    m2.c_2 statement = database.F("UPDATE workspec SET output=? WHERE id=?");
                    try {
                        b3.i_2 empty = b3.i_2.b;
                        // The output value goes through s8.m_2.w before binding with c at
                        // placeholder 1.
                        statement.c(1, s8.m_2.w(output));
                        statement.o(2, id);
                        statement.B();
                    } finally {
                        statement.close();
                    }
                    return p_2.a;
                }
                case 15: {
                    ((t_2) receiver).b.u((m2.a_2) input, (s_2) argument);
                    return p_2.a;
                }
                case 16: {
                    ((lg.d_2) receiver).A.removeCallbacks((b9.h_2) argument);
                    return p_2.a;
                }
                case 17: {
                    ((RecordListDao) receiver).insertAdapter.t((m2.a_2) input, (ArrayList) argument);
                    return p_2.a;
                }
                case 18: {
                    String url = (String) input;
                    JalneTorController ctrl = (JalneTorController) receiver;
                    HostScreen screen = (HostScreen) argument;
                    // Input is the URL of the pressed link, logged before any view changes.
                    android.util.Log.d("MagazineSheetHandler", "new link pressed in magazine sheet webView: " + url);
                    // The magazine sheet is closed first so the lower web view it covered becomes
                    // the target.
                    ctrl.magazineSheet.close(screen);
                    WebViewSlot slot = WebViewSlot.LOWER_LEVEL_WEB_VIEW;
                    // Refreshing is switched on before the load starts, so the spinner shows for
                    // the lower slot while the URL loads.
                    ctrl.getSwipeRefreshLayout(screen, slot).setRefreshing(true);
                    JalneTorController.toggleWebView(ctrl, screen, slot, url, false, false, false, 56);
                    return p_2.a;
                }
                case 19: {
                    // The Boolean input is not read; the branch depends only on controller state.
                    Boolean magazineOpen = (Boolean) input;
                    JalneTorController ctrl = (JalneTorController) receiver;
                    MainContentActivity activity = (MainContentActivity) argument;
                    Long zero = 0L;
                    WebViewSlot defaultTopLevel = WebViewSlot.TOP_LEVEL_WEB_VIEW_01;
                    Map<WebViewSlot, Long> visitTimes = ctrl.lastVisitTimes;

                    // When back navigation is not blocked, at most one of pending slot, pending
                    // URL or last navigated URL is acted on, in that priority.
                    if (!ctrl.backNavigationBlocked) {
                        if (ctrl.pendingSlot != null) {
                            android.util.Log.d("JalneTorController", "now toggling to " + ctrl.pendingSlot + " on blank page having become visible");
                            WebViewSlot pendingSlot = ctrl.pendingSlot;
                            // pendingSlot is cleared before toggling so a second visible blank
                            // page does not repeat the switch.
                            ctrl.pendingSlot = null;
                            JalneTorController.toggleWebView(ctrl, activity, pendingSlot, null, true, false, false, 52);
                        } else if (!StringUtils.isNullOrEmpty(ctrl.pendingUrl)) {
                            zf.e_2 viewModelClass = zf.t_2.a(WebViewStateViewModel.class);
                            i1_2 vmOwner = activity.A();
                            h1_2 store = activity.V();
                            o1.c_2 extras = activity.s();
                            store.getClass();
                            // The provider is built from the activity's owner, store and extras,
                            // so the ViewModel obtained is the activity-scoped one.
                            PosterImageStore provider = new PosterImageStore(vmOwner, store, extras);
                            String className = viewModelClass.b();
                            // A class without a name cannot be keyed; Check.fail is called and the
                            // callback returns null without navigating.
                            if (className == null) {
                                Check.fail("Local and anonymous classes can not be ViewModels");
                                return null;
                            }

                            // The key prefixes the class name with the lifecycle library's default
                            // key, matching what a default ViewModelProvider lookup would use.
                            WebViewStateViewModel viewModel = (WebViewStateViewModel) provider.get(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
                            String token = (String) viewModel.accessTokenLiveData.d();
                            String pendingUrl = ctrl.pendingUrl;
                            WebViewSlot defaultSlot = WebViewSlot.LOWER_LEVEL_WEB_VIEW;
                            // A URL that equals the home URL once its query is stripped loads in
                            // TOP_LEVEL_WEB_VIEW_01; e.g. the home URL plus "?x=1" goes top-level,
                            // any other path stays lower-level.
                            if (zf.j_2.a(UrlHelper.stripQuery(pendingUrl), UrlHelper.getHomeUrl())) {
                                defaultSlot = WebViewSlot.TOP_LEVEL_WEB_VIEW_01;
                            }
                            // With a token the URL gets an accessToken parameter; without one, any
                            // accessToken parameter already in the URL is removed so a stale token
                            // is not sent.
                            if (!StringUtils.isNullOrEmpty(token)) {
                                pendingUrl = WidgetViewUtils.appendQueryParameters(pendingUrl, new String[]{up0.n("accessToken=", token)});
                            } else {
                                String url = pendingUrl;
                                if (ig.g_2.g0(url, "accessToken=", false)) {
                                    pendingUrl = WidgetViewUtils.removeQueryParameter(pendingUrl, (String) ig.g_2.v0("accessToken=", new String[]{"="}).get(0));
                                }
                            }
                            // Every slot's last visit time is reset to zero before loading, so no
                            // slot counts as recently visited afterwards.
                            WebViewSlot[] slots = WebViewSlot.values();
                            for (int j = 0; j < slots.length; j++) {
                                visitTimes.put(slots[j], zero);
                            }
                            android.util.Log.d("JalneTorController", "now loading pending target url with access token");
                            // pendingUrl is cleared before toggling so the same target is not
                            // loaded twice.
                            ctrl.pendingUrl = null;
                            JalneTorController.toggleWebView(ctrl, activity, defaultSlot, pendingUrl, false, false, false, 56);
                        } else if (!StringUtils.isNullOrEmpty(ctrl.lastNavigatedUrl)) {
                            android.util.Log.d("JalneTorController", "now toggling to lower level WebView on blank page having become visible after IAP");
                            WebViewSlot[] slots = WebViewSlot.values();
                            for (int j = 0; j < slots.length; j++) {
                                visitTimes.put(slots[j], zero);
                            }
                            String navUrl = ctrl.lastNavigatedUrl;
                            // The target slot is derived from the query-stripped URL, while the
                            // full URL including its query is what gets loaded.
                            WebViewSlot lastSlot = AppHelpers.sectionForUrl(UrlHelper.stripQuery(navUrl));
                            ctrl.lastNavigatedUrl = null;
                            JalneTorController.toggleWebView(ctrl, activity, lastSlot, navUrl, false, false, false, 56);
                        }
                    } else {
                        android.util.Log.d("JalneTorController", "now toggling on blank page having become visible");
                        // The block is lifted here, so the next visible blank page goes through
                        // the non-blocked branch instead.
                        ctrl.backNavigationBlocked = false;
                        // Without a remembered top-level slot, TOP_LEVEL_WEB_VIEW_01 is used and
                        // also stored for later.
                        if (ctrl.lastTopLevelSlot == null) {
                            ctrl.lastTopLevelSlot = defaultTopLevel;
                        }
                        WebViewSlot lastTopSlot = ctrl.lastTopLevelSlot;
                        JalneTorController.toggleWebView(ctrl, activity, lastTopSlot, null, false, false, false, 60);
                    }
                    return p_2.a;
                }
                case 20: {
                    ((OfflinePublicationDao) receiver).insertAdapter.u((m2.a_2) input, (OfflinePublication) argument);
                    return p_2.a;
                }
                default: {
                    // Reached for any caseIndex outside 0 to 20; the input must be the
                    // MutablePreferences being edited.
                    SettingsStore settings = (SettingsStore) receiver;
                    String value = (String) argument;
                    MutablePreferences prefs = (MutablePreferences) input;
                    prefs.set(SettingsStore.VALUE_KEY, value);
                    // onValueSet runs after the key is set, so it sees the preferences with the
                    // new value already in place.
                    settings.onValueSet(prefs, value);
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, including checked ones, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
