package app.bridge;

import app.coroutine.ErrorLogger;

import dispatch.QueuedTask;

import java.io.IOException;

import valmeMex.valmeMex.AppSheetApplication;

/**
 * Reads a text asset; if the asset cannot be opened or read, the error is logged and the task ends
 * without throwing.
 */
public final class LogoLoaderTask implements QueuedTask {
    @Override
    public void run() {
        String fileText;
        try {
            fileText = G6.e_2.d(AppSheetApplication.appContext.getAssets().open("appsheet-text-logo.txt"));
        } catch (IOException exception) {
            ErrorLogger.log(exception);
            return;
        }
        String[] lines = fileText.split("\n");
        for (String line : lines) {
        }
    }
}
