package app.callbacks;

/**
 * Shows the home screen tutorial; HomeFragment registers one, MainActivity runs it.
 */
public interface TutorialCallback {
    /**
     * MainActivity posts this call, so it runs only after the home view is laid out.
     */
    void showTutorial();
}
