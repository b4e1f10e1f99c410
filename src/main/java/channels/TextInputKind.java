/*
 * Maps the keyboard type names the framework sends onto enum constants; each constant keeps its
 * encoded name, and fromValue searches them in declaration order.
 */
package channels;

/**
 * The framework's keyboard types, by the names it sends.
 */
public enum TextInputKind {
    TEXT("TextInputType.text"),
    DATETIME("TextInputType.datetime"),
    NAME("TextInputType.name"),
    POSTAL_ADDRESS("TextInputType.address"),
    NUMBER("TextInputType.number"),
    PHONE("TextInputType.phone"),
    MULTILINE("TextInputType.multiline"),
    EMAIL_ADDRESS("TextInputType.emailAddress"),
    URL("TextInputType.url"),
    VISIBLE_PASSWORD("TextInputType.visiblePassword"),
    WEB_SEARCH("TextInputType.webSearch"),
    TWITTER("TextInputType.twitter"),
    NONE("TextInputType.none");

    public final String encodedName;

    TextInputKind(String encodedName) {
        this.encodedName = encodedName;
    }

    /**
     * The match is exact and case-sensitive; a null or unknown name such as "TextInputType.foo"
     * throws NoSuchFieldException, which InputConfiguration.fromJson passes on.
     */
    public static TextInputKind fromValue(String encodedName) throws NoSuchFieldException {
        for (TextInputKind kind : values()) {
            if (kind.encodedName.equals(encodedName)) {
                return kind;
            }
        }
        throw new NoSuchFieldException("No such TextInputType: " + encodedName);
    }
}
