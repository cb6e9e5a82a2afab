/*
 * Stand-in for a class of the Scandit data-capture SDK's UI module (com.scandit.datacapture, not
 * available here): the view component whose camera preview texture a render task sets.
 */
package com.scandit.datacapture.core.internal.module.ui;

public final class TextureViewComponent {
}
