package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 * One route. Its JSON key "events" fills waypoints, so these events are plain coordinates.
 */
public class EventsRouteDTO {
        @JsonKey("id")
        public int routeId;

        @JsonKey("stops")
        public EventsRouteStopDTO[] stops;

        @JsonKey("events")
        public EventsRouteWaypointDTO[] waypoints;

        /** Serialized name for the "routeId" field. Value is "id". */
        private static final String SERIALIZED_NAME_ROUTE_ID = "id";

        /** Serialized name for the "stops" field. Value is "stops". */
        private static final String SERIALIZED_NAME_STOP_ARRAY = "stops";

        /** Serialized name for the "waypoints" field. Value is "events". */
        private static final String SERIALIZED_NAME_EVENT_ARRAY = "events";
}
