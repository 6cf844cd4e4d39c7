package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 * A bare coordinate pair, using the same "lat"/"lon" keys as stops and vehicles.
 */
public class EventsRouteWaypointDTO {
        @JsonKey("lat")
        public double latitude;

        @JsonKey("lon")
        public double longitude;

        /** Serialized name for the "latitude" field. Value is "lat". */
        private static final String SERIALIZED_NAME_WAYPOINT_LATITUDE = "lat";

        /** Serialized name for the "longitude" field. Value is "lon". */
        private static final String SERIALIZED_NAME_WAYPOINT_LONGITUDE = "lon";
}
