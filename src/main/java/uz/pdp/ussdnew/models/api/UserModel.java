package uz.pdp.ussdnew.models.api;

/**
 * Login request body: the app's user name and password.
 */
public class UserModel {

    /**
     * Field names become the JSON keys of the body, so renaming them changes what is sent.
     */
    private String username;
    private String password;

    public UserModel(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
