// Stand-in for Google's User Messaging Platform SDK (not served): the parameters of a consent update.
package com.google.android.ump;

public class ConsentRequestParameters {
    ConsentRequestParameters(Builder builder) {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
