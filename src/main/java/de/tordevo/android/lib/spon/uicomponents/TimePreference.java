/*
 * Dialog preference that edits a time of day stored as an "H:M" string, for example "7:5" for
 * 07:05. The dialog shows a 24-hour TimePicker set from hour and minute. A positive close writes
 * the picked time back into those fields and persists it if the change listener agrees. Static
 * helpers read the night-mode keys from the default shared preferences and format them as
 * zero-padded HH:MM. When the preference is not persistent, the time is kept across saved instance
 * state through SavedState.
 */
package de.tordevo.android.lib.spon.uicomponents;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;

public class TimePreference extends DialogPreference {

    private static final String TAG = TimePreference.class.getSimpleName();

    /**
     * Null until onBindDialogView binds the dialog layout.
     */
    private TimePicker timePicker;
    /**
     * hour and minute hold the current value, set from the initial value, from a positive dialog
     * close or from restored state.
     */
    private int hour;
    private int minute;

    public static final class TimeBoundary {
        public static final int START = 0x01;
        public static final int STOP = 0x02;

        /**
         * values returns a clone, so callers cannot change this shared array.
         */
        private static final int[] allValues = { START, STOP };

        public static int[] values() {
            return allValues.clone();
        }

        protected TimeBoundary() {
        }
    }

    public TimePreference( Context context ) {
        this( context, null );
    }

    public TimePreference( Context context, AttributeSet attributeSet ) {
        super( context, attributeSet );
        // The layout must contain the dialog_message and time_picker views that onBindDialogView
        // looks up.
        setDialogLayoutResource( R.layout.preference_time_picker_dialog );
    }

    public static boolean isNightModeEnabled() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences( SponApplication.getInstance() );
        String onkey = "night_mode_enabled";
        // An absent key means disabled.
        return prefs.getBoolean( onkey, false );
    }

    private static String formatTime( int timeBoundary ) {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences( SponApplication.getInstance() );
        // Only START and STOP select a key; any other boundary leaves the key null.
        String key = null;
        switch( timeBoundary ) {
            case TimeBoundary.START:
                key = "night_mode_start_time";
                break;
            case TimeBoundary.STOP:
                key = "night_mode_stop_time";
                break;
            default:
                break;
        }
        // A missing value reads as "0:0" and formats as "00:00"; a stored "7:5" formats as
        // "07:05".
        String persistedString = prefs.getString( key, "0:0" );
        int[] defaultValue = parseTime( persistedString );
        String timeString = String.format( "%02d", defaultValue[ 0 ] ) + ":" +
                String.format( "%02d", defaultValue[ 1 ] );

        return timeString;
    }

    public static String getNightStartTime() {
        return formatTime( TimeBoundary.START );
    }

    public static String getNightStopTime() {
        return formatTime( TimeBoundary.STOP );
    }

    /**
     * Returns {hour, minute} only when splitting on ':' gives exactly two tokens, else {0, 0}:
     * "22" and "7:" (split drops the trailing empty token) both give 0:0, while "a:b" throws
     * NumberFormatException. The values are not range-checked.
     */
    private static int[] parseTime( String persistedString ) {
        int[] defaultValue = { 0, 0 };

        if( persistedString != null ) {
            String delims = ":";
            String[] tokens = persistedString.split( delims );
            if( tokens != null && tokens.length == 2 ) {
                defaultValue[ 0 ] = Integer.parseInt( tokens[ 0 ] );
                defaultValue[ 1 ] = Integer.parseInt( tokens[ 1 ] );
            }
        }
        return defaultValue;
    }

    private void setTimeFromString( String persistedString ) {
        int[] defaultValue = parseTime( persistedString );
        this.hour = defaultValue[ 0 ];
        this.minute = defaultValue[ 1 ];
    }

    private String toPersistedString() {
        // There is no zero padding, so 07:05 is stored as "7:5", the form that parseTime reads
        // back.
        return String.format( "%d:%d", hour, minute );
    }

    @Override
    protected void onBindDialogView( View view ) {
        super.onBindDialogView( view );

        TextView tv = (TextView) view.findViewById( R.id.dialog_message );
        // The dialog message is shown in the layout's own TextView.
        tv.setText( getDialogMessage() );

        timePicker = (TimePicker) view.findViewById( R.id.time_picker );

        // Use the correct 24 hours format
        timePicker.setIs24HourView( true );
        // Set hour and minute of picker
        timePicker.setCurrentHour( this.hour );
        timePicker.setCurrentMinute( this.minute );
    }

    @Override
    protected void onDialogClosed( boolean positiveResult ) {
        super.onDialogClosed( positiveResult );

        if( positiveResult ) {

            // Clear the focus of the time picker:
            timePicker.clearFocus();

            // Because focus was cleared first, a value still being typed into the picker's text
            // field is picked up here.
            int hour = timePicker.getCurrentHour();
            int minute = timePicker.getCurrentMinute();

            // The fields take the new time before the change listener runs, so they keep it even
            // when the listener rejects the value and nothing is persisted.
            this.hour = hour;
            this.minute = minute;

            String timeValue = toPersistedString();

            // Give the client a chance to modify or ignore the new value:
            if( callChangeListener( timeValue ) ) {
                persistString( timeValue );
            }
        }
    }

    @Override
    protected Object onGetDefaultValue( TypedArray a, int index ) {
        // The XML default is kept in its string form, such as "22:0".
        return a.getString( index );
    }

    @Override
    protected void onSetInitialValue( boolean restorePersistedValue, Object defaultValue ) {
        String persistedString;

        // When restoring, the persisted string is read, falling back to the default or to "0:0";
        // otherwise the default is used and written out when the preference should persist.
        if( restorePersistedValue ) {
            if( defaultValue == null ) {
                persistedString = getPersistedString( "0:0" );
            }
            else {
                persistedString = getPersistedString( defaultValue.toString() );
            }
        }
        else {
            if( defaultValue == null ) {
                persistedString = "0:0"; // Use a default here
            }
            else {
                persistedString = defaultValue.toString();
            }

            if( shouldPersist() ) {
                persistString( persistedString );
            }
        }

        setTimeFromString( persistedString );
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        if( isPersistent() ) {
            // No need to save instance state since it's persistent
            return superState;
        }

        final SavedState myState = new SavedState( superState );
        // The time is saved in the same "H:M" form that setTimeFromString parses on restore.
        myState.time = toPersistedString();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState( Parcelable state ) {
        // An exact class match is required, so any other state, a subclass included, goes straight
        // to the superclass.
        if( state == null
                || !state.getClass().equals( SavedState.class ) ) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState( state );
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState( myState.getSuperState() );
        setTimeFromString( myState.time );
        // The picker is updated only once the dialog view has been bound; before that timePicker
        // is still null.
        if( timePicker != null ) {
            timePicker.setCurrentHour( this.hour );
            timePicker.setCurrentMinute( this.minute );
        }
    }

    /**
     * Writes the superclass state first and then the time string; the Parcel constructor reads
     * them back in that same order.
     */
    private static class SavedState extends BaseSavedState {
        String time;

        public SavedState( Parcel source ) {
            super( source );
            time = source.readString();
        }

        public SavedState( Parcelable superState ) {
            super( superState );
        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {
            super.writeToParcel( dest, flags );
            dest.writeString( time );
        }

        /**
         * Parcelable requires this static CREATOR to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel( Parcel in ) {
                        return new SavedState( in );
                    }

                    public SavedState[] newArray( int size ) {
                        return new SavedState[ size ];
                    }
                };
    }

}
