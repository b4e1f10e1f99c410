package auth;

/**
 * Builder for the auth-browser intent (Custom Tab or Auth Tab).
 */
public interface AuthIntentBuilder {
    AuthLauncher build();

    AuthIntentBuilder enableEphemeralBrowsing();
}
