/*
 * Converts between epoch milliseconds, Date objects and text for on-screen labels, logs, tracking,
 * push diagnostics and file names, and offers millisecond constants and checks on the current wall
 * clock. Most methods delegate to one of the static formatters created once in the static
 * initializer, so every caller shares those instances; convertIso8601, convertToIso8601,
 * convertForFileName and getLocalTimeAsString build a fresh SimpleDateFormat per call instead.
 * ISO-like strings with a literal T and Z are read and written through teaserDateFormatIn, while
 * convertIso8601 handles numeric offsets. The today and yesterday labels read string resources
 * through getContext. Many methods map null or zero input to a fixed placeholder string that
 * differs from method to method.
 */
package de.cyvonor.android.impl;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.microsoft.appcenter.crashes.Crashes;

import de.cyvonor.swr3.app_implementation.common.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Utility class to help formatting date, time and so on. Included are usefull <br />
 * for chars and milli seconds
 */
public class DayTimeUtils {

    private static final String VALUE_NOT_SET_FULL_HOUR = "xx:xx";
    private static final String VALUE_NOT_SET_WEEKDAY = "--";

    // ******************          time specific
    public static final long THIRTY_SECONDS = 30000;
    public static final long TWELVE_SECONDS = 12000;
    public static final long TEN_SECONDS = 10000;
    public static final long SEVEN_SECONDS = 7000;
    public static final long FIVE_SECONDS = 5000;
    public static final long THREE_SECONDS = 3000;
    public static final long HALF_SECOND = 500;

    /**
     * Larger durations are built by multiplying up from ONE_SECOND, so ONE_DAY is 1000 * 60 * 60 *
     * 24 = 86,400,000 ms.
     */
    public static final long ONE_SECOND = 1000;
    public static final long ONE_MINUTE = ONE_SECOND * 60;
    public static final long TWO_MINUTES = ONE_MINUTE * 2;
    public static final long THREE_MINUTES = ONE_MINUTE * 3;
    public static final long FIVE_MINUTES = ONE_MINUTE * 5;
    public static final long TEN_MINUTES = ONE_MINUTE * 10;
    public static final long HALF_HOUR = ONE_MINUTE * 30;
    public static final long ONE_HOUR = ONE_MINUTE * 60;
    public static final long FIFTEEN_MINUTES = ONE_MINUTE * 15;
    public static final long THIRTY_MINUTES = ONE_MINUTE * 30;
    public static final long TWO_HOURS = ONE_HOUR * 2;
    public static final long THREE_HOURS = ONE_HOUR * 3;
    public static final long FIVE_HOURS = ONE_HOUR * 5;
    public static final long SIX_HOURS = ONE_HOUR * 6;
    public static final long TWELVE_HOURS = ONE_HOUR * 12;
    public static final long ONE_DAY = ONE_HOUR * 24;
    public static final long ONE_WEEK = ONE_DAY * 7;
    public static final long FIVE_WEEKS = ONE_WEEK * 5;
    public static final long TWO_WEEKS = ONE_WEEK * 2;
    /**
     * HUNDRED_WEEKS is 60,480,000,000 ms, which is beyond int range, so these constants must stay
     * long.
     */
    public static final long HUNDRED_WEEKS = ONE_WEEK * 100;

    /**
     * Used as a zone ID for TimeZone.getTimeZone, which returns GMT for any ID it does not
     * recognise.
     */
    public static final String TIMEZONE_UTC = "TIMEZONE_UTC";

    public static final int SECONDS_PER_MINUTE = 60;
    private static final int MINUTES_PER_HOUR =  60;
    private static final int HOURS_PER_DAY = 24;
    private static final int MONTHS_PER_YEAR =  12;

    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * The same 1000 as a double, so dividing by it yields fractional seconds instead of
     * truncating.
     */
    public static final double MILLIS_ONE_SECOND_DBL = MILLIS_PER_SECOND;

    /**
     * A single shared Calendar that getLocalTimeAsString mutates on every call, so its state
     * carries over between calls and callers.
     */
    private static final Calendar calendar = Calendar.getInstance();

