package unnamed;

import android.content.Context;

import okhttp3.OkHttpClient;

/** The app's API service: the HTTP client that HttpClientHolder's requests go through. */
public class LogStore {
    public final Context context;
    public final OkHttpClient client;

    public LogStore(Context context, OkHttpClient client) {
        this.context = context;
        this.client = client;
    }
}
