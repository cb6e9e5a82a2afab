/*
 * Holds a name, a scopes array and a callback; the array is stored uncopied.
 */
package app.auth;

public final class TaskEntry {
    public final String name;
    public final Runnable callback;
    public final String[] scopes;

    public TaskEntry(String name, String[] scopes, Runnable callback) {
        this.name = name;
        this.scopes = scopes;
        this.callback = callback;
    }
}