    /**
     * Parses text in the teaserDateFormatIn pattern and reprints it with the device-locale date
     * format, giving only the date part; empty input and unparseable text both give an empty
     * string.
     */
    public String formatDate(String s){

        if(TextUtils.isEmpty(s)){
            return "";
        }

        Date d1;
        try {
            // SimpleDateFormat.parse throws ParseException when the text does not match the
            // pattern, and that case is turned into an empty result.
            d1 = teaserDateFormatIn.parse(s);
        } catch (ParseException e) {
            return "";
        }

        if(d1== null){
            return "";
        }
        return dateFormat.format(d1);
    }



    /**
     * Formats the date according to the localized dateformat.
     * @param date date to format
     * @return formatted date or empty string if date is null
     */
    public String formatDate(Date date) {
        if (date == null) {
            Timber.i("formatDate(), date == null");
            return "";
        }
        return dateFormat.format(date);
    }

    /**
     * Formats the timestamp to hour and minute.
     * @param millis used to generate date
     * @return formatted date or empty string if date is null
     */
    public static String formatTime(long millis) {
        return formatTime(new Date(millis));
    }

    /**
     * Formats the date into hour, minute and second for use with push notifications.
     * @param millis used to generate date
     * @return formatted date
     */
    public static String formatTimestampForPush(long millis) {
        return pushDiagnosticDateFormat.format(new Date(millis));
    }

    /**
     * Formats the date into a format used for privacy protocol uploads.
     * @param millis used to generate date
     * @return formatted date
     */
    public static String formatTimestampForProtocolUpload(long millis) {
        return privacyProtocolUploadFormat.format(new Date(millis));
    }


    /**
     * Splits milliseconds into h:mm:ss, or m:ss plus a Min suffix when under an hour; 3,725,000 ms
     * gives 3725 s, 62 min and 1 h, so the output is 01:02:05, and 125,000 ms gives 2:05 Min.
     */
    public static String formatDuration(long duration)
    {
        long seconds = duration / ONE_SECOND;
        long minutes = seconds / SECONDS_PER_MINUTE;
        long hours = minutes / MINUTES_PER_HOUR;

        // Turns the running totals into remainders: seconds keeps only the part beyond whole
        // minutes, and minutes keeps only the part beyond whole hours.
        seconds = seconds - SECONDS_PER_MINUTE*minutes;
        minutes = minutes - MINUTES_PER_HOUR*hours;

        String result;

        if (hours > 0)
        {
            result = String.format(Locale.getDefault(),"%02d:%02d:%02d", hours, minutes, seconds);
        }
        else
        {
            result = String.format(Locale.getDefault(),"%d:%02d Min", minutes, seconds);
        }
        return result;
    }


    /**
     * Gives a single rough unit for logging: 90,000 ms becomes 1m, 5,500 ms becomes 5s and 400 ms
     * becomes 400ms; null gives NULL, and negative values fall through to the ms branch.
     */
    public static String getAsMinSecOrMs(Long duration)
    {
        if (duration == null){
            return "NULL";
        }

        long seconds = duration / ONE_SECOND;
        // Minutes come straight from the total and are truncated, not taken from a remainder, so
        // 119,000 ms still reports 1m.
        long minutes = duration / ONE_MINUTE;

        String result;

        if (minutes > 0)
        {
            result = minutes + "m";
        }
        else if (seconds > 0)
        {
            result = seconds + "s";
        }
        else
        {
            result = duration + "ms";
        }
        return result;
    }


    /**
     * Formats a given date into a time (hour and minute).
     * @param d date to be formated
     * @return time part as formated string
     */
    public static String formatTime(Date d) {
        if (d == null) {
            Timber.i("formatTime(), date == null");
            return "";
        }
        return timeFormat.format(d);
    }

    /**
     * Formats a given date into a time (hour).
     * @param d date to be formated
     * @return time part as formated string
     */
    public static String formatTimeToHour(Date d) {
        if (d == null) {
            Timber.i("formatTime(), date == null");
            return "";
        }
        return timeHourFormat.format(d);
    }



