/*
 * Reads the text-logo asset as UTF-8 and splits it into lines. If the read fails, the exception is
 * logged and the task ends.
 */
package app.bridge;

import app.coroutine.ErrorLogger;
import app.coroutine.StreamUtils;

import dispatch.QueuedTask;

import java.io.IOException;

import valmeMex.valmeMex.AppSheetApplication;

public final class LogoLoaderTask implements QueuedTask {
    @Override
    public void run() {
        String fileText;
        try {
            fileText = new String(StreamUtils.readAll(AppSheetApplication.instance.getAssets().open("appsheet-text-logo.txt")), "UTF-8");
        } catch (IOException exception) {
            ErrorLogger.log(exception);
            return;
        }
        String[] lines = fileText.split("\n");
        for (String line : lines) {
        }
    }
}
