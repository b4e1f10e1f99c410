/*
 * An immutable snapshot of a text-input editing state, built from the framework's JSON by
 * fromJson.
 */
package channels;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text-input editing state sent by the framework: the text, its selection and composing range.
 */
public final class EditingState {
    public final String text;
    public final int selectionStart;
    public final int selectionEnd;
    public final int composingStart;
    public final int composingEnd;

    public EditingState(String text, int selectionStart, int selectionEnd, int composingStart, int composingEnd) {
        this.text = text;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        this.composingStart = composingStart;
        this.composingEnd = composingEnd;
    }

    public static EditingState fromJson(JSONObject json) throws JSONException {
        // The JSON base and extent values map in order to start and end without sorting, so a
        // start may exceed its end; any missing key throws JSONException.
        return new EditingState(json.getString("text"), json.getInt("selectionBase"), json.getInt("selectionExtent"),
                json.getInt("composingBase"), json.getInt("composingExtent"));
    }
}
