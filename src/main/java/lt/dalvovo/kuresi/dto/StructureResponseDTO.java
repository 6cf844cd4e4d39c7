package lt.dalvovo.kuresi.dto;

import unnamed.JsonKey;

/**
 *
 * Struktūros užklausos atsakymo DTO.<br/>
 * {<br/>
 * 	"body":{<br/>
 * 		...<br/>
 * 	}<br/>
 * }<br/>
 *<br/>
 *
 */
public class StructureResponseDTO {

    /**
     * Only the "body" key is mapped to a field in this wrapper.
     */
    private static final String SERIALIZED_NAME_BODY = "body";

    @JsonKey(SERIALIZED_NAME_BODY)
    public StructureResponseBodyDTO body;


    public StructureResponseBodyDTO getBody() {
        return body;
    }


    public void setBody(StructureResponseBodyDTO body) {
        this.body = body;
    }

}
