/*
 * Implements several interfaces in one class, and the integer kind fixed at construction selects
 * what most methods do. Method a forwards a source to one of the listener's methods, and b
 * delegates to a registrar's factory. y maps kind 10 to 403 and every other kind to -1. apply_2
 * and i behave the same for every kind.
 */
package app.registrar;

import Q4.d_2;

import X2.n_2;

import X3.b_2;
import X3.e_2;
import X3.i;

import app.speech.AppUtils;

import c1.f;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import m1.o_2;
import m1.p_2;
import m1.q_2;

import w5.l_2;

import z4.x_2;

public final class ComponentBridge implements d_2, p_2, e_2, b_2, m5.a_2, D2.e_2, x_2 {
    public final int kind;

    public ComponentBridge(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 3 to 6 each pass the source to a different listener method. Every other kind calls
     * listener.d with no argument, and the flag is never read.
     */
    @Override
    public void a(o_2 listener, q_2 source, boolean flag) {
        switch (this.kind) {
            case 3:
                listener.f(source);
                return;
            case 4:
                listener.a(source);
                return;
            case 5:
                listener.e(source);
                return;
            case 6:
                listener.b();
                return;
            default:
                listener.d();
                return;
        }
    }

    /**
     * An IOException from the encoder is swallowed, so the returned array holds only the bytes
     * written before the failure, possibly none.
     */
    @Override
    public Object apply_2(Object obj) {
        x5.e_2 value = (x5.e_2) obj;
        f encoder = l_2.a;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            encoder.m(value, stream);
        } catch (IOException ignored) {
        }
        return stream.toByteArray();
    }

    /**
     * Kinds 0 to 2 each pick a different TransportRegistrar method and kind 8 uses
     * FirebaseInstallationsRegistrar. Any other value, such as 3 or 9, falls through to
     * FirebasePerfRegistrar.
     */
    @Override
    public Object b(n_2 container) {
        switch (this.kind) {
            case 0:
                return TransportRegistrar.c(container);
            case 1:
                return TransportRegistrar.b(container);
            case 2:
                return TransportRegistrar.a(container);
            case 8:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                return FirebasePerfRegistrar.a(container);
        }
    }

    @Override
    public void i(Exception exception) {
        // If getMessage() returns null, the concatenation inserts the text "null" instead of
        // failing.
        AppUtils.validateString("Failed to add new orientation listener: " + exception.getMessage());
    }

    @Override
    public Object y(i input) {
        // The input is ignored and the int is autoboxed. For example, kind 10 yields 403 while
        // kind 0 yields -1.
        switch (this.kind) {
            case 10:
                return 403;
            default:
                return -1;
        }
    }
}
