package app.location;

import G6.c_2;

public final class NetworkModule implements D6.a_2, D6.e_2, F6.a_2 {
    public final c_2 provider;
    public final AppComponentImpl parent;
    public final NetworkModule self = this;

    public NetworkModule(AppComponentImpl appComponentImpl) {
        this.parent = appComponentImpl;
        // The provider is built around a new B5.a_2 when the module is constructed.
        this.provider = G6.a_2.b(new B5.a_2());
    }
}
