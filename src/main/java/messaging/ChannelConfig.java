package messaging;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A channel's JSON method codec and the options of a background task queue. Calls travel as
 * {"method": name, "args": arguments}; replies as envelopes: [result] for success,
 * [code, message, details] for an error and an empty message for not implemented.
 */
public final class ChannelConfig {
    /** The JSON method codec: arguments arrive as JSONObject, JSONArray or a plain value. */
    public static final ChannelConfig DEFAULT = new ChannelConfig(true, false);

    /**
     * The same JSON form, with arguments decoded to HashMap, ArrayList, Integer, Double, String and
     * Boolean, the values that Flutter's standard-codec channels hand to their handlers.
     */
    public static final ChannelConfig STANDARD = new ChannelConfig(true, true);

    /** Task-queue option: run the queue's tasks one at a time, in order. */
    public final boolean serial;

    /** Decode arguments to plain Java values instead of org.json objects. */
    public final boolean plainValues;

    public ChannelConfig(boolean serial, boolean plainValues) {
        this.serial = serial;
        this.plainValues = plainValues;
    }

    public ByteBuffer encodeMethodCall(MethodCallRequest call) {
        try {
            JSONObject map = new JSONObject();
            map.put("method", call.method);
            map.put("args", wrap(call.arguments));
            return encode(map);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    public MethodCallRequest decodeMethodCall(ByteBuffer message) {
        try {
            Object json = decode(message);
            if (json instanceof JSONObject) {
                JSONObject map = (JSONObject) json;
                Object method = map.get("method");
                Object arguments = map.opt("args");
                if (method instanceof String) {
                    return new MethodCallRequest((String) method, plainValues ? unwrap(arguments) : unwrapNull(arguments));
                }
            }
            throw new IllegalArgumentException("Invalid method call: " + json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode(new JSONArray().put(wrap(result)));
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return encode(new JSONArray().put(errorCode).put(wrap(errorMessage)).put(wrap(errorDetails)));
    }

    /**
     * Returns the reply envelope: one element for success, three for an error, or null for the empty
     * reply (not implemented, or no handler).
     */
    public JSONArray decodeEnvelope(ByteBuffer envelope) {
        if (envelope == null || !envelope.hasRemaining()) {
            return null;
        }
        try {
            Object json = decode(envelope);
            if (json instanceof JSONArray) {
                return (JSONArray) json;
            }
            throw new IllegalArgumentException("Invalid envelope: " + json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    private static ByteBuffer encode(Object json) {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.rewind();
        return buffer;
    }

    private static Object decode(ByteBuffer message) throws JSONException {
        ByteBuffer copy = message.duplicate();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
    }

    private static Object wrap(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? JSONObject.NULL : wrapped;
    }

    private static Object unwrapNull(Object value) {
        return value == JSONObject.NULL ? null : value;
    }

    private static Object unwrap(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, unwrap(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(unwrap(array.get(i)));
            }
            return list;
        }
        return unwrapNull(value);
    }
}
