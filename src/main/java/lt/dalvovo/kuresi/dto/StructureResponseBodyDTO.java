package lt.dalvovo.kuresi.dto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.JsonKey;

/**
 *
 * Struktūros užklausos atsakymo BODY dalis.
 * {
 * 	...<br/>
 *  "body":{<br/>
 * 		"cars":[{<br/>
 * 			"id":5417949,<br/>
 * 			"groupId":6977245,<br/>
 * 			"number":"ABC123",<br/>
 * 			"b1Name":"Ignition",<br/>
 * 			"b2Name":"Turn on",<br/>
 * 			"b3Name":"Turn left",<br/>
 * 			"b4Name":"Turn right"<br/>
 * 		}],<br/>
 * 		"groups":[{<br/>
 * 			"id":6977245,<br/>
 * 			"name":"Siauliai"<br/>
 * 		}]<br/>
 * 	}<br/>
 * }<br/>
 *<br/>
 *
 */
public class StructureResponseBodyDTO {

    /**
     * Maps the "cars" and "groups" arrays of the body. Cars refer to a group through their
     * groupId, which matches the group's "id".
     */
    private static final String SERIALIZED_NAME_CARS = "cars";
    private static final String SERIALIZED_NAME_GROUPS = "groups";

    @JsonKey(SERIALIZED_NAME_CARS)
    public StructureResponseCarDTO[] cars;

    @JsonKey(SERIALIZED_NAME_GROUPS)
    public StructureResponseGroupDTO[] groups;

    /**
     * Transport priemones grupe surastame masyve pagal jos ID
     */
    private String getGroupName(int groupId) {
        // Scans every group on each call, and the sort comparator calls this twice per comparison.
        // Returns the name lowercased, or null when no group has this id.
        for (StructureResponseGroupDTO group : groups) {
            if (group.groupId == groupId) return group.name.toLowerCase();
        }
        return null;
    }

    /**
     * Transporto priemoni grazina surusiuota praketinta grupiu tvarka
     */
    public StructureResponseCarDTO[] getCarsByGroup() {
        // Copies into its own list so that sorting never reorders the cars array itself.
        List<StructureResponseCarDTO> list = new ArrayList<>(Arrays.asList(cars));
        StructureResponseCarDTO[] sortedCars = new StructureResponseCarDTO[list.size()];
        // grupes, kuriu pavadinimas prasideda "-", rikiuojamos saraso gale
        Collections.sort(list, (car1, car2) -> {
            String groupName1 = getGroupName(car1.groupId);
            String groupName2 = getGroupName(car2.groupId);
            // When both names start with "-", the dash is dropped and the rest is compared, e.g.
            // "-b" after "-a". Both still sort after every name without a dash.
            if (groupName1 != null && groupName1.startsWith("-")
                    && groupName2 != null && groupName2.startsWith("-")) {
                groupName1 = groupName1.substring(1);
                groupName2 = groupName2.substring(1);
                return groupName1.compareToIgnoreCase(groupName2);
            } else if (groupName1 != null && groupName1.startsWith("-")) {
                return 1;
            } else if (groupName2 != null && groupName2.startsWith("-")) {
                return -1;
            } else {
                // A car of a group missing from groups has no name; it sorts after the named ones.
                return Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER).compare(groupName1, groupName2);
            }
        });

        // The result has exactly as many entries as cars, in sorted order.
        for (int i = 0; i < list.size(); i++) {
            sortedCars[i] = list.get(i);
        }
        return sortedCars;
    }
}
