// Stand-in for the Android support library v4 Fragment under its real name
// (android.support.v4.app.Fragment). It is the obfuscated f, so fragments of either name go
// into the same transactions; both hand on to the framework's android.app.Fragment.
package android.support.v4.app;

public class Fragment extends f
{
}
