/*
 * Streams values as JSON through Android's JsonWriter. encode picks a form from the value's
 * runtime type, recursing into collections, arrays and maps, and passes other classes to
 * registered encoders, which call back into add or encode. add writes one named field of the open
 * object, and finish flushes the text.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import encoding.EncodeFailure;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Streams an object as JSON: strings, numbers, booleans, byte[] (Base64 NO_WRAP), collections,
 * arrays and maps natively, and other classes through the registered encoders.
 */
public final class JsonObjectWriter {
    public final JsonWriter jsonWriter;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonObjectWriter(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * The type checks run in order and the first match wins, so a registered encoder is reached
     * only for values that are not strings, booleans, numbers, enums, byte arrays, collections,
     * arrays or maps.
     */
    public JsonObjectWriter encode(Object value) throws IOException {
        if (value == null) {
            this.jsonWriter.nullValue();
        } else if (value instanceof CharSequence) {
            this.jsonWriter.value(value.toString());
        } else if (value instanceof Boolean) {
            this.jsonWriter.value((Boolean) value);
        } else if (value instanceof Number) {
            this.jsonWriter.value((Number) value);
        } else if (value instanceof Enum) {
            // An enum is written as its constant name; for example, ServiceStatus.Started becomes
            // "Started".
            this.jsonWriter.value(((Enum) value).name());
        } else if (value instanceof byte[]) {
            // NO_WRAP keeps the Base64 text on one line, with no line breaks or trailing newline.
            this.jsonWriter.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value instanceof Collection) {
            this.jsonWriter.beginArray();
            for (Object item : (Collection) value) {
                encode(item);
            }
            this.jsonWriter.endArray();
        } else if (value instanceof Object[]) {
            this.jsonWriter.beginArray();
            for (Object item : (Object[]) value) {
                encode(item);
            }
            this.jsonWriter.endArray();
        } else if (value instanceof Map) {
            this.jsonWriter.beginObject();
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                // Each key goes through String.valueOf, so an Integer key 7 becomes "7". Each
                // value goes through add, so null values are dropped when ignoreNullValues is set.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            this.jsonWriter.endObject();
        } else {
            // Lookup uses the exact runtime class, so a subclass of a registered class finds no
            // encoder here. A value encoder writes a bare value, with no object braces around it.
            Encoder valueEncoder = (Encoder) this.valueEncoders.get(value.getClass());
            if (valueEncoder != null) {
                valueEncoder.encode(value, this);
                return this;
            }
            Encoder objectEncoder = (Encoder) this.objectEncoders.get(value.getClass());
            if (objectEncoder == null) {
                // The fallback is used only when no object encoder is registered for the class.
                // When it is null too, encoding fails with EncodeFailure.
                objectEncoder = (Encoder) this.fallbackEncoder;
            }
            if (objectEncoder == null) {
                throw new EncodeFailure("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            }
            // The braces are written here, around the encoder's call, so an object encoder only
            // adds fields.
            this.jsonWriter.beginObject();
            objectEncoder.encode(value, this);
            this.jsonWriter.endObject();
        }
        return this;
    }

    /**
     * Writes one field of the open object; a null value is left out when ignoreNullValues is set.
     */
    public JsonObjectWriter add(String name, Object value) throws IOException {
        // The null check comes before name(), so a skipped field leaves no unmatched name in the
        // output.
        if (value == null && this.ignoreNullValues) {
            return this;
        }
        this.jsonWriter.name(name);
        return encode(value);
    }

    /**
     * Every value is written with its scopes closed, so finishing only pushes the text to the
     * underlying writer.
     */
    public void finish() throws IOException {
        this.jsonWriter.flush();
    }
}
