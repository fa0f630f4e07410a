// A plain stand-in for Google's ad type zztd.
package com.google.android.gms.internal.ads;

public class zztd {
}
