/*
 * Builds the OpenRTB request object that Gson turns into JSON, with nested classes whose property
 * names become the JSON keys. The constructor first builds every part with empty IDs, then writes
 * in the account, placement, publisher and consent values. Device fields are read from Build and
 * the http.agent system property when the object is constructed. Each request holds one banner
 * impression offering seven fixed sizes.
 */
package io.ixvalor.androidads.headerbidder.ottoorbidder

import android.os.Build

import io.ixvalor.androidads.adslots.AdSlotManager
import io.ixvalor.androidads.util.AdaUtil
import io.ixvalor.androidads.util.AndroidIdRetriever

import java.util.UUID

class OttoOrbidderRequest(accountId: String, placementId:String, publisherId:String, consent:String) {
    val id: String
    var imp: Array<Imp>
    var app: App

    var device: Device
    var user: User

    class Imp {
        val id: String
        var banner: Banner
        val secure: Int
        var ext: ImpExt

        class ImpExt {
            var bidder: Bidder

            class Bidder {
                var accountId: String
                var placementId: String
                /**
                 * The floor of 0.1 drops to 0.0 in test mode, checked once per Bidder instance.
                 */
                var bidfloor = 0.1

                init {

                    accountId = ""
                    placementId = ""
                    if (AdSlotManager.config.getTestMode()) bidfloor = 0.0
                }
            }

            init {
                bidder = Bidder()
            }
        }

        init {
            // The impression id is fixed because each request carries exactly one impression.
            id = "PrebidMobile"
            banner = Banner()
            // In OpenRTB, 1 asks for creatives served over HTTPS.
            secure = 1
            ext = ImpExt()
        }
    }

    class App {
        var name: String
        var publisher: Publisher

        class Publisher {
            var id: String

            init {
                id = ""
            }
        }

        init {
            name = AdaUtil.APP_PACKAGE_NAME
            publisher = Publisher()
        }
    }

    class Device {
        var ua: String?
        var make: String?
        var model: String?
        var os: String
        var osv: String
        var ifa: String
        
        init {
            // getting the user agent from the android system property
            ua = System.getProperty("http.agent")
            make = Build.MANUFACTURER
            model = Build.MODEL
            os = "android"
            // The SDK level as a string, for example "33", not the release name.
            osv = Build.VERSION.SDK_INT.toString()
            ifa = AndroidIdRetriever.androidIdHashed
        }
    }

    class User {
        var ext: UserExt

        class UserExt {
            var consent: String

            init {
                this.consent = ""
            }
        }

        init {
            ext = UserExt()
        }
    }

    data class  Format(val w: Int,val h: Int)

    /**
     * These formats must stay in step with OttoOrbidder's sizeAdFormMap, or returned bids are
     * dropped.
     */
    class Banner {
        var format: Array<Format> = arrayOf(
            Format(300, 250),
            Format(300, 150),
            Format(300, 100),
            Format(300, 50),
            Format(320, 50),
            Format(728, 90),
            Format(800, 250))
    }

    init {
        // A fresh random id is drawn for each request.
        id = UUID.randomUUID().toString()

        imp = arrayOf(Imp())
        app = App()
        device = Device()
        user = User()
        // The parts are built with empty IDs; these lines fill in the caller's values.
        imp[0].ext.bidder.accountId = accountId
        imp[0].ext.bidder.placementId = placementId
        app.publisher.id = publisherId
        user.ext.consent = consent
    }

}
