package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Creates type adapters for given types.
 */
public interface ResponseAdapter {
    /**
     *
     * @param gson  The Gson Instance to use
     * @param type  The type to create an adapter for
     *
     * @return A TypeAdapter for the given type
     *
     * @param <T>   The adapted type
     */
    <T> TypeAdapter<T> adapt(final Gson gson, final TypeToken<T> type);
}
