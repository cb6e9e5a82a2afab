/*
 * Stands in for Firebase's data-transport registrar (com.google.firebase:firebase-datatransport,
 * not on the class path). Each factory method gives the transport of one backend; this app sends
 * no events through them, so a transport only names its backend.
 */
package com.google.firebase.datatransport;

import registry.ComponentContainer;

/** Builds the transports components ask for. */
public final class TransportRegistrar {
    private TransportRegistrar() {
    }

    /** A transport to one backend. */
    public static final class Transport {
        public final String backend;

        Transport(String backend) {
            this.backend = backend;
        }
    }

    /** The default backend. */
    public static Object defaultTransport(ComponentContainer container) {
        return new Transport("default");
    }

    /** The legacy backend. */
    public static Object legacyTransport(ComponentContainer container) {
        return new Transport("legacy");
    }

    /** The backend of the current transport format. */
    public static Object currentTransport(ComponentContainer container) {
        return new Transport("current");
    }
}
