// A plain stand-in for Google's measurement type zzp, the app info sent at launch.
package com.google.android.gms.measurement.internal;

public class zzp {
}
