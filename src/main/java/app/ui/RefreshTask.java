package app.ui;

/**
 * Something that can be asked to refresh what it shows.
 */
public interface RefreshTask {
    void refresh();
}
