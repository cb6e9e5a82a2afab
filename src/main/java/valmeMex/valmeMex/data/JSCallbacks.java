package valmeMex.valmeMex.data;

import app.json.JsonName;

/**
 * Fields map to the JSON keys named in JsonName. The int constructor ignores its argument and
 * leaves every field null.
 */
public class JSCallbacks
{
    @JsonName("NavigateBackCallback")
    public String navigateBackCallback;

    @JsonName("RegisterMetricsCallback")
    public String metricsCallback;

    @JsonName("RegisterOutOfMemoryCallback")
    public String oomCallback;

    public JSCallbacks()
    {
    }

    public JSCallbacks(int ignored)
    {
    }
}
