package app.auto

import android.util.Log
import app.sessions.m0_2
import app.sessions.n0_2
import app.sessions.o0_2
import app.sessions.q0_2
import app.sessions.s0_2
import app.sessions.x_2

// The session-start logging of the sessions SDK that stood in class AutoBrowseLoader; parked: it
// needs that SDK's internals, and nothing calls it.
	/** Logs a session start event with the current data collection states. */
	suspend fun AutoBrowseLoader.logSessionStart(publisher: q0_2, sessionDetails: m0_2) {
		// Nothing is logged if q0_2.a rejects the publisher.
		if (!q0_2.a(publisher)) {
			return
		}
		val installationId = x_2.c.a(publisher.b)
		val firebaseApp = publisher.a
		val settings = publisher.c
		val subscribers = ab.c_2.a.b()

		// A subscriber missing from the map is reported as SDK not installed; otherwise its own
		// flag decides between enabled and disabled.
		val performance = subscribers[ab.d_2.PERFORMANCE] as h9.k?
		val performanceState = if (performance == null) {
			za.j_2.COLLECTION_SDK_NOT_INSTALLED
		} else if (performance.a.c()) {
			za.j_2.COLLECTION_ENABLED
		} else {
			za.j_2.COLLECTION_DISABLED
		}
		val crashlytics = subscribers[ab.d_2.CRASHLYTICS] as h9.k?
		val crashlyticsState = if (crashlytics == null) {
			za.j_2.COLLECTION_SDK_NOT_INSTALLED
		} else if (crashlytics.a.c()) {
			za.j_2.COLLECTION_ENABLED
		} else {
			za.j_2.COLLECTION_DISABLED
		}

		val sessionInfo = s0_2(
			sessionDetails.a,
			sessionDetails.b,
			sessionDetails.c,
			sessionDetails.d,
			za.k(performanceState, crashlyticsState, settings.a()),
			installationId.a,
			installationId.b
		)
		val sessionEvent = n0_2(sessionInfo, o0_2.a(firebaseApp))
		// Only a RuntimeException from sending the event is caught and logged, so a failed send
		// never ends session start.
		try {
			publisher.d.a(sessionEvent)
			Log.d("FirebaseSessions", "Successfully logged Session Start event.")
		} catch (e: RuntimeException) {
			Log.e("FirebaseSessions", "Error logging Session Start event to DataTransport: ", e)
		}
	}
