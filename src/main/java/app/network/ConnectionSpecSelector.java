/*
 * Chooses TLS connection specs for successive attempts on one connection and decides whether a
 * failed handshake may fall back to a later spec. configureSocket scans the list from
 * nextSpecIndex, applies the first spec compatible with the socket and moves the index past it, so
 * each retry gets the next compatible spec in list order. canRetry switches fallback mode on,
 * which later configureSocket calls pass when applying a spec. It relies on fallbackPossible,
 * which only configureSocket sets, so configureSocket must run before canRetry.
 */
package app.network;

import okhttp3.ConnectionSpec;
import okhttp3.internal.Internal;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

final class ConnectionSpecSelector {
    private final List<ConnectionSpec> connectionSpecs;
    /**
     * Index of the first spec the next configureSocket call may try; it only moves forward.
     */
    private int nextSpecIndex = 0;
    /**
     * Whether a compatible spec remains after the one last chosen.
     */
    private boolean fallbackPossible;
    /**
     * Set by the first canRetry call and never cleared.
     */
    private boolean fallbackActive;

    ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * Checks only from nextSpecIndex on, so specs already used are ignored.
     */
    private boolean hasCompatibleSpec(SSLSocket socket) {
        for (int i = this.nextSpecIndex; i < this.connectionSpecs.size(); ++i) {
            if (this.connectionSpecs.get(i).isCompatible(socket)) {
                return true;
            }
        }

        return false;
    }

    ConnectionSpec configureSocket(SSLSocket socket) throws UnknownServiceException {
        ConnectionSpec tlsConfiguration = null;

        int i = this.nextSpecIndex;
        int size = connectionSpecs.size();
        for (; i < size; i++) {
            ConnectionSpec connectionSpec = connectionSpecs.get(i);
            if (connectionSpec.isCompatible(socket)) {
                tlsConfiguration = connectionSpec;
                // With specs [A, B] both compatible, choosing A at index 0 sets the index to 1, so
                // a retry tries B.
                this.nextSpecIndex = i + 1;
                break;
            }
        }

        // Thrown when no spec at or after nextSpecIndex fits; the message includes the fallback
        // flag, all specs and the socket's enabled protocols.
        if (tlsConfiguration == null) {
            throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + this.fallbackActive + ", modes=" + this.connectionSpecs + ", supported protocols=" + Arrays.toString(socket.getEnabledProtocols()));
        } else {
            // Checked after the index has moved, so in the [A, B] example it is true after A and
            // false after B, which ends retries.
            this.fallbackPossible = this.hasCompatibleSpec(socket);
            Internal.instance.apply(tlsConfiguration, socket, this.fallbackActive);
            return tlsConfiguration;
        }
    }

    boolean canRetry(IOException e) {
        // Set before any check, so even a refused retry leaves fallback mode on.
        this.fallbackActive = true;
        if (!this.fallbackPossible) {
            return false;
        } else if (e instanceof ProtocolException) {
            return false;
        } else if (e instanceof InterruptedIOException) {
            return false;
        } else if (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
            return false;
        } else if (e instanceof SSLPeerUnverifiedException) {
            return false;
        } else {
            // Only SSL errors reach here; protocol errors, interruptions and timeouts, certificate
            // failures and unverified peers are excluded above.
            return e instanceof SSLException;
        }
    }
}
