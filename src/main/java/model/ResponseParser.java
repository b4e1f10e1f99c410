package model;

import android.util.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * The backend's JSON response: the wait (ms) the server asks for before the next request, read from
 * "nextRequestWaitMillis" (a number or a numeric string; 0 when absent).
 */
public final class ResponseParser {
    public final long nextRequestMillis;

    public ResponseParser(long nextRequestMillis) {
        this.nextRequestMillis = nextRequestMillis;
    }

    public static ResponseParser parse(BufferedReader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            long next = 0L;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    try {
                        next = Long.parseLong(jsonReader.nextString());
                    } catch (NumberFormatException e) {
                        throw new IOException(e);
                    }
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            return new ResponseParser(next);
        } catch (IllegalStateException e) {
            throw new IOException(e);
        } finally {
            jsonReader.close();
        }
    }
}
