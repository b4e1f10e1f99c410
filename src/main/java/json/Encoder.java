package json;

import java.io.IOException;

/**
 * Encodes one value through a JsonObjectWriter. An object encoder writes the fields of an open
 * object with writer.add(name, value); a value encoder writes one bare value on writer.jsonWriter.
 */
public interface Encoder {
    void encode(Object value, JsonObjectWriter writer) throws IOException;
}
