// Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: only the members this
// app calls, with no network and no ads shown.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
