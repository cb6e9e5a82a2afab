/*
 * Looks for installed content providers that answer the emoji-font intent and builds a
 * configuration from the first one that belongs to a system app and whose package info can be
 * read. That provider's authority, package and signing certificates go into a font request, which
 * a font-request metadata loader with FontHelper loads. When no provider qualifies, the result is
 * null.
 */
package app.coroutine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;
import androidx.emoji2.text.FontRequestMetadataLoader;

import app.emoji.EmojiFontConfig;
import app.fonts.FontHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the default emoji configuration: the emoji font of the system app that provides one.
 * Returns null when no system font provider is installed.
 */
public final class EmojiConfigFactory {
    private EmojiConfigFactory() {
    }

    public static EmojiFontConfig create(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(
                new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo resolveInfo : providers) {
            ProviderInfo provider = resolveInfo.providerInfo;
            // A provider with no provider info or application info, or from a non-system app, is
            // skipped.
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            List<byte[]> certificates = new ArrayList<>();
            try {
                Signature[] signatures = packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that can't be found is skipped, and the next provider is tried.
                continue;
            }
            // The package's certificates form one set, which is the single entry of the
            // certificate list.
            FontRequest request = new FontRequest(provider.authority, provider.packageName,
                    "emojicompat-emoji-font", Collections.singletonList(certificates));
            return new EmojiFontConfig(new FontRequestMetadataLoader(context, request, new FontHelper()));
        }
        return null;
    }
}
