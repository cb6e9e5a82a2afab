package androidx.fragment.app;

import androidx.activity.h_2;

/**
 * The app's activity that hosts fragments.
 */
public class r_2 extends h_2 {
}
