/*
 * Holds one element of the "cars" array in the structure response body. Each public field is
 * filled from the JSON key named by its constant through JsonKey, so renaming a field leaves the
 * mapping intact while changing a constant changes the key.
 */
package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

public class StructureResponseCarDTO {

    private static final String SERIALIZED_NAME_CAR_ID = "id";
    private static final String SERIALIZED_NAME_CAR_GROUP_ID = "groupId";
    private static final String SERIALIZED_NAME_CAR_STATE_NO = "number";
    private static final String SERIALIZED_NAME_STATE_NAME_1 = "b1Name";
    private static final String SERIALIZED_NAME_STATE_NAME_2 = "b2Name";
    private static final String SERIALIZED_NAME_STATE_NAME_3 = "b3Name";
    private static final String SERIALIZED_NAME_STATE_NAME_4 = "b4Name";

    @JsonKey(SERIALIZED_NAME_CAR_ID)
    public int carId;

    /**
     * Matches the groupId of a StructureResponseGroupDTO, and StructureResponseBodyDTO looks up
     * the group name by this value when it sorts cars by group.
     */
    @JsonKey(SERIALIZED_NAME_CAR_GROUP_ID)
    public int groupId;

    @JsonKey(SERIALIZED_NAME_CAR_STATE_NO)
    public String stateNumber;

    @JsonKey(SERIALIZED_NAME_STATE_NAME_1)
    public String stateName1;

    @JsonKey(SERIALIZED_NAME_STATE_NAME_2)
    public String stateName2;

    @JsonKey(SERIALIZED_NAME_STATE_NAME_3)
    public String stateName3;

    @JsonKey(SERIALIZED_NAME_STATE_NAME_4)
    public String stateName4;

}
