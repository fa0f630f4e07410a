// A plain stand-in for Google's ad type zztc.
package com.google.android.gms.internal.ads;

public class zztc {
}
