package valmeMex.valmeMex.data;

import com.google.gson.annotations.SerializedName;

/**
 * Fields map to the JSON keys named in SerializedName. The int constructor ignores its argument and
 * leaves every field null.
 */
public class JSCallbacks
{
    @SerializedName("NavigateBackCallback")
    public String navigateBackCallback;

    @SerializedName("RegisterMetricsCallback")
    public String metricsCallback;

    @SerializedName("RegisterOutOfMemoryCallback")
    public String oomCallback;

    public JSCallbacks()
    {
    }

    public JSCallbacks(int ignored)
    {
    }
}