    /**
     * The quoted T and Z are matched as plain characters, so a trailing Z is not read as a zone
     * offset.
     */
    private static final SimpleDateFormat teaserDateFormatIn = new SimpleDateFormatThreadSafe("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.GERMANY);

    private static final DateFormat dateFormat;
    private static final DateFormat dateTimeFormat;


    private static final DateFormat timeFormat;
    private static final DateFormat timeHourFormat;
    private static final SimpleDateFormat logDateFormat;
    private static final SimpleDateFormatThreadSafe sortableDateWithHourAndMinute;
    private static final SimpleDateFormat veryShortLogDateFormat;
    private static final SimpleDateFormat weatherDayFormat;
    private static final SimpleDateFormat weatherDate;
    private static final SimpleDateFormat weatherDay;
    private static final SimpleDateFormat expiresFormat;
    private static final SimpleDateFormat contentItemFormat;
    private static final SimpleDateFormat showListCallFormat;
    private static final SimpleDateFormat timeWithSeconds;
    private static final SimpleDateFormat timeWithHourMinutes;
    private static final SimpleDateFormat timeWithHourMinutesLabeled;
    private static final SimpleDateFormat timeWithMinutesLabeled;
    private static final SimpleDateFormat trackingFormat;
    private static final SimpleDateFormat logTimeAndDate;
    private static final SimpleDateFormat pushDiagnosticDateFormat;
    private static final SimpleDateFormat privacyProtocolUploadFormat;

    static {
        // These two take the default locale and style from DateFormat, so their output varies with
        // the device; the formatters below are fixed to the German locale, except the push and
        // protocol ones, which use the US locale.
        dateFormat = DateFormat.getDateInstance();
        dateTimeFormat = DateFormat.getDateTimeInstance();
        timeFormat = new SimpleDateFormatThreadSafe("HH:mm", Locale.GERMANY);
        timeHourFormat = new SimpleDateFormatThreadSafe("HH", Locale.GERMANY);
        logDateFormat = new SimpleDateFormatThreadSafe("dd.MM.yyyy HH:mm:ss", Locale.GERMANY);
        sortableDateWithHourAndMinute= new SimpleDateFormatThreadSafe("yyyy.MM.dd HH:mm", Locale.GERMANY);
        timeWithSeconds= new SimpleDateFormatThreadSafe("HH:mm:ss", Locale.GERMANY);
        timeWithHourMinutes= new SimpleDateFormatThreadSafe("HH:mm",Locale.GERMANY);
        timeWithHourMinutesLabeled= new SimpleDateFormatThreadSafe("H' Std.' m' Min.'", Locale.GERMANY);
        timeWithMinutesLabeled= new SimpleDateFormatThreadSafe("m' Min.'", Locale.GERMANY);
        logTimeAndDate = new SimpleDateFormatThreadSafe("HH:mm:ss dd.MM.", Locale.GERMANY);
        veryShortLogDateFormat = new SimpleDateFormatThreadSafe("HH:mm", Locale.GERMANY);
        weatherDayFormat = new SimpleDateFormatThreadSafe("yyyy-MM-dd HH:mm:ss", Locale.GERMANY);
        expiresFormat= new SimpleDateFormatThreadSafe("dd.MM.yyyy", Locale.GERMANY);
        contentItemFormat = new SimpleDateFormatThreadSafe("dd.MM.yyyy", Locale.GERMANY);
        showListCallFormat = new SimpleDateFormatThreadSafe("yyyyMMdd", Locale.GERMANY);
        weatherDate = new SimpleDateFormatThreadSafe("dd. MMMM", Locale.GERMANY);
        weatherDay= new SimpleDateFormatThreadSafe("EEEE", Locale.GERMANY);
        // Fourteen digits with no separators, year first, so the output sorts as text.
        trackingFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.GERMANY);
        pushDiagnosticDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        privacyProtocolUploadFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    }


