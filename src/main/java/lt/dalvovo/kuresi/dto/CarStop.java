/*
 * Holds one vehicle stop read from a JSON object: start, end and duration text plus its map
 * position. Calling setTimeTo and then updateTotalTime rebuilds the duration text from the two
 * times.
 */
package lt.dalvovo.kuresi.dto;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.osmdroid.util.GeoPoint;

import com.google.gson.JsonObject;
import unnamed.Logger;

public class CarStop {
    private String timeFrom;
    private String timeTo;
    private String totalTime;
    private GeoPoint location;

    /**
     * Every key must be present; a missing key makes get return null and the following getAs call
     * throw.
     */
    public CarStop(JsonObject json) {
        timeFrom = json.get("from").getAsString();
        timeTo = json.get("to").getAsString();
        totalTime = json.get("time").getAsString();
        double lat = json.get("lat").getAsDouble();
        double lon = json.get("lon").getAsDouble();
        location = new GeoPoint(lat, lon);
    }

    public GeoPoint getLocation() {
        return location;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTimeTo(String time) {
        timeTo = time;
    }

    /**
     * Both times must match "yyyy-MM-dd HH:mm:ss". From 10:00:00 to 11:30:05 gives 5405 s, shown
     * as "1 h 30 m 5 s". On a ParseException the error is logged and totalTime is left as it was.
     */
    public void updateTotalTime() {
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date dateFrom = formatter.parse(timeFrom);
            Date dateTo = formatter.parse(timeTo);
            // Integer division drops milliseconds; an end before the start gives negative parts.
            long seconds = (dateTo.getTime() - dateFrom.getTime()) / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            seconds = seconds % 60;
            minutes = minutes % 60;
            totalTime = hours + " h " + minutes + " m " + seconds + " s";
        } catch (ParseException e) {
            Logger.error(e);
        }
    }
}
