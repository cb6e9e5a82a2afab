package app.action;

/**
 * A piece of work that can be performed on request.
 */
public interface Action {
    void perform();
}