    /**
     * Month difference between two teaserDateFormatIn strings, computed as sNow minus sExpires; 0
     * for empty input, and a parse failure is logged and also gives 0.
     */
    public long getDiffInMonth(String sNow, String sExpires) {
        long dateDiffLong = 0;

        if (TextUtils.isEmpty(sNow) || TextUtils.isEmpty(sExpires)) {
            return dateDiffLong;
        }
        try {

            Calendar calStart;
            Calendar calEnd;

            long start;
            long end;

            calStart = Calendar.getInstance();
            calStart.setTime(teaserDateFormatIn.parse(sExpires));

            calEnd= Calendar.getInstance();
            calEnd.setTime(teaserDateFormatIn.parse(sNow));

            int startYear = calStart.get(Calendar.YEAR);
            int startMonth = calStart.get(Calendar.MONTH);
            int endYear =calEnd.get(Calendar.YEAR);
            int endMonth =  calEnd.get(Calendar.MONTH);

            // Counts months from year zero so that differences cross year boundaries: year Y month
            // index 2 minus year Y-1 month index 11 gives 3; days within the month are ignored.
            start = startMonth + startYear * MONTHS_PER_YEAR;
            end = endMonth + endYear*MONTHS_PER_YEAR;

            dateDiffLong = end-start;

        } catch (ParseException e) {
            Timber.e("Parsing issue!, %s", e);
        }

        return dateDiffLong;
    }

    /**
     * Millisecond difference sNow minus sExpires, positive when sNow is later; empty input or a
     * parse failure gives 0, the same as two equal times.
     */
    public long getDiffInMillis(String sNow, String sExpires) {
        long dateDiffLong = 0;

        if (TextUtils.isEmpty(sNow) || TextUtils.isEmpty(sExpires)) {
            return dateDiffLong;
        }
        try {

            Calendar calStart;
            Calendar calEnd;

            long start;
            long end;

            calStart = Calendar.getInstance();
            calStart.setTime(teaserDateFormatIn.parse(sExpires));

            calEnd= Calendar.getInstance();
            calEnd.setTime(teaserDateFormatIn.parse(sNow));


            start = calStart.getTimeInMillis();
            end = calEnd.getTimeInMillis();

            dateDiffLong = end-start;

        } catch (ParseException e) {
            Timber.e("Parsing issue!, %s", e);
        }

        return dateDiffLong;
    }


    /**
     * Writes the date in the same pattern that formatDate(String), getDiffInMonth and
     * getDiffInMillis parse; null gives an empty string.
     */
    public String toDateTimeStringIso(Date date) {
        if (date == null) {
            return "";
        }
        return teaserDateFormatIn.format(date);
    }

    /**
     * Parses with the device-locale date-time format, so it reads only text in that device's
     * style; null or unparseable text gives 0.
     */
    public static long parseExpires(String expires) {
        if (expires == null) {
            return 0;
        }
        long dateMillis = 0;
        try {
            Date d = dateTimeFormat.parse(expires);
            dateMillis = d.getTime();
        } catch (ParseException e) {
            // ignore
        }

        return dateMillis;
    }

    public static String getMinutesAsString(long duration)
    {
        long minutes = duration / ONE_MINUTE;
        return minutes +"_m";
    }

    /**
     * Multiplying by 1000L widens to long first, so large second counts do not overflow int.
     */
    public static String formatLogDateSeconds(int secSinceLeap)
    {
        return logDateFormat.format(new Date(secSinceLeap*1000L));
    }

    public static String formatWidgetUpdateDate(long millis)
    {
        return dateTimeFormat.format(new Date(millis));
    }

    public static String formatLogDate(long millis)
    {
        return logDateFormat.format(new Date(millis));
    }

    public static String formatLogTimeAndDate(long millis)
    {
        return logTimeAndDate.format(new Date(millis));
    }

    public static String formatLogDate(Long timestamp)
    {
        if (timestamp == null)
        {
            return "NULL_Long";
        }
        return logDateFormat.format(new Date(timestamp));
    }

    public static String  sortableDateWithHourAndMinute(Long timestamp)
    {
        if (timestamp == null)
        {
            return "NULL_Long";
        }
        return  sortableDateWithHourAndMinute.format(new Date(timestamp));
    }

