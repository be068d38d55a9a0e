package uz.pdp.ussdnew.models.api;

/**
 * Gson model of the login answer; the token is sent back as the bearer token of later requests.
 */
public class TokenData {

    private String token;

    /**
     * Null when the login answer has no token field.
     */
    public String getToken() {
        return token;
    }
}
