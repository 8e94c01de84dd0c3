/*
 * Receives GCM downstream messages and turns them into notifications. String fields are read from
 * the message bundle and percent-decoded when the sender reports a server version above 1. An
 * article URL is then derived from the aid or the url field. A message is built only when it has a
 * title, a description or a URL. It is shown unless the push filter rejects it, and its receipt is
 * tracked either way; the other callbacks only call the superclass.
 */
package de.tordevo.android.lib.spon.push.gcm;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import de.tordevo.android.lib.spon.application.Tracker2;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.push.PushClient;
import de.tordevo.android.lib.spon.push.PushMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SponGcmListenerService extends GcmListenerService {
    private static final String TAG = GcmListenerService.class.getSimpleName();

    @Override
    public void onMessageReceived( final String msgFrom, final Bundle data ) {
        super.onMessageReceived( msgFrom, data );

        StringBuilder sb = new StringBuilder();
        sb.append( "Message received. (from: " ).append( msgFrom ).append( ", data: " ).append( data
                                                                                                .toString() ).append( ")" );

        // These raw values are used as they arrive when the version field is missing or at most 1.
        String gcmServerVersion = data.getString( "GCM_SERVER_VERSION" );
        String title = data.getString( "title" );
        String description = data.getString( "description" );
        String aid = data.getString( "aid" );
        String url = data.getString( "url" );
        String largeImage = data.getString( "largeImage" );
        String smallImage = data.getString( "smallImage" );
        String socialMediaUrl = data.getString( "socialMediaUrl" );
        String subscription = data.getString( "subscription" );
        String sound = data.getString( "sound" );

        // The version must be a decimal integer string: "2" turns decoding on, while a non-numeric
        // value makes parseInt throw NumberFormatException.
        if( gcmServerVersion != null && Integer.parseInt( gcmServerVersion ) > 1 ) {
            // Text fields go through URLDecoder, which turns '+' into a space, while the URL-like
            // fields below use Uri.decode, which keeps '+': "a+b%21" becomes "a b!" here and
            // "a+b!" for a URL field.
            title = decodeValue( data.getString( "title" ), true );
            description = decodeValue( data.getString( "description" ), true );
            aid = decodeValue( data.getString( "aid" ), true );
            url = decodeValue( data.getString( "url" ), false );
            largeImage = decodeValue( data.getString( "largeImage" ), false );
            smallImage = decodeValue( data.getString( "smallImage" ), false );
            socialMediaUrl = decodeValue( data.getString( "socialMediaUrl" ), false );
            subscription = decodeValue( data.getString( "subscription" ), false );
            sound = decodeValue( data.getString( "sound" ), false );
        }

        String artikelUrl = null;
        // An aid takes precedence over url; aid "123" resolves "/artikel/a-123.html".
        if( aid != null ) {
            artikelUrl = UrlUtils.resolveUrl( "/artikel/a-" + aid + ".html" );
        }
        else if( url != null ) {
            // Uri.decode runs here whatever the version, so with a version above 1 the url is
            // decoded twice: "%2541" becomes "%41" and then "A".
            artikelUrl = UrlUtils.resolveUrl( Uri.decode( url ).toString() );
        }

        // Image, social media, subscription and sound fields alone never produce a message.
        if( title != null || description != null || artikelUrl != null ) {
            PushMessage message = new PushMessage();
            message.title = title;
            message.description = description;
            message.url = artikelUrl;
            message.largeImage = largeImage;
            message.smallImage = smallImage;
            message.socialMediaUrl = socialMediaUrl;
            message.subscription = subscription;
            message.sound = sound;

            if( !PushFilter.getInstance().isFiltered( message ) ) {
                PushClient.showNotification( message );
            }

            // Tracking sits outside the filter check, so filtered messages are still counted as
            // received.
            Tracker2.getInstance().trackPushReceived( artikelUrl, message.subscription );
        }


    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();

    }

    @Override
    public void onMessageSent( final String msgId ) {
        super.onMessageSent( msgId );

        StringBuilder sb = new StringBuilder();
        sb.append( "onMessageSent(" );
        sb.append( "msgId: " ).append( msgId );
        sb.append( ");" );

    }

    @Override
    public void onSendError( final String msgId, final String error ) {
        super.onSendError( msgId, error );

        StringBuilder sb = new StringBuilder();
        sb.append( "onSendError(" );
        sb.append( "msgId: " ).append( msgId ).append( ", " );
        sb.append( "error: " ).append( error );
        sb.append( ")" );

    }

    /**
     * Returns null for null input, and on the URLDecoder branch also when the encoding is
     * rejected; a malformed escape such as "%G1" makes URLDecoder throw IllegalArgumentException,
     * which is not caught here.
     */
    private static String decodeValue( String str, boolean usePlusInsteadOfSpace ) {
        String decodedStr = null;
        if( usePlusInsteadOfSpace ) {
            try {
                if( str != null ) {
                    decodedStr = URLDecoder.decode( str, "utf-8" );
                }
            }
            catch( UnsupportedEncodingException e ) {
                Log.e( TAG, "Error while decoding message: " + e.getMessage() );
            }
            catch( NullPointerException e ) {
            }
        }
        else {
            if( str != null ) {
                decodedStr = Uri.decode( str );
            }
        }
        return decodedStr;
    }

}