    public static String formatLogDate(Date timestamp)
    {
        if (timestamp == null)
        {
            return "NULL_date";
        }
        return logDateFormat.format(timestamp);
    }

    public static String formatTimeWithSeconds(Date timestamp)
    {
        if (timestamp == null)
        {
            return "";
        }

        return timeWithSeconds.format(timestamp);
    }

    /**
     * The Long is unboxed for the zero test, so a null argument throws NullPointerException.
     */
    public static String formatTimeWithSeconds(Long time)
    {
        if (time==0)
        {
            return "---";
        }
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds.
        return timeWithSeconds.format(time);

    }
    public static String formatTimeWithHourMinutes(Date timestamp)
    {
        if (timestamp == null)
        {
            return "";
        }
        return timeWithHourMinutes.format(timestamp);
    }

    public static String formatTimeWithHourMinutes(Long time)
    {
        if (time==0)
        {
            return "---";
        }
        return timeWithHourMinutes.format(time);
    }

    /**
     * The value is formatted as an instant, so this prints the minute field of that instant in the
     * formatter's zone; 125,000 ms prints 2 Min. when that zone is offset by whole hours.
     */
    public static String formatTimeWithMinutesLabeled(Long time)
    {
        if (time==0)
        {
            return "---";
        }
        return timeWithMinutesLabeled.format(time);
    }

    public static String formatTimeWithHourMinutesLabeled(Long time)
    {
        if (time==0)
        {
            return "---";
        }
        return timeWithHourMinutesLabeled.format(time);
    }


    public static String formatLogTimeWithSeconds(Date timestamp)
    {
        if (timestamp == null)
        {
            return "NULL_date";
        }

        return timeWithSeconds.format(timestamp);
    }


    public static String formatWeatherDate(long timestamp)
    {
        return weatherDate.format(new Date(timestamp));
    }

    public static String formatWeatherDay(long timestamp) {return weatherDay.format(new Date(timestamp));}

    /**
     * Returns an upper-cased today or yesterday label for recent timestamps, otherwise dd.MM.yyyy;
     * null or non-positive input gives null, so callers must handle null.
     */
    public static String getContentItemFormattedDate(Long timestamp)
    {
        String resultDate = null;
        if (timestamp !=null && timestamp > 0)
        {
            Context context = getContext();
            if (isToday(timestamp))
            {
              resultDate =  context.getString(R.string.today).toUpperCase();
            }
            else if (isYesterday(timestamp))
            {
                resultDate =  getContext().getString(R.string.yesterday).toUpperCase();
            }
            else
            {
                resultDate = contentItemFormat.format(timestamp);
            }
        }

        return resultDate;
    }


    /**
     * Like getContentItemFormattedDate, but puts the today or yesterday word into the
     * R.string.updated resource before upper-casing it; older items get the plain dd.MM.yyyy date.
     */
    public static String getPodcastItemFormattedDate(Long timestamp)
    {
        String resultDate = null;
        if (timestamp !=null && timestamp > 0)
        {
            Context context = getContext();
            String today = context.getString(R.string.today);
            if (isToday(timestamp))
            {
                resultDate =  getContext().getString(R.string.updated, today).toUpperCase();
            }
            else
            {
                String yesterday = getContext().getString(R.string.yesterday);
                if (isYesterday(timestamp))
                {
                    resultDate =  getContext().getString(R.string.updated, yesterday).toUpperCase();
                }
                else
                {
                    resultDate = contentItemFormat.format(timestamp);
                }
            }
        }

        return resultDate;
    }


    /**
     * Only yesterday gets a label next to the HH:mm time; today and older timestamps alike use
     * R.string.clock_format. Null or non-positive input gives null.
     */
    public static String getPlaylistItemFormattedTime(Long timestamp)
    {
        if (timestamp !=null && timestamp > 0)
        {
            if (isYesterday(timestamp))
            {
                return  getContext().getString(R.string.playlist_date_time, getContext().getString(R.string.yesterday).toUpperCase(),timeWithHourMinutes.format(timestamp));
            }
            else
            {
                return  getContext().getString(R.string.clock_format, timeWithHourMinutes.format(timestamp));
            }
        }

        return null;
    }

