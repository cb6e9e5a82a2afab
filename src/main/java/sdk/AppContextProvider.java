package sdk;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import shared.SharedRegistry;

import valmeMex.valmeMex.AppSheetApplication;

/**
 * The application context the capture SDK works with, and its shared registry (created on first
 * use).
 */
public final class AppContextProvider {
    public static final Lazy registry = LazyKt.lazy(SharedRegistry::new);

    private AppContextProvider() {
    }

    public static Context getContext() {
        return AppSheetApplication.instance;
    }
}
