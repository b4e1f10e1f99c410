package channels;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text-input client configuration sent with TextInput.setClient: the input type and, when the
 * field takes part in autofill, its autofill identity.
 */
public final class InputConfiguration {
    /** The keyboard type of the field. */
    public static final class InputType {
        public final TextInputKind type;
        public final boolean isSigned;
        public final boolean isDecimal;

        public InputType(TextInputKind type, boolean isSigned, boolean isDecimal) {
            this.type = type;
            this.isSigned = isSigned;
            this.isDecimal = isDecimal;
        }

        public static InputType fromJson(JSONObject json) throws JSONException, NoSuchFieldException {
            return new InputType(TextInputKind.fromValue(json.getString("name")),
                    json.optBoolean("signed", false), json.optBoolean("decimal", false));
        }
    }

    /** The autofill identity of the field. */
    public static final class Autofill {
        public final String uniqueIdentifier;

        public Autofill(String uniqueIdentifier) {
            this.uniqueIdentifier = uniqueIdentifier;
        }

        public static Autofill fromJson(JSONObject json) throws JSONException {
            return new Autofill(json.getString("uniqueIdentifier"));
        }
    }

    public final InputType inputType;
    public final Autofill autofill;

    public InputConfiguration(InputType inputType, Autofill autofill) {
        this.inputType = inputType;
        this.autofill = autofill;
    }

    /**
     * inputType is required; autofill is null when absent. An unknown input type name throws
     * NoSuchFieldException.
     */
    public static InputConfiguration fromJson(JSONObject json) throws JSONException, NoSuchFieldException {
        Autofill autofill = json.isNull("autofill") ? null : Autofill.fromJson(json.getJSONObject("autofill"));
        return new InputConfiguration(InputType.fromJson(json.getJSONObject("inputType")), autofill);
    }
}
