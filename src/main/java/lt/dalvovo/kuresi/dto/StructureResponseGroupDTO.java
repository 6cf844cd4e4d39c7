package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 *
 * Struktūros užklausos atsakymo BODY dalis.
 * {
 * 	...<br/>
 * 	"body":{<br/>
 * 		"cars":[{<br/>
 * 			...<br/>
 * 		}],<br/>
 * 		"groups":[{<br/>
 * 			"id":6977245,<br/>
 * 			"name":"Siauliai"<br/>
 * 		}]<br/>
 * 	}<br/>
 *<br/>
 * }<br/>
 *<br/>
 *
 */
public class StructureResponseGroupDTO {

    /**
     * The JSON "id" lands in groupId. Cars point to their group through this value.
     */
    private static final String SERIALIZED_NAME_GROUP_ID = "id";
    private static final String SERIALIZED_NAME_GROUP_NAME = "name";

    @JsonKey(SERIALIZED_NAME_GROUP_ID)
    public int groupId;

    @JsonKey(SERIALIZED_NAME_GROUP_NAME)
    public String name;
}