    private static boolean isToday(long timestamp)
    {
        return DateUtils.isToday(timestamp);
    }

    /**
     * Shifting the instant forward 24 hours and asking whether the result falls today marks any
     * time on the previous calendar day.
     */
    private static boolean isYesterday(long timestamp)
    {
        return DateUtils.isToday(timestamp + ONE_DAY);
    }

    public static String formatLogTimeWithSeconds()
    {
        Date timestamp = Calendar.getInstance().getTime();
        return timeWithSeconds.format(timestamp);
    }

    public static String formatLogDateVeryShort(Date timestamp)
    {
        if (timestamp == null)
        {
            return "NULL_date";
        }
        return veryShortLogDateFormat.format(timestamp);
    }

    public static String formatLogDateVeryShort(long timestamp)
    {
        // Zero is treated as unset and gives a marker instead of a 1970 time.
        if (timestamp == 0)
        {
            return "0_timestamp";
        }
        return veryShortLogDateFormat.format(new Date(timestamp));
    }

    public static String formatLogTimeWithSeconds(long timestamp)
    {
        // 00 is an octal literal equal to 0.
        if (timestamp == 00)
        {
            return "---";
        }
        else
        {
            return timeWithSeconds.format(timestamp);
        }
    }

    /**
     * Parses ISO-8601 text with a numeric offset into a Date; empty input gives null, and a parse
     * failure is logged, reported through Crashes.trackError and also gives null.
     */
    public static Date convertIso8601(String dateInIsoFormat) {
        if (TextUtils.isEmpty(dateInIsoFormat)) {
            return null;
        }
        Date convertedDate = null;
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
            // SimpleDateFormat's Z pattern reads offsets without a colon, so +01:00 is rewritten
            // to +0100 before parsing.
            final String cleanString = dateInIsoFormat.replaceAll("([\\+-])([0-9]{2}):([0-9]{2})", "$1$2$3");
            convertedDate = sdf.parse(cleanString);
        } catch (ParseException e) {
            Timber.e("Date parsing error while formatting, %s", e);
            Crashes.trackError(e);
        }
        return convertedDate;
    }


    /**
     * Formats in the default zone with a colon-free offset such as +0100, which convertIso8601 can
     * parse back.
     */
    public static String convertToIso8601(long millis) {
        final Date date = new Date(millis);


        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        return sdf.format(date);
    }



    /**
     * Formats without a locale argument, so the default locale applies; the result has digits only
     * and no characters that are invalid in file names.
     */
    public static String convertForFileName(long millis) {
        final Date date = new Date(millis);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_UTC));
        return sdf.format(date);
    }


    public static String formatTimeForShowListCall(Date date) {
        if (date == null) {
            Timber.i("formatTime(), date == null");
            return "";
        }
        return showListCallFormat.format(date);
    }



    /**
     * Guards the null case, then hands off to the primitive overload.
     */
    public static String formatDurationForLog(Long duration){

        if (duration == null){
            return "NULL_duration";
        }

        return formatDurationForLog(duration.longValue());
    }

    /**
     * Uses at most two adjacent units: 3,725,000 ms gives 1h 2m, 65,000 ms gives 1m 5s, 1,500 ms
     * gives 1s 500ms. Smaller units are dropped once a larger one is shown, and some branches
     * leave a trailing space.
     */
    public static String formatDurationForLog(long duration){
        long milliseconds = duration % ONE_SECOND;
        long seconds = duration / ONE_SECOND;
        long minutes = duration / ONE_MINUTE;
        long hours = duration / ONE_HOUR;

        // Minutes and hours are derived from the total, so these subtractions turn seconds and
        // minutes into remainders; 3,725,000 ms yields 3725 - 60 * 62 = 5 s and 62 - 60 = 2 min.
        seconds = seconds - SECONDS_PER_MINUTE*minutes;
        minutes = minutes - MINUTES_PER_HOUR*hours;

        String result;

        if (hours > 0)
        {
            if (minutes > 0)
            {
                result= hours + "h " +minutes + "m";
            }
            else
            {
                result= hours + "h ";
            }
        }
        else if (minutes > 0)
        {
            if (seconds > 0)
            {
                result= minutes + "m " + seconds + "s";
            }
            else
            {
                result = ""+minutes+"m";
            }
        }
        else if (seconds > 0)
        {
            if (milliseconds > 0)
            {
                result =  ""+seconds+"s "+ milliseconds+"ms";
            }
            else
            {
                result =""+seconds+"s ";
            }
        }
        else
        {
            result =""+milliseconds+"ms";
        }
        return result;
    }

    /**
     * Zero is treated as unset and gives an empty string.
     */
    public static String formatDateForTracking(long millis){

        if (millis == 0)
        {
            return "";
        }

        return trackingFormat.format(new Date(millis));
    }

    /**
     * Takes seconds, not milliseconds, and prints HH:mm in the TIMEZONE_UTC zone rather than the
     * device zone.
     */
    String getLocalTimeAsString(long unixTime)
    {
        Date date = new Date(unixTime * 1000L); // Multiply by 1,000 to convert seconds to milliseconds

        calendar.setTime(date);
        calendar.setTimeZone(TimeZone.getTimeZone(TIMEZONE_UTC));
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_UTC));
        return sdf.format(calendar.getTime());
    }



    /**
     * Each clock check reads a fresh Calendar, so the answer reflects the moment of the call.
     */
    public static boolean isEvenMinute()  {
        Calendar cal = Calendar.getInstance();
        int minute = cal.get(Calendar.MINUTE);
        return minute % 2 ==0;
    }


    public static boolean isEvenSecond()  {
        Calendar cal = Calendar.getInstance();
        int seconds = cal.get(Calendar.SECOND);
        return seconds % 2 ==0;
    }

    public static boolean isSecondZero()  {
        Calendar cal = Calendar.getInstance();
        int seconds = cal.get(Calendar.SECOND);
        return seconds % 60 ==0;
    }

    /**
     * True only when the minute field is 1, that is during hh:01.
     */
    public static boolean isFirstMinuteOfHour()  {
        Calendar cal = Calendar.getInstance();
        int minute = cal.get(Calendar.MINUTE);
        return minute == 1;
    }

    public static int getCurrentMinute()
    {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.MINUTE);
    }

    /**
     * Splits the minute into six ten-second slots numbered 0 to 5; second 37 gives slot 3.
     */
    public static int getCurrentMinuteSixtel()
        {
            Calendar cal = Calendar.getInstance();
            return cal.get(Calendar.SECOND) / 10;
        }

    public static int getCurrentSecond()
    {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.SECOND);
    }

    /**
     * Non-positive timestamps count as in range. Positive ones must lie strictly between the two
     * bounds below, compared in milliseconds; the 1000L factor keeps the multiplication in long.
     */
    public static boolean isTimestampInReasonableRange(int timestampEpochSeconds)
    {
        if (timestampEpochSeconds <= 0)
        {
            return true;
        }

        Calendar earliestReasonable = Calendar.getInstance();
        Calendar latestReasonable = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 is February; hours, minutes and seconds keep
        // the current time of day, so both bounds shift slightly from call to call.
        earliestReasonable.set(2000, 1,1);
        latestReasonable.set(2100, 1,1);

        long timestampFromEpochMillis = timestampEpochSeconds*1000L;
        return earliestReasonable.getTimeInMillis() < timestampFromEpochMillis && latestReasonable.getTimeInMillis() > timestampFromEpochMillis;
    }


    /**
     * The string-resource methods above get their Context here, from the static field on
     * TboApplication.
     */
    private static Context getContext()
    {
        return TboApplication.appContext;
    }

        /**
         * Formats as dd.MM.yyyy with the German locale.
         */
        public static String getExpireDate(Date expires)
    {

        return DayTimeUtils.expiresFormat.format(expires);
    }
}
